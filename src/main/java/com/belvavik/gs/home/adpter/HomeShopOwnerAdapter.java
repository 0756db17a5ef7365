/*
 * Supplies a vlayout section that shows one banner image built from the first entry of a
 * BannerBean list. The caller fixes the row count, the view type and the layout helper. Rows
 * inflate shop_owner, and ShopOwnerViewHolder caches their image view. On bind, the first banner's
 * logo is loaded at 800 by 200, and a tap passes that banner to BaseRouter.bannerJump.
 */
package com.belvavik.gs.home.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.interheart.bagenge.R;
import com.belvavik.gs.bean.BannerBean;
import com.belvavik.gs.util.BaseRouter;
import com.belvavik.gs.util.FrescoUtil;

import java.util.List;

public class HomeShopOwnerAdapter extends DelegateAdapter.Adapter {
    private static String TAG = "HomeShopOwnerAdpter";
    private Activity activity;
    private LayoutHelper layoutHelper;
    /**
     * Defaults to one row, but the constructor always replaces it with the caller's count.
     */
    private int itemCount = 1;
    private List<BannerBean> banners;
    /**
     * Returned for every position, so all rows of this section share the type the caller passed
     * in.
     */
    private int viewType;

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        // The offset-aware bind goes to an empty method; bindHolder sets all content.
        bindHolderWithOffset((ShopOwnerViewHolder) holder, position, offsetTotal);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ShopOwnerViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public HomeShopOwnerAdapter(Activity activity, LayoutHelper layoutHelper, int itemCount, int viewType, List<BannerBean> banners) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
        this.viewType = viewType;
        this.banners = banners;
    }

    public ShopOwnerViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.shop_owner, parent, false);
        return new ShopOwnerViewHolder(view);
    }

    public void bindHolder(ShopOwnerViewHolder holder, final int position) {
        // Only the first banner is used, whatever the row position. With a null or empty list the
        // holder is not touched.
        if (banners != null && banners.size() > 0) {
            // Declared final so the click listener below can capture it.
            final BannerBean banner = banners.get(0);
            // Requests the logo at 800 by 200 through FrescoUtil.
            FrescoUtil.setImageUrl(holder.logoImage, banner.getLogo(), 800, 200);
            holder.logoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseRouter.bannerJump(activity, banner);
                }
            });
        }
    }

    protected void bindHolderWithOffset(ShopOwnerViewHolder holder, int position, int offsetTotal) {

    }

    public class ShopOwnerViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView logoImage;

        public ShopOwnerViewHolder(View itemView) {
            super(itemView);
            logoImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_logo);
        }
    }
}
