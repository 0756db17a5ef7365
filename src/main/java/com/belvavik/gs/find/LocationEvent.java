/*
 * Location record with public fields; coordinates are Strings here, unlike the doubles in
 * MyApplication.
 */
package com.belvavik.gs.find;

/**
 * 定位结果，经EventBus分发
 */
public class LocationEvent {
    public String address;
    public String latitude;
    public String longitude;
    public String city;
    public String code;
    public String district;
    public String province;
}
