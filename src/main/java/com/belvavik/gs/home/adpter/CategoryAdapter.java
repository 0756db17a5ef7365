/*
 * vlayout sub-adapter that shows HomeRecomCategory items. The caller supplies the list, the
 * LayoutHelper that arranges the cells, and one view type that getItemViewType returns for every
 * position. Each cell is a CategoryHolder whose icon and name are filled in onBindViewHolder.
 */
package com.belvavik.gs.home.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.interheart.bagenge.R;
import com.belvavik.gs.bean.HomeRecomCategory;
import com.belvavik.gs.util.FrescoUtil;

import java.util.List;

/**
 * 分类宫格：每格一个分类的图标和名称。The list is kept by reference, so changes to it need a
 * notify on this adapter.
 */
public class CategoryAdapter extends DelegateAdapter.Adapter {
    private Activity activity;
    private int viewType;
    private LayoutHelper layoutHelper;
    private List<HomeRecomCategory> categories;

    public CategoryAdapter(Activity activity, int viewType, LayoutHelper layoutHelper, List<HomeRecomCategory> categories) {
        this.activity = activity;
        this.viewType = viewType;
        this.layoutHelper = layoutHelper;
        this.categories = categories;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The same helper instance is returned on every call.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument does not change the layout; attachToRoot false lets RecyclerView
        // attach the view itself.
        return new CategoryHolder(LayoutInflater.from(activity).inflate(R.layout.find_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        // position counts within this adapter's own items.
        HomeRecomCategory category = categories.get(position);
        FrescoUtil.setImageUrl(categoryHolder.icon, category.getLogo());
        categoryHolder.name.setText(category.getName());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder never indexes it.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Looks up both views once, when the holder is created, so binding does no view search.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;

        public CategoryHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.find_sdv_category);
            name = (TextView) itemView.findViewById(R.id.find_tv_category);
        }
    }
}
