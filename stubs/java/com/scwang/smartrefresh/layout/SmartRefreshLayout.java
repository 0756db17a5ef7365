// Stand-in for SmartRefreshLayout 1.x: a layout around one scrolling content view. Dragging down
// while the content is at its top starts a refresh, dragging up while it is at its end starts a
// load-more; the header shows above the content and the footer below it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int touchSlop;
    private final int threshold;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, noMore, over;
    // 1 while pulling down, -1 while pulling up, 0 otherwise
    private int pull;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The stub starts with the classic header and footer, while the library falls back to
        // BezierRadarHeader and BallPulseFooter unless a default creator is set.
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    public void setRefreshHeader(ClassicsHeader header) {
        removeView(this.header);
        this.header = header;
        addView(header);
        update();
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        removeView(this.footer);
        this.footer = footer;
        addView(footer);
        update();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
        update();
    }

    public void finishLoadMore() {
        loading = false;
        update();
    }

    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMore = true;
        update();
    }

    public void setNoMoreData(boolean noMoreData) {
        noMore = noMoreData;
        update();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void update() {
        if (header == null || footer == null) {
            return;
        }
        header.setText(refreshing ? "正在刷新..." : over ? "释放立即刷新" : "下拉刷新");
        header.setVisibility(refreshing || pull > 0 ? VISIBLE : GONE);
        footer.setText(loading ? "正在加载..." : noMore ? "没有更多数据了" : over ? "释放立即加载" : "上拉加载更多");
        footer.setVisibility(loading || noMore || pull < 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private boolean track(MotionEvent event) {
        View content = content();
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    boolean idle = !refreshing && !loading;
                    if (idle && dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                        pull = 1;
                    } else if (idle && !noMore && dy < -touchSlop
                            && (content == null || !content.canScrollVertically(1))) {
                        pull = -1;
                    } else {
                        return false;
                    }
                }
                over = pull * dy > threshold;
                update();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean start = over && event.getActionMasked() == MotionEvent.ACTION_UP;
                int was = pull;
                pull = 0;
                over = false;
                if (start && was > 0) {
                    refreshing = true;
                    noMore = false;
                } else if (start && was < 0) {
                    loading = true;
                }
                update();
                if (start && was > 0 && refreshListener != null) {
                    refreshListener.onRefresh(this);
                } else if (start && was < 0 && loadMoreListener != null) {
                    loadMoreListener.onLoadMore(this);
                }
                return was != 0;
            default:
                return pull != 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int rest = height;
        // Visible bars take their height away from the content, which shrinks to fit, whereas the
        // library keeps the content at full size and slides it with the drag.
        for (View bar : new View[] {header, footer}) {
            if (bar.getVisibility() != GONE) {
                bar.measure(exactWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                rest -= bar.getMeasuredHeight();
            }
        }
        View content = content();
        if (content != null) {
            content.measure(exactWidth, MeasureSpec.makeMeasureSpec(Math.max(0, rest), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = 0;
        if (header.getVisibility() != GONE) {
            top = header.getMeasuredHeight();
            header.layout(0, 0, width, top);
        }
        View content = content();
        if (content != null) {
            content.layout(0, top, width, top + content.getMeasuredHeight());
        }
        if (footer.getVisibility() != GONE) {
            footer.layout(0, b - t - footer.getMeasuredHeight(), width, b - t);
        }
    }
}
