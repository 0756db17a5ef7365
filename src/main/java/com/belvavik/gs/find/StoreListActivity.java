/*
 * Store search: a vlayout VirtualLayoutManager and DelegateAdapter host one StoreListAdapter that
 * shares the stores list. Each search sends the keyword with pi 1 and ps 20 to StoreListPresenter.
 * Results arrive in loadDataOKWithCode, which refills that list in place and notifies the adapter;
 * showData is left empty.
 */
package com.belvavik.gs.find;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.belvavik.gs.bean.StoreBean;
import com.belvavik.gs.presenter.StoreListPresenter;
import com.belvavik.gs.util.TranSlucentActivity;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.interheart.bagenge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店铺搜索：按关键字查店铺，点击进入店铺详情
 */
public class StoreListActivity extends TranSlucentActivity implements IObjModeView {
    private EditText etKeyword;
    /**
     * Passed by reference to the adapter, so it is cleared and refilled but never reassigned; a
     * new list would leave the adapter showing the old one.
     */
    private List<StoreBean> stores = new ArrayList<>();
    private StoreListAdapter storeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        etKeyword = (EditText) findViewById(R.id.find_et_keyword);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.find_rv_stores);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        storeAdapter = new StoreListAdapter(this, new LinearLayoutHelper(), stores);
        delegateAdapter.addAdapter(storeAdapter);
        recyclerView.setAdapter(delegateAdapter);
        iPresenter = new StoreListPresenter(this);
        findViewById(R.id.find_tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        Util.closeInput(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", etKeyword.getText().toString().trim());
        params.put("pi", 1);
        // Only the first page of 20 is ever requested here.
        params.put("ps", 20);
        ((StoreListPresenter) iPresenter).loadShops(params);
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
        // Unchecked cast to List<StoreBean>; null data is treated as no results.
        List<StoreBean> found = (List<StoreBean>) objModeBean.getData();
        stores.clear();
        if (found != null) {
            stores.addAll(found);
        }
        storeAdapter.notifyDataSetChanged();
        // Old results are cleared first, so an empty search also empties the list before the toast
        // shows.
        if (stores.isEmpty()) {
            Util.showToast(this, "没有找到相关店铺");
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        Util.showToast(this, msg);
    }
}
