// Stand-in for SuperRecyclerView: a RecyclerView whose position 0 is its own pull-to-refresh row
// (zero height unless pulled or refreshing), followed by the given adapter's rows. Dragging down
// at the top starts a refresh; showing the last row after a scroll (or dragging up when
// everything fits) starts a load-more, shown in SuperBaseAdapter's footer row.
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class SuperRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = -1000;

    private final int size;
    private boolean refreshEnabled = true, loadMoreEnabled = true;
    private boolean refreshing, loading, noMore;
    private LoadingListener listener;
    private Adapter inner;
    private TextView header;
    private float downY = Float.NaN;
    private int pull;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the style and the refresh row shows only text, while the library's method
     * chooses the refresh row's progress indicator style.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * This stub ignores the style and the footer row shows only text, while the library's method
     * chooses the load-more row's progress indicator style.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Ends a refresh and lifts the no-more state, so a new first page can page again. */
    public void completeRefresh() {
        refreshing = false;
        noMore = false;
        applyHeader();
        applyFooter();
    }

    public void completeLoadMore() {
        loading = false;
        applyFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        applyFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        inner = adapter;
        super.setAdapter(adapter == null ? null : new Wrapper());
    }

    private void applyHeader() {
        if (header == null) {
            return;
        }
        header.setText(refreshing ? "正在刷新..." : pull / 2 >= size ? "释放立即刷新" : "下拉刷新");
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = refreshing ? size : pull / 2;
        header.setLayoutParams(params);
    }

    private void applyFooter() {
        if (inner instanceof SuperBaseAdapter) {
            ((SuperBaseAdapter) inner).setLoadMoreText(loading ? "正在加载..." : noMore ? "没有更多了" : null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshEnabled && !refreshing && (pull > 0 || dy > 0 && atTop())) {
                    pull = (int) Math.max(0, dy);
                    applyHeader();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean start = pull / 2 >= size && event.getActionMasked() == MotionEvent.ACTION_UP;
                pull = 0;
                if (start) {
                    refreshing = true;
                    noMore = false;
                    applyFooter();
                }
                applyHeader();
                if (start && listener != null) {
                    listener.onRefresh();
                }
                if (dy < -size && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    checkLoadMore();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!atTop()) {
            checkLoadMore();
        }
    }

    // canScrollVertically(-1) is no help here: the zero-height refresh row counts as scrolled past.
    private boolean atTop() {
        View first = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(0);
        return first != null && first.getTop() >= 0;
    }

    private void checkLoadMore() {
        LayoutManager manager = getLayoutManager();
        if (!loadMoreEnabled || loading || noMore || refreshing || listener == null || inner == null
                || !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).findLastVisibleItemPosition() < inner.getItemCount()) {
            return;
        }
        loading = true;
        // Runs after the current layout or scroll, when the adapter may be changed again.
        post(new Runnable() {
            @Override
            public void run() {
                applyFooter();
                listener.onLoadMore();
            }
        });
    }

    private class Wrapper extends Adapter<ViewHolder> {
        Wrapper() {
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_REFRESH : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_REFRESH) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            return new ViewHolder(text) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position == 0) {
                header = (TextView) holder.itemView;
                applyHeader();
            } else {
                inner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
