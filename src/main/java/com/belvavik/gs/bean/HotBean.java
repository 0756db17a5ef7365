/*
 * Goods item with id, name, logo, price and content; GoodsListAdapter shows logo, name and price,
 * and GoodsHotDetailsActivity loads content as HTML.
 */
package com.belvavik.gs.bean;

public class HotBean {
    private int id;
    private String name;
    private String logo;
    private double price;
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

    public String getContent() {
        return content;
    }
}
