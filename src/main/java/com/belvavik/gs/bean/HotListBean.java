/*
 * One page of HotBean items in gList, plus the total count.
 */
package com.belvavik.gs.bean;

import java.util.List;

public class HotListBean {
    private List<HotBean> gList;
    private int total;

    public List<HotBean> getgList() {
        return gList;
    }

    public int getTotal() {
        return total;
    }
}
