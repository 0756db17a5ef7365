/*
 * Supplies one vlayout section of the home list whose rows each hold a horizontal scroll strip of
 * scored items built from a list of PingBean. The outer adapter reports a row count chosen by the
 * caller and a fixed view type, and inflates home_tuan rows. On bind it hands a shared inner
 * ScoreAdapter to the row's MyHorizontalScrollView. ScoreAdapter turns each bean into a cell with
 * a logo, a name and a formatted score, and tapping a cell opens the goods detail screen with that
 * bean's id.
 */
package com.belvavik.gs.home.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.interheart.bagenge.R;
import com.belvavik.gs.bean.PingBean;
import com.belvavik.gs.goods.GoodsHotDetailsActivity;
import com.belvavik.gs.util.DisplayUtil;
import com.belvavik.gs.util.FrescoUtil;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.widget.HorizScroll.HorizScrollAdapter;
import com.belvavik.gs.widget.HorizScroll.MyHorizontalScrollView;

import java.util.List;

public class HomeScoreAdapter extends DelegateAdapter.Adapter {
    private static String TAG = "HomeScorAdpter";
    private Activity activity;
    private LayoutHelper layoutHelper;
    /**
     * Number of rows this section reports; it comes from the caller and does not depend on the
     * size of beans.
     */
    private int itemCount = 0;
    private int selectedIndex = -1;
    /**
     * ScoreAdapter keeps this same list reference and the click handler reads it too, so changes
     * to the list's contents are seen by both.
     */
    private List<PingBean> beans;
    /**
     * Created on the first bind that has data and then kept, so every row of this section shares
     * one instance.
     */
    private ScoreAdapter scoreAdapter;

    public HomeScoreAdapter(Activity activity, LayoutHelper layoutHelper, int itemCount, List<PingBean> beans) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
        this.beans = beans;
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        // vlayout's offset-aware bind goes to an empty method, so all row content comes from
        // onBindViewHolder.
        bindHolderWithOffset((HomeViewHolder) holder, position, offsetTotal);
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
        bindHolder((HomeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same constant type, and createHolder ignores its viewType
        // argument.
        return 104;
    }

    public HomeViewHolder createHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but the view is not attached; RecyclerView attaches
        // it itself.
        return new HomeViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_tuan, parent, false));
    }

    public void bindHolder(HomeViewHolder holder, final int position) {
        MyHorizontalScrollView scrollView = (MyHorizontalScrollView) holder.itemView.findViewById(R.id.hsc);
        // With a null or empty list the scroll view gets no adapter, but the click listener below
        // is still installed.
        if (beans != null && beans.size() > 0) {
            if (scoreAdapter == null) {
                scoreAdapter = new ScoreAdapter(activity, beans);
            }
            // Hands the shared adapter to this row's scroll view on every bind, including when the
            // row is recycled.
            scrollView.initDatas(scoreAdapter);
        }
        scrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This position is the index of the tapped cell in the strip and shadows the row
                // position; it indexes the same beans list that ScoreAdapter shows, and the id is
                // passed on as a string.
                GoodsHotDetailsActivity.startInstance(activity, String.valueOf(beans.get(position).getId()));
            }
        });
    }

    protected void bindHolderWithOffset(HomeViewHolder holder, int position, int offsetTotal) {
    }

    /**
     * Adapter-style data source for MyHorizontalScrollView; the count and items come straight from
     * the list, and each item's id equals its position.
     */
    public class ScoreAdapter extends HorizScrollAdapter {
        private int count = 0;
        private List<PingBean> items;
        private Context context;
        private LayoutInflater inflater;

        public ScoreAdapter(Context context, List<PingBean> items) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ScoreItemHolder holder = null;
            // A new cell is inflated and its child views are cached in its tag, while a reused
            // cell takes them back from the tag, so findViewById runs once per cell.
            if (view == null) {
                holder = new ScoreItemHolder();
                view = inflater.inflate(R.layout.score_item, parent, false);
                holder.image = (SimpleDraweeView) view.findViewById(R.id.sdv_logo);
                holder.nameView = (TextView) view.findViewById(R.id.txt_name);
                holder.scoreView = (TextView) view.findViewById(R.id.txt_score);
                view.setTag(holder);
            } else {
                holder = (ScoreItemHolder) view.getTag();
            }
            // Converts the 110dp cell size to pixels for this screen and passes it as both width
            // and height to Util.getAliImageSmall, whose result Fresco loads into the logo view.
            FrescoUtil.setImageUrl(holder.image, Util.getAliImageSmall(items.get(position).getLogo(), DisplayUtil.getInstance().dip2px(context, 110.0F), DisplayUtil.getInstance().dip2px(context, 110.0F)));
            holder.nameView.setText(items.get(position).getName());
            // The score is formatted through the integral string resource, with getJifen as its
            // format argument.
            holder.scoreView.setText(context.getString(R.string.integral, items.get(position).getJifen()));
            return view;
        }

        /**
         * Child views cached for each cell; getView fills only image, nameView and scoreView.
         */
        private class ScoreItemHolder {
            View rootView;
            SimpleDraweeView image;
            TextView nameView;
            TextView scoreView;
            TextView extraView;
        }
    }

    /**
     * Holds no view references; bindHolder looks up the scroll view from itemView on each bind.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {
        public HomeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
