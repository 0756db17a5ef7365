/*
 * Cart line with bId, gId (a String), agentId, name, price and count, all read-only; isChoose is
 * the only field with a setter.
 */
package com.belvavik.gs.bean;

/**
 * 购物车商品
 */
public class ShoppingCartBean {
    private int bId;
    private String gId;
    private int agentId;
    private String name;
    private double price;
    private int count;
    /**
     * Kept as an int, not a boolean; the class does not fix which values mean chosen.
     */
    private int isChoose;

    public int getbId() {
        return bId;
    }

    public String getgId() {
        return gId;
    }

    public int getAgentId() {
        return agentId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }
}
