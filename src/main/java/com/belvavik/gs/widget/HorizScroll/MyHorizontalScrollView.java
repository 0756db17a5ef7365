/*
 * Lays adapter views in one LinearLayout row, the single child a HorizontalScrollView accepts, and
 * reports taps with the view and its position.
 */
package com.belvavik.gs.widget.HorizScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动列表：adapter 的每一项排成一行
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private LinearLayout container;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row is horizontal because that is LinearLayout's default orientation.
        container = new LinearLayout(context);
        addView(container);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 按 adapter 重新生成全部子项
     */
    public void initDatas(HorizScrollAdapter adapter) {
        // Every call rebuilds all items, since getView is given no old view to reuse.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(i, null, container);
            // This replaces any click listener that getView set on the item.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the listener may be set before or after initDatas.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            container.addView(view);
        }
    }
}
