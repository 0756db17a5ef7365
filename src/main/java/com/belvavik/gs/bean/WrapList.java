/*
 * Generic holder for one list of T, read through getList.
 */
package com.belvavik.gs.bean;

import java.util.List;

public class WrapList<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
