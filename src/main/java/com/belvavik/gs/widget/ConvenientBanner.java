/*
 * Builds its children in code: a ViewPager that fills the layout and a dot row over its bottom
 * edge. The adapter reads the urls list, which setPages refills before it rebuilds the dots and
 * jumps to page 0; each page selection redraws the dots, which stay blank until setPageIndicator
 * gives their images. Auto-turning is a Runnable that reposts itself on this view every interval
 * once startTurning posts it.
 */
package com.belvavik.gs.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvavik.gs.util.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一页一张图，底部圆点指示当前页。startTurning 后每隔给定毫秒翻一页，可循环时末页之后回到首页。
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<String> urls = new ArrayList<>();
    /**
     * Null until setPageIndicator is called; while it is null, showDots sets no images.
     */
    private int[] indicator;
    /**
     * False makes the pager ignore touches, so pages change only by turning or by code.
     */
    private boolean manualPageable = true;
    private boolean canLoop;
    /**
     * Milliseconds, used both before the first turn and between turns.
     */
    private long interval;
    private OnItemClickListener listener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int next = pager.getCurrentItem() + 1;
            // With 3 pages and looping on, page 2 wraps to 0; with looping off, it stays on page
            // 2.
            if (next < urls.size()) {
                pager.setCurrentItem(next);
            } else if (canLoop && urls.size() > 1) {
                pager.setCurrentItem(0);
            }
            // Reposts every time, even when the banner is empty or the last page stays.
            postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Returning false here and in onTouchEvent leaves swipes unhandled, while taps
                // still reach the page images.
                return manualPageable && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return manualPageable && super.onTouchEvent(ev);
            }
        };
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // 8dp in pixels, truncated: 24 at density 3.
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(dots, lp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the notifyDataSetChanged in setPages rebuild every page, so
                // new URLs replace the old images.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                FrescoUtil.setImageUrl(image, urls.get(position));
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so a listener set after the pages were built still
                        // gets clicks.
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    /**
     * 设置各页图片地址，回到首页
     */
    public void setPages(List<String> pageUrls) {
        // Copied, so later edits to the caller's list are not seen until setPages runs again; a
        // null list throws.
        urls.clear();
        urls.addAll(pageUrls);
        pager.getAdapter().notifyDataSetChanged();
        // Jumps without animation; the showDots call below covers the case where no page selection
        // fires, such as when the pager is already on page 0.
        pager.setCurrentItem(0, false);
        dots.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            dots.addView(dot);
        }
        showDots();
    }

    private void showDots() {
        // The current page's dot gets indicator[1] and every other dot gets indicator[0].
        for (int i = 0; indicator != null && i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(indicator[i == pager.getCurrentItem() ? 1 : 0]);
        }
    }

    public void setManualPageable(boolean manualPageable) {
        this.manualPageable = manualPageable;
    }

    public void setPointViewVisible(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 圆点图片：{未选中, 选中}
     */
    public void setPageIndicator(int[] indicator) {
        this.indicator = indicator;
        // Redraws at once so dots already built by setPages get their images.
        showDots();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void startTurning(long interval) {
        this.interval = interval;
        // Dropping a pending turn keeps repeated calls from running several timers; the first turn
        // comes one interval after this call.
        removeCallbacks(turn);
        postDelayed(turn, interval);
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) dots.getLayoutParams()).addRule(CENTER_HORIZONTAL);
        // The CENTER_HORIZONTAL rule sits beside ALIGN_PARENT_BOTTOM, so the dots end up centred
        // at the bottom whatever align is passed; requestLayout applies it.
        dots.requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
