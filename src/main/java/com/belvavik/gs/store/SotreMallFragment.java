/*
 * Builds a store's mall page on a vlayout DelegateAdapter and fills it from three
 * StoreMallPresenter loads started in initData, each tagged with its own code. Brand goods and
 * catalogs go into lists already shared with their adapters, so their results just append and
 * notify. The banner adapter is created only once banners arrive, and it is inserted at position 0
 * above the other sections. Answers may arrive in any order; the code only selects which list
 * receives the data. agentId comes from the arguments set by newInstance, so the fragment must be
 * created through it.
 */
package com.belvavik.gs.store;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.belvavik.gs.bean.BannerBean;
import com.belvavik.gs.bean.GoodsCategoryBean;
import com.belvavik.gs.bean.PingBean;
import com.belvavik.gs.home.adpter.HomeScoreAdapter;
import com.belvavik.gs.presenter.StoreMallPresenter;
import com.belvavik.gs.util.BaseFragment;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.interheart.bagenge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺商城：banner、品牌商品、分类
 */
public class SotreMallFragment extends BaseFragment implements IObjModeView {
    /**
     * These codes route loadDataOKWithCode; they only need to differ from each other.
     */
    private static final int CODE_BANNER = 1;
    private static final int CODE_BRAND_GOODS = 2;
    private static final int CODE_CATALOG = 3;

    private StoreMallPresenter presenter;
    private DelegateAdapter delegateAdapter;
    private HomeScoreAdapter scoreAdapter;
    private CatalogAdapter catalogAdapter;
    /**
     * Final lists shared with the adapters. They are cleared in initView so a recreated view does
     * not repeat old items.
     */
    private final List<BannerBean> banners = new ArrayList<>();
    private final List<PingBean> brandGoods = new ArrayList<>();
    private final List<GoodsCategoryBean> catalogs = new ArrayList<>();

    /**
     * Keeps agentId in the arguments so it survives fragment recreation; initData reads it back.
     */
    public static SotreMallFragment newInstance(int agentId) {
        SotreMallFragment fragment = new SotreMallFragment();
        Bundle args = new Bundle();
        args.putInt("agentId", agentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_fragment_mall;
    }

    @Override
    protected void initView(View view) {
        banners.clear();
        brandGoods.clear();
        catalogs.clear();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.store_rcy_mall);
        VirtualLayoutManager manager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        delegateAdapter = new DelegateAdapter(manager);
        // The order of addAdapter calls sets the section order: brand goods first, then catalogs,
        // with banners inserted ahead of both later.
        scoreAdapter = new HomeScoreAdapter(getActivity(), new LinearLayoutHelper(), 1, brandGoods);
        catalogAdapter = new CatalogAdapter();
        delegateAdapter.addAdapter(scoreAdapter);
        delegateAdapter.addAdapter(catalogAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        int agentId = getArguments().getInt("agentId");
        presenter = new StoreMallPresenter(this);
        // "2" is passed to loadBanners as given.
        presenter.loadBanners(CODE_BANNER, "2", agentId);
        presenter.loadBrandGoods(CODE_BRAND_GOODS, agentId);
        presenter.loadCatalogHome(CODE_CATALOG, agentId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
        // Every code's payload is read as a List; an empty banner list adds no banner section.
        List data = (List) objModeBean.getData();
        if (code == CODE_BANNER && data.size() > 0) {
            banners.addAll(data);
            // BannerAdapter 的条数在构造时固定，所以 banner 到达后才加入列表顶部
            delegateAdapter.addAdapter(0, new BannerAdapter(getActivity(), new LinearLayoutHelper(), banners.size(), banners));
            // Inserting an adapter shifts every later position, so the whole DelegateAdapter is
            // refreshed.
            delegateAdapter.notifyDataSetChanged();
        } else if (code == CODE_BRAND_GOODS) {
            brandGoods.addAll(data);
            // brandGoods is the list handed to scoreAdapter in initView, so the refreshed item 0
            // sees the appended goods.
            scoreAdapter.notifyItemChanged(0);
        } else if (code == CODE_CATALOG) {
            catalogs.addAll(data);
            // The inserted range starts at 0, matching a catalogs list that was empty before this
            // addAll; 5 catalogs announce positions 0 to 4.
            catalogAdapter.notifyItemRangeInserted(0, data.size());
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        Util.showToast(getContext(), msg);
    }

    /**
     * 分类名称，一行一个
     */
    private class CatalogAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
        /**
         * Each catalog is one full-width row in a linear section.
         */
        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // row's root view is the TextView bound below.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_name_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(catalogs.get(position).getName());
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so the count follows catalogs as soon as it changes.
            return catalogs.size();
        }
    }
}
