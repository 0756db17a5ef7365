/*
 * Loads one goods detail by id and hands the result to the attached view through showData, or the
 * error through loadDataFailureWithCode. The view doubles as the Request's Activity, so it must be
 * an Activity when loadGoodsDetail runs. detachView cancels the pending call and clears the view,
 * so late answers are ignored.
 */
package com.belvavik.gs.presenter;

import android.app.Activity;

import com.belvavik.gs.bean.HotBean;
import com.belvavik.gs.util.api.ApiAdapter;
import com.belvavik.gs.util.api.ApiManager;
import com.belvavik.gs.util.api.MyCallBack;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.belvavik.gs.util.bean.Request;
import com.belvavik.gs.util.presenter.IPresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商品详情
 */
public class GoodsDetailPresenter implements IPresenter {
    private IObjModeView view;
    private Call<ObjModeBean<HotBean>> detailCall;

    public GoodsDetailPresenter(IObjModeView view) {
        this.view = view;
    }

    @Override
    public void attachView(Object view) {
        this.view = (IObjModeView) view;
    }

    @Override
    public void detachView() {
        if (detailCall != null) {
            detailCall.cancel();
        }
        view = null;
    }

    public void loadGoodsDetail(String goodsId) {
        Map map = new HashMap();
        map.put("goodsId", goodsId);
        // The cast to Activity throws if the attached view is not an Activity; after detachView it
        // passes null.
        Request request = new Request((Activity) view, "YOUR_API_PRIVATE_KEY", map);
        detailCall = ApiAdapter.create(ApiManager.class).goodsDetail(request);
        detailCall.enqueue(new MyCallBack<ObjModeBean<HotBean>>() {
            @Override
            public void onSuc(Response<ObjModeBean<HotBean>> response) {
                if (view != null) {
                    view.showData(response.body());
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (view != null) {
                    // The server's error code, not a request code, goes back as the code here.
                    view.loadDataFailureWithCode(errorCode, errorInfo);
                }
            }
        });
    }
}
