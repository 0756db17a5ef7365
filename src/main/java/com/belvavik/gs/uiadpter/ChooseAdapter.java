/*
 * Supplies option cells for a filter list, showing each SelectBean's name in colours chosen by its
 * selected flag. The adapter holds the caller's list. Changing isSelect in that list and then
 * notifying the adapter is what recolours a cell.
 */
package com.belvavik.gs.uiadpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavik.gs.bean.SelectBean;
import com.interheart.bagenge.R;

import java.util.ArrayList;

/**
 * 筛选弹窗的选项格子：名称，选中时红底白字
 */
public class ChooseAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SelectBean> options;

    public ChooseAdapter(Context context, ArrayList<SelectBean> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are; the text and both colours are reset below so no
        // earlier option's state remains.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.goods_item_choose, parent, false));
        SelectBean option = options.get(position);
        cell.setText(option.getName());
        // Selected cells get white text on theme red; the others get dark text on the cell
        // background colour.
        cell.setTextColor(context.getResources().getColor(option.isSelect() ? R.color.white : R.color.text_dark));
        cell.setBackgroundColor(context.getResources().getColor(option.isSelect() ? R.color.theme_red : R.color.goods_cell_bg));
        return cell;
    }
}
