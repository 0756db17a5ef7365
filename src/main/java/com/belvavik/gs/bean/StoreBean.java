/*
 * Store record: id, logo, name, address, distance held as a String, and lat and lng as doubles.
 * StoreDetailActivity shows the logo, name and address.
 */
package com.belvavik.gs.bean;

public class StoreBean {
    private int id;
    private String logo;
    private String name;
    private String address;
    private String distance;
    private double lat;
    private double lng;

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
