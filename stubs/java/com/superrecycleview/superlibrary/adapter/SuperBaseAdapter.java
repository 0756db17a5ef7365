// Stand-in for SuperRecyclerView's SuperBaseAdapter: header rows (view type 16), then one row per
// data item (the view type is the row's layout id), then a load-more footer row (view type 17)
// that is present only while SuperRecyclerView is loading or has no more data.
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = 16;
    private static final int TYPE_FOOTER = 17;

    private final List<T> data;
    private final List<View> headers = new ArrayList<>();
    private CharSequence footerText;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    public SuperBaseAdapter(Context context, List<T> data) {
        this.data = data;
    }

    protected abstract int getItemViewLayoutId(int position, T item);

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    public void addHeaderView(View view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Called by SuperRecyclerView: the footer row's text, or null for no footer row. */
    public void setLoadMoreText(CharSequence text) {
        int at = headers.size() + data.size();
        CharSequence old = footerText;
        footerText = text;
        if (old == null && text != null) {
            notifyItemInserted(at);
        } else if (old != null && text == null) {
            notifyItemRemoved(at);
        } else if (old != null && !old.equals(text)) {
            notifyItemChanged(at);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + (footerText == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - headers.size();
        if (index < 0) {
            return TYPE_HEADER;
        }
        if (index >= data.size()) {
            return TYPE_FOOTER;
        }
        return getItemViewLayoutId(index, data.get(index));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(box);
        }
        if (viewType == TYPE_FOOTER) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(0, pad, 0, pad);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(text);
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER) {
            FrameLayout box = (FrameLayout) holder.itemView;
            View header = headers.get(position);
            if (header.getParent() != box) {
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                box.removeAllViews();
                box.addView(header);
            }
        } else if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(footerText);
        } else {
            final int index = position - headers.size();
            final T item = data.get(index);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, item, index);
                    }
                }
            });
            convert(holder, item, index);
        }
    }
}
