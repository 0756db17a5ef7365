/*
 * Item record with an int id, logo, name and an int jifen, all read through getters; unset fields
 * keep Java defaults.
 */
package com.belvavik.gs.bean;

public class PingBean {
    private int id;
    private String logo;
    private String name;
    private int jifen;

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getJifen() {
        return jifen;
    }
}
