package com.belvavik.gs.bean;

public class HomeRecomCategory {
    private int id;
    private String name;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
