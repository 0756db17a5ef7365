package com.belvavik.gs.bean;

public class AddShopCarBean {
    private int bId;
    private int count;

    public int getBId() {
        return bId;
    }

    public int getCount() {
        return count;
    }
}
