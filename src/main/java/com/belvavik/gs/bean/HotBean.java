package com.belvavik.gs.bean;

public class HotBean {
    private int id;
    private String name;
    private String logo;
    private double price;
    private int sales;
    private int shopId;
    private int saleType;
    private int month;
    private String content;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public double getPrice() {
        return price;
    }

    public int getSales() {
        return sales;
    }

    public int getShopId() {
        return shopId;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getMonth() {
        return month;
    }

    public String getContent() {
        return content;
    }
}
