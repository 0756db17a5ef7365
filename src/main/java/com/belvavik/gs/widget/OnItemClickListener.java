/*
 * ConvenientBanner calls this with the tapped page's zero-based index.
 */
package com.belvavik.gs.widget;

/**
 * ConvenientBanner 页面点击
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
