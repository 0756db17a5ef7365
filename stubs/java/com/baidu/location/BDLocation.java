// Stand-in for the Baidu location SDK's BDLocation: one fix with the place the geocoder found for it.
package com.baidu.location;

public class BDLocation {
    public static final int TypeServerError = 167;
    /** Loc type of a fix whose place was found. */
    static final int TYPE_SUCCESS = 161;

    int locType = TypeServerError;
    double latitude;
    double longitude;
    String time;
    String province;
    String city;
    String district;
    String addrStr;

    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The fix time as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
