/*
 * Fetches one shop's details by agent id and hands the result to StoreDetailActivity's showData.
 * Errors go to loadDataFailureWithCode. The activity itself is the request context, so it must be
 * set before loadShopInfo runs. detachView cancels the call and clears the activity so late
 * replies are ignored.
 */
package com.belvavik.gs.presenter;

import com.belvavik.gs.bean.StoreBean;
import com.belvavik.gs.find.StoreDetailActivity;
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

public class StoreDetailPresenter implements IPresenter {
    private StoreDetailActivity activity;
    private Call<ObjModeBean<StoreBean>> shopInfoCall;

    @Override
    public void attachView(Object view) {
        setView((IObjModeView) view);
    }

    public StoreDetailPresenter(IObjModeView view) {
        setView(view);
    }

    public void setView(IObjModeView view) {
        this.activity = (StoreDetailActivity) view;
    }

    @Override
    public void detachView() {
        if (shopInfoCall != null) {
            shopInfoCall.cancel();
        }
        activity = null;
    }

    public void loadShopInfo(String agentId) {
        Map map = new HashMap();
        map.put("agentId", agentId);
        // The activity field is the Context here, so calling this after detachView passes null
        // into Request.
        Request request = new Request(activity, "YOUR_API_PRIVATE_KEY", map);
        shopInfoCall = ApiAdapter.create(ApiManager.class).shopInfo(request);
        shopInfoCall.enqueue(new MyCallBack<ObjModeBean<StoreBean>>() {
            @Override
            public void onSuc(Response<ObjModeBean<StoreBean>> response) {
                // Null after detachView, in which case the reply is discarded.
                if (activity != null)

                    activity.showData(response.body());
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (activity != null)
                    activity.loadDataFailureWithCode(errorCode, errorInfo);
            }
        });
    }
}
