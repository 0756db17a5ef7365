/*
 * Wraps a list of ShoppingCartBean; the list stays null unless filled from outside.
 */
package com.belvavik.gs.bean;

import java.util.List;

public class ShoppGroupBean {
    private List<ShoppingCartBean> list;

    public List<ShoppingCartBean> getList() {
        return list;
    }
}
