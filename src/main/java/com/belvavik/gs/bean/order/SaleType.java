/*
 * Sale areas, each with a fixed int code from getValue: VIP_HOT 6, JICAI 7.
 */
package com.belvavik.gs.bean.order;

/**
 * 商品销售专区
 */
public enum SaleType {
    VIP_HOT(6),
    JICAI(7);

    private final int value;

    SaleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
