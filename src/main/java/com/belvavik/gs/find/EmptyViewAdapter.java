/*
 * Supplies a vlayout section whose rows are a placeholder that expands only when the store list is
 * empty. The row count and height in dp are set by the caller. Each bind reads stores.size() and
 * either sizes the placeholder to emptyHeightDp converted by DisplayUtil or collapses it to zero
 * height and GONE. The offset bind does nothing, so everything happens in onBindViewHolder.
 */
package com.belvavik.gs.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.interheart.bagenge.R;
import com.belvavik.gs.bean.StoreBean;
import com.belvavik.gs.util.DisplayUtil;

import java.util.List;

/**
 * Reads stores on every bind, so the list passed in must be non-null and the same instance the
 * caller updates.
 */
public class EmptyViewAdapter extends DelegateAdapter.Adapter {
    private static String TAG = "EmptyViewAdpter";
    private Context context;
    private int itemCount;
    private LayoutHelper layoutHelper;
    private int viewType;
    private List<StoreBean> stores;
    /**
     * Height in dp used while stores is empty; converted to pixels only at bind time.
     */
    private int emptyHeightDp = 400;

    /**
     * Stored by setSize; no code here uses width or height when laying out rows.
     */
    private int width = 0;
    private int height = 0;

    public EmptyViewAdapter(Context context, LayoutHelper layoutHelper, int count, int viewType, List<StoreBean> stores) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = count;
        this.viewType = viewType;
        this.stores = stores;
    }

    /**
     * Does not notify the adapter; the new count is used only after the caller triggers a refresh.
     */
    public void setItemCount(int count) {
        this.itemCount = count;
    }

    /**
     * Takes effect on the next bind of an empty list; no rebind is requested here.
     */
    public void setEmptyHeight(int height){
        this.emptyHeightDp = height;
    }


    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmptyHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        updateEmptyView((EmptyViewHolder)holder, position);
    }


    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindWithOffset((EmptyViewHolder)holder, position, offsetTotal);
    }

    protected void bindWithOffset(final EmptyViewHolder holder, int position, int offsetTotal){

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public EmptyViewHolder createEmptyHolder(ViewGroup parent, int viewType) {
        View rootView= LayoutInflater.from(context).inflate(R.layout.empty_view, parent, false);
        return new EmptyViewHolder(rootView);
    }

    /**
     * The list is checked when the row binds, so the placeholder is shown or hidden by the list
     * size at that moment.
     */
    public void updateEmptyView(final EmptyViewHolder holder, final int position) {
        if (stores.size() == 0) {
            holder.emptyView.getLayoutParams().height = DisplayUtil.getInstance().dip2px(context, emptyHeightDp);
            holder.emptyView.setVisibility(View.VISIBLE);
        }else {
            // Zeroing the height as well as hiding the view keeps the collapsed row from holding
            // space, whatever the layout params allow for a GONE child.
            holder.emptyView.getLayoutParams().height = DisplayUtil.getInstance().dip2px(context, 0);
            holder.emptyView.setVisibility(View.GONE);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // The layout must contain a RelativeLayout with this id, or the cast or later accesses
            // fail.
            emptyView = (RelativeLayout) itemView.findViewById(R.id.rl_empty);
        }
    }

}
