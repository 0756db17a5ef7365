/*
 * Filter option: key and display name are fixed by the constructor, and the select flag starts
 * false and is the only mutable field.
 */
package com.belvavik.gs.bean;

/**
 * 筛选选项
 */
public class SelectBean {
    private String key;
    private String name;
    private boolean select;

    public SelectBean(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
