/*
 * Supplies a vlayout section of itemCount rows. Each row is an inflated banner layout holding a
 * ViewPager that pages through the shared banners list. Binding resets the row to match-parent
 * params, then the offset bind gives the pager a fresh BannerPagerAdapter and a one-shot layout
 * listener that sizes the pager's height from its measured width. The first such layout sets
 * layoutDone and calls setRefreshed, forcing one more bind pass so the new height takes effect.
 * Tapping a page image hands that page's banner to BaseRouter.
 */
package com.belvavik.gs.find;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
 * 主页推荐图 Adapter
 */
public class BannerAdapter extends DelegateAdapter.Adapter {

    private boolean autoPlay;
    private List<BannerBean> banners;
    private Activity activity;
    private LayoutHelper layoutHelper;
    private VirtualLayoutManager.LayoutParams layoutParams;
    /**
     * Row count given by the caller and not tied to banners.size(); the number of pages inside
     * each pager comes from banners instead.
     */
    private int itemCount;
    private int viewType;
    /**
     * Written only by setRefreshed, which also triggers a full rebind.
     */
    private boolean refreshed;
    /**
     * Latches after the first pager layout so the refresh it triggers happens once, not on every
     * rebind.
     */
    private boolean layoutDone;
    private final int designWidth = 1242;
    private final int designHeight = 820;

    public BannerAdapter(Activity activity, LayoutHelper layoutHelper, int count, int viewType, List<BannerBean> banners) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.itemCount = count;
        this.viewType = viewType;
        this.banners = banners;
        // Template params; applyLayoutParams copies them for each holder so no two item views
        // share one params object.
        this.layoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.MATCH_PARENT);
    }

    public BannerAdapter setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * notifyDataSetChanged makes every row bind again, which re-runs bindWithOffset and installs a
     * new pager adapter.
     */
    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        applyLayoutParams((BannerHolder)holder, position);
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindWithOffset((BannerHolder) holder, position, offsetTotal);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    public BannerHolder createBannerHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.home_find_top_banner, parent, false);
        return new BannerHolder(rootView);
    }

    /**
     * Runs on every plain bind; position is ignored because all rows get the same match-parent
     * copy.
     */
    public void applyLayoutParams(final BannerHolder holder, final int position) {
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
    }



    /**
     * Called on each offset bind, so a recycled holder gets a new listener and a new pager adapter
     * every time.
     */
    protected void bindWithOffset(final BannerHolder holder, int position, int offsetTotal) {
        holder.pager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The height is a fixed fraction of the laid-out width, e.g. a 1080px-wide
                        // pager gets (int)(1080 × 0.44117647) = 476px.
                        holder.pager.getLayoutParams().height = (int) (holder.pager.getWidth() * 0.44117647F);
                        // The listener removes itself after one pass so later layouts don't keep
                        // resizing the pager.
                        holder.pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Without this latch the rebind from setRefreshed would add another
                        // listener, whose layout would refresh again and loop.
                        if (!layoutDone) {
                            layoutDone = true;
                            setRefreshed(true);
                        }
                    }
                });

        setupPager(holder.pager);
    }

    private void setupPager(ViewPager pager) {
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(activity);
        // Keeps up to three pages on each side attached, so nearby pages are not rebuilt while
        // swiping.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(pagerAdapter);
        pager.setPageMargin(20);
        // With clipping off, pages separated by the 20px margin can draw past the pager's bounds.
        pager.setClipChildren(false);
        pagerAdapter.notifyDataSetChanged();
    }


    private class BannerPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private View.OnClickListener clickListener;

        public BannerPagerAdapter(Context activity) {
            inflater = LayoutInflater.from(activity);
        }


        private void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return banners == null ? 0 : banners.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            final View adLayout = inflater.inflate(R.layout.home_find_banner_item, container, false);
            // Index comes from ViewPager and is below getCount, so banners is non-null here.
            final BannerBean banner = banners.get(position);

            // Both the page and its image are tagged with the page index, so a shared click
            // listener can tell which page was tapped.
            adLayout.setTag(position);
            if (clickListener != null) {
                adLayout.setOnClickListener(clickListener);
            }

            SimpleDraweeView imgView = (SimpleDraweeView)adLayout.findViewById(R.id.sdv_banner);
            FrescoUtil.setImageUrl(imgView, banner.getLogo());
            imgView.setTag(position);
            // Navigation uses the banner captured when the page was created.
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseRouter.bannerJump(activity, banner);
                }
            });

            container.addView(adLayout);
            return adLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ViewPager passes back the view returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own key objects, so matching is by identity.
            return view == object;
        }
    }


    public class BannerHolder extends RecyclerView.ViewHolder {

        private ViewPager pager;

        public BannerHolder(View itemView) {
            super(itemView);
            // Every bind looks up the pager through this field.
            pager = (ViewPager) itemView.findViewById(R.id.viewpage_star);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }


}
