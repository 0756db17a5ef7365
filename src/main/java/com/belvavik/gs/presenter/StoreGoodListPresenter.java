/*
 * Loads a store's goods list for StoreGoodListFragment using a parameter map built entirely by the
 * caller. A successful body always goes to loadDataOKWithCode with code 1, and a failure goes to
 * loadDataFailureWithCode. detachView cancels the pending call and clears the fragment so later
 * replies are dropped.
 */
package com.belvavik.gs.presenter;

import com.belvavik.gs.bean.HotListBean;
import com.belvavik.gs.store.StoreGoodListFragment;
import com.belvavik.gs.util.api.ApiAdapter;
import com.belvavik.gs.util.api.ApiManager;
import com.belvavik.gs.util.api.MyCallBack;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.belvavik.gs.util.bean.Request;
import com.belvavik.gs.util.presenter.IPresenter;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class StoreGoodListPresenter implements IPresenter{
    
    private StoreGoodListFragment fragment;
    private Call<ObjModeBean<HotListBean>> goodsListCall;
    @Override
    public void attachView(Object view) {
        setView((IObjModeView) view);
    }

    public StoreGoodListPresenter(IObjModeView view) {
        setView(view);
    }

    public void setView(IObjModeView view) {
        this.fragment = (StoreGoodListFragment) view;
    }

    @Override
    public void detachView() {
        if (goodsListCall != null) {
            goodsListCall.cancel();
        }

        this.fragment = null;
    }

    /**
     * 获取详情商品列表
     * @param map
     */
    public void loadGoodsList(HashMap<String,Object> map) {
        Request request = new Request(fragment.getContext(),"YOUR_API_PRIVATE_KEY",map);
        goodsListCall = ApiAdapter.create(ApiManager.class).getGoodsList(request);
        goodsListCall.enqueue(new MyCallBack<ObjModeBean<HotListBean>>() {
            @Override
            public void onSuc(Response<ObjModeBean<HotListBean>> response) {
                if (fragment != null){
                    fragment.loadDataOKWithCode(1,response.body());
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (fragment != null){
                    fragment.loadDataFailureWithCode(errorCode, errorInfo);
                }
            }
        });
    }
}
