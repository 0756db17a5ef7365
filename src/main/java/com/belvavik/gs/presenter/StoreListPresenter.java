/*
 * Loads a list of shops for StoreListActivity from a caller-built parameter map and hands the
 * result to loadDataOKWithCode with code 1. A failure goes to loadDataFailureWithCode. The
 * activity doubles as the request context. detachView cancels the call and clears the activity.
 */
package com.belvavik.gs.presenter;

import com.belvavik.gs.bean.StoreBean;
import com.belvavik.gs.find.StoreListActivity;
import com.belvavik.gs.util.api.ApiAdapter;
import com.belvavik.gs.util.api.ApiManager;
import com.belvavik.gs.util.api.MyCallBack;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.belvavik.gs.util.bean.Request;
import com.belvavik.gs.util.presenter.IPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StoreListPresenter implements IPresenter {
    private StoreListActivity activity;
    private Call<ObjModeBean<List<StoreBean>>> shopsCall;

    @Override
    public void attachView(Object view) {
        setView((IObjModeView) view);
    }

    public StoreListPresenter(IObjModeView view) {
        setView(view);
    }

    /**
     * Leaves activity null, so attachView must run before loadShops, which uses the activity as
     * its Context.
     */
    public StoreListPresenter() {
    }

    public void setView(IObjModeView view) {
        this.activity = (StoreListActivity) view;
    }

    @Override
    public void detachView() {
        if (shopsCall != null) {
            shopsCall.cancel();
        }
        activity = null;
    }

    public void loadShops(HashMap<String, Object> map) {
        Request request = new Request(activity, "YOUR_API_PRIVATE_KEY", map);
        shopsCall = ApiAdapter.create(ApiManager.class).getShops(request);
        shopsCall.enqueue(new MyCallBack<ObjModeBean<List<StoreBean>>>() {
            @Override
            public void onSuc(Response<ObjModeBean<List<StoreBean>>> response) {
                // Set to null by detachView, in which case a late reply is ignored.
                if (activity != null) {
                    activity.loadDataOKWithCode(1, response.body());
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(errorCode, errorInfo);
                }
            }
        });
    }
}
