/*
 * Holds one category name, readable only through its getter.
 */
package com.belvavik.gs.bean;

public class GoodsCategoryBean {
    private String name;

    public String getName() {
        return name;
    }
}
