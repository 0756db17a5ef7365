/*
 * Turns a list of banner entries into image items for a vlayout DelegateAdapter, laid out by
 * whatever LayoutHelper the caller passes in. Each holder is inflated from sing_banner_item and,
 * on its first layout pass, sets the image height from the measured width. Binding runs in two
 * steps. The plain bind gives the item view its own copy of the shared layout params. The offset
 * bind loads the banner's logo at a fixed 1080 by 240 size and hands a tap on it, with that
 * banner, to BaseRouter.bannerJumpStore.
 */
package com.belvavik.gs.store;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.interheart.bagenge.R;
import com.belvavik.gs.bean.BannerBean;
import com.belvavik.gs.util.BaseRouter;
import com.belvavik.gs.util.FrescoUtil;

import java.util.List;

/**
 * 单排banner适配器
 */

public class BannerAdapter extends DelegateAdapter.Adapter {
    /**
     * Returned unchanged by getItemCount and not taken from banners. With a non-empty list it must
     * not exceed banners.size(), or bindBannerItem reads past the end.
     */
    private int itemCount = 0;       // 默认为0
    private Activity activity;
    private LayoutHelper layoutHelper;
    private VirtualLayoutManager.LayoutParams layoutParams;     // item的LayoutParams
    /**
     * Null when the constructor taking layout params is called directly; bindBannerItem then loads
     * no image and sets no click.
     */
    private List<BannerBean> banners;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLayoutParams((BannerViewHolder) holder, position);
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindBannerItem((BannerViewHolder) holder, position, offsetTotal);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerHolder(parent, viewType);
    }

    /**
     * Size handed to FrescoUtil with every logo; 240/1080 is the same ratio createBannerHolder
     * applies to the measured width.
     */
    private final int bannerWidth = 1080;
    private final int bannerHeight = 240;

    public BannerAdapter(Activity activity, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams
            layoutParams) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.itemCount = count;
        this.layoutParams = layoutParams;
    }

    public BannerAdapter(Activity activity, LayoutHelper layoutHelper, int count, List<BannerBean> banners) {
        // Items fill their parent in both directions unless a caller passes other params. The
        // banner list is kept by reference, so later edits to it appear on the next bind.
        this(activity, layoutHelper, count, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.banners = banners;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    // banner高度按宽度比例调整
    public BannerViewHolder createBannerHolder(ViewGroup parent, int viewType) {
        final BannerViewHolder holder = new BannerViewHolder(LayoutInflater.from(activity).inflate(R.layout.sing_banner_item, parent, false));
        holder.bannerImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lps = holder.bannerImage.getLayoutParams();
                // 0.22222222 is 240/1080: an image measured 1080 pixels wide becomes 240 tall, one
                // 720 wide becomes 160, and the cast drops any fraction.
                lps.height = (int) (holder.bannerImage.getMeasuredWidth() * 0.22222222f);
                holder.bannerImage.setLayoutParams(lps);

                // Removed after the first pass so the height is set once; left attached, each
                // setLayoutParams would bring another layout pass and run this again.
                holder.bannerImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        return holder;
    }

    public void bindLayoutParams(BannerViewHolder holder, int position) {
        // A new copy per item, so no two item views share one params object.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
    }


    protected void bindBannerItem(BannerViewHolder holder, final int position, int offsetTotal) {
        final SimpleDraweeView imageView = holder.bannerImage;
        if (banners != null && banners.size() > 0) {
            FrescoUtil.setImageUrl(imageView, banners.get(position).getLogo(), bannerWidth, bannerHeight);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the banner at the bound position when the tap happens, from whatever
                    // the list holds then.
                    BaseRouter.bannerJumpStore(activity, banners.get(position));
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every item, so any holder can be recycled for any banner.
        return 99;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (SimpleDraweeView) itemView.findViewById(R.id.sing_bg);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

}
