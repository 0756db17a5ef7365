/*
 * Event object carrying a single store goods total as an immutable int.
 */
package com.belvavik.gs.store;

/**
 * 店铺商品总数，StoreGoodListFragment 发出
 */
public class GoodsTotalEvent {
    public final int total;

    public GoodsTotalEvent(int total) {
        this.total = total;
    }
}
