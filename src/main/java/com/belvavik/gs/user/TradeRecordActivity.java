/*
 * Lists trade records page by page, loading the next page when the last loaded row scrolls into
 * view. The scroll listener and the presenter callbacks share pageIndex, total and the loading
 * flag. loadData sets loading; success appends the page, advances pageIndex and clears loading.
 * Failure only clears loading, so the same page is requested again on the next qualifying scroll.
 * Records accumulate in the list shared with TradeRecordAdapter.
 */
package com.belvavik.gs.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvavik.gs.bean.TradeRecordBean;
import com.belvavik.gs.presenter.TradeRecordPresenter;
import com.belvavik.gs.util.TranSlucentActivity;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.interheart.bagenge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录：分页加载，列表滑到底部时加载下一页
 */
public class TradeRecordActivity extends TranSlucentActivity implements IObjModeView {

    private List<TradeRecordBean.Record> records = new ArrayList<>();
    private TradeRecordAdapter adapter;
    private View emptyView;
    /**
     * The next page to request; starts at 1 and advances only on success.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The total from the last answer; it is 0 before the first answer, which keeps the scroll
     * listener idle until then.
     */
    private int total;
    /**
     * Stops a second request from being sent while one is in flight.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView rcyView = (RecyclerView) findViewById(R.id.rcy_record);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcyView.setLayoutManager(layoutManager);
        adapter = new TradeRecordAdapter(records);
        rcyView.setAdapter(adapter);
        rcyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // All three conditions must hold. With 10 of 25 records loaded and row 9 visible,
                // page 2 is requested; at 25 of 25, paging stops.
                if (!loading && records.size() < total
                        && layoutManager.findLastVisibleItemPosition() == records.size() - 1) {
                    loadData();
                }
            }
        });
        iPresenter = new TradeRecordPresenter(this);
        loadData();
    }

    private void loadData() {
        loading = true;
        ((TradeRecordPresenter) iPresenter).loadTradeRecords(pageIndex, pageSize);
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
        TradeRecordBean bean = (TradeRecordBean) objModeBean.getData();
        // Overwritten by each page, so the latest total wins.
        total = bean.getTotal();
        records.addAll(bean.getList());
        pageIndex++;
        loading = false;
        // The empty view shows only when no record has been loaded at all.
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        loading = false;
        Util.showToast(this, msg);
    }
}
