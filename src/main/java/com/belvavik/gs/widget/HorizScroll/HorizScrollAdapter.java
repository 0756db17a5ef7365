/*
 * Supplies item views to MyHorizontalScrollView, whose initDatas calls only getCount and getView,
 * always with a null convertView.
 */
package com.belvavik.gs.widget.HorizScroll;

import android.view.View;
import android.view.ViewGroup;

/**
 * MyHorizontalScrollView 的数据适配器
 */
public abstract class HorizScrollAdapter {

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);
}
