/*
 * Grid adapter over HotBean items built on SuperBaseAdapter: convert fills one goods_item_grid
 * cell per item. The overridden addHeaderView also keeps the header, so setBannerUrls can reach
 * the ConvenientBanner inside it.
 */
package com.belvavik.gs.goods.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belvavik.gs.bean.HotBean;
import com.belvavik.gs.util.FrescoUtil;
import com.belvavik.gs.widget.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.interheart.bagenge.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品网格：图片、名称、价格。Header and load-more rows (view types 16, 17) come from
 * SuperBaseAdapter; the header added by GoodsListActivity holds the banner.
 */
public class GoodsListAdapter extends SuperBaseAdapter<HotBean> {
    /**
     * Null until addHeaderView runs, so calling setBannerUrls earlier throws NullPointerException;
     * only the last header added is kept.
     */
    private View header;

    /**
     * Every sale area shows the same cell, so saleType changes nothing here.
     */
    public GoodsListAdapter(Activity activity, ArrayList<HotBean> list, int saleType) {
        this(activity, list);
    }

    public GoodsListAdapter(Activity activity, ArrayList<HotBean> list) {
        super(activity, list);
    }

    @Override
    public void addHeaderView(View view) {
        super.addHeaderView(view);
        header = view;
    }

    /**
     * 轮播图图片
     */
    public void setBannerUrls(List<String> urls) {
        ((ConvenientBanner) header.findViewById(R.id.convenientBanner)).setPages(urls);
    }

    @Override
    protected int getItemViewLayoutId(int position, HotBean item) {
        // Same layout for every item, whatever its position.
        return R.layout.goods_item_grid;
    }

    @Override
    protected void convert(BaseViewHolder holder, HotBean item, int position) {
        // The price is the raw double after ¥, so 10 shows as ¥10.0 and 12.5 as ¥12.5.
        FrescoUtil.setImageUrl((SimpleDraweeView) holder.getView(R.id.goods_img), item.getLogo());
        ((TextView) holder.getView(R.id.goods_name)).setText(item.getName());
        ((TextView) holder.getView(R.id.goods_price)).setText("¥" + item.getPrice());
    }
}
