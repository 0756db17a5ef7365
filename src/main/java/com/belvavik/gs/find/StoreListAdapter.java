/*
 * Shows one vlayout row per StoreBean, with logo, name, address and distance text. Clicking a row
 * opens StoreDetailActivity with the store id, and the nav icon passes the store's name, address
 * and coordinates to Util.goNav. The list is held by reference, so the caller changes it in place
 * and then notifies the adapter.
 */
package com.belvavik.gs.find;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.interheart.bagenge.R;
import com.belvavik.gs.bean.StoreBean;
import com.belvavik.gs.util.FrescoUtil;
import com.belvavik.gs.util.Util;

import java.util.List;

public class StoreListAdapter extends DelegateAdapter.Adapter {
    private static String TAG = "FindStoreListAdpter";
    private Activity activity;
    private LayoutHelper layoutHelper;
    /**
     * Shared with the caller; a null list yields zero rows, so holders are only created when it is
     * non-null.
     */
    private List<StoreBean> stores;

    public StoreListAdapter(Activity activity, LayoutHelper layoutHelper, List<StoreBean> stores) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.stores = stores;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindStoreItem((StoreHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return stores == null ? 0 : stores.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so all store holders are recycled from one pool.
        return 204;
    }

    public StoreHolder createStoreHolder(ViewGroup parent, int viewType) {
        // Safe to read size here because getItemCount returns 0 for a null list and no holder is
        // then requested.
        Log.d(TAG, "tjList.size() =" + stores.size());

        View rootView = LayoutInflater.from(activity).inflate(R.layout.find_store_list_item, parent, false);
        return new StoreHolder(rootView);
    }

    public void bindStoreItem(StoreHolder holder, final int position) {
        final StoreBean bean = stores.get(position);
        // The image is loaded through FrescoUtil with extra 250 and 188 arguments alongside the
        // logo URL.
        FrescoUtil.setImageUrl(holder.image, bean.getLogo(), 250, 188);
        holder.name.setText(bean.getName());
        holder.address.setText(bean.getAddress());
        holder.distance.setText(bean.getDistance());
        // This listener reads stores.get(position) at click time with the position captured at
        // bind, so it picks whatever store is at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = String.valueOf(stores.get(position).getId());
                StoreDetailActivity.startInstance(activity, id);
            }
        });

        // Unlike the row click, navigation uses the bean captured at bind time.
        holder.navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is passed with a leading newline, e.g. "\nMain St 5".
                Util.goNav(activity, bean.getName(), "\n" + bean.getAddress(), bean.getLat(), bean.getLng());
            }
        });

    }

    /**
     * Fields are package-private and filled once in the constructor; bindStoreItem only writes to
     * them.
     */
    public class StoreHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView name;
        TextView address;
        TextView distance;
        ImageView navButton;

        public StoreHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.img_pic);
            name = (TextView) itemView.findViewById(R.id.txt_name);
            address = (TextView) itemView.findViewById(R.id.txt_address);
            navButton = (ImageView) itemView.findViewById(R.id.img_nav);
            distance = (TextView) itemView.findViewById(R.id.txt_disten);
        }
    }
}
