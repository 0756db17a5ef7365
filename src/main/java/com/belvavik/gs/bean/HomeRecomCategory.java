/*
 * Category with a name and a logo, both read-only through getters.
 */
package com.belvavik.gs.bean;

public class HomeRecomCategory {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
