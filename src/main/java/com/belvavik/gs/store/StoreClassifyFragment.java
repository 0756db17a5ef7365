/*
 * Shows a store's category names and a brand list as plain text rows in two LinearLayouts.
 * initData starts both loads with their codes. loadDataOKWithCode picks the container by code,
 * clears it and inflates one row per item, so a repeated answer replaces the rows instead of
 * appending to them. Both payloads are read as a WrapList of GoodsCategoryBean, whose name fills
 * each row. agentId must arrive through newInstance's arguments.
 */
package com.belvavik.gs.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavik.gs.bean.GoodsCategoryBean;
import com.belvavik.gs.bean.WrapList;
import com.belvavik.gs.presenter.StoreClassifyPresenter;
import com.belvavik.gs.util.BaseFragment;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.interheart.bagenge.R;

/**
 * 店铺分类：店铺分类列表和品牌列表
 */
public class StoreClassifyFragment extends BaseFragment implements IObjModeView {
    /**
     * Any code other than CODE_CATALOG lands in the brand container.
     */
    private static final int CODE_CATALOG = 1;
    private static final int CODE_BRAND = 2;

    private StoreClassifyPresenter presenter;
    private LinearLayout llCatalog;
    private LinearLayout llBrand;

    public static StoreClassifyFragment newInstance(int agentId) {
        StoreClassifyFragment fragment = new StoreClassifyFragment();
        Bundle args = new Bundle();
        args.putInt("agentId", agentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_fragment_classify;
    }

    @Override
    protected void initView(View view) {
        llCatalog = (LinearLayout) view.findViewById(R.id.store_ll_catalog);
        llBrand = (LinearLayout) view.findViewById(R.id.store_ll_brand);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new StoreClassifyPresenter(this);
        // Only the catalog load takes the store's agentId; it and 0 are passed to the presenter as
        // given.
        presenter.loadCatalogBrands(CODE_CATALOG, getArguments().getInt("agentId"), 0);
        presenter.loadBrandList(CODE_BRAND);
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
        // Code 1 fills llCatalog; code 2, or any other value, fills llBrand.
        LinearLayout container = code == CODE_CATALOG ? llCatalog : llBrand;
        // Clearing first makes each response a full replacement.
        container.removeAllViews();
        for (Object item : ((WrapList) objModeBean.getData()).getList()) {
            // Inflated with the container as parent but attachToRoot false, so layout params come
            // from the container and addView attaches the row exactly once.
            TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.store_name_row, container, false);
            // Brand items are also cast to GoodsCategoryBean, so a payload of any other type
            // throws ClassCastException.
            row.setText(((GoodsCategoryBean) item).getName());
            container.addView(row);
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        Util.showToast(getContext(), msg);
    }
}
