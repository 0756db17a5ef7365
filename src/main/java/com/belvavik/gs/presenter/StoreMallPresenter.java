/*
 * Loads the three parts of the store mall home for SotreMallFragment: the category list, the brand
 * goods list and the banner list, all scoped to one agent. Each load stores its call in its own
 * field, so all three can be in flight together. detachView can cancel each of them independently.
 * Every success hands the body to loadDataOKWithCode with the caller's requestCode. The three
 * bodies have different types (category, PingBean and banner lists), so the fragment must use the
 * code to know how to read each result. A view must be attached before any load, because the
 * fragment supplies the context.
 */
package com.belvavik.gs.presenter;

import com.belvavik.gs.bean.BannerBean;
import com.belvavik.gs.bean.GoodsCategoryBean;
import com.belvavik.gs.bean.PingBean;
import com.belvavik.gs.store.SotreMallFragment;
import com.belvavik.gs.util.api.ApiAdapter;
import com.belvavik.gs.util.api.ApiManager;
import com.belvavik.gs.util.api.MyCallBack;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.belvavik.gs.util.bean.Request;
import com.belvavik.gs.util.presenter.IPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class StoreMallPresenter implements IPresenter{

    private SotreMallFragment fragment;
    private Call<ObjModeBean<List<GoodsCategoryBean>>> catalogHomeCall;
    private Call<ObjModeBean<List<PingBean>>> brandGoodsCall;
    private Call<ObjModeBean<List<BannerBean>>> bannerCall;
    @Override
    public void attachView(Object view) {
        setView((IObjModeView) view);
    }

    public StoreMallPresenter(IObjModeView view) {
        setView(view);
    }

    public void setView(IObjModeView view) {
        this.fragment = (SotreMallFragment) view;
    }

    @Override
    public void detachView() {
        if (catalogHomeCall != null){
            catalogHomeCall.cancel();
        }

        if (brandGoodsCall != null) {
            brandGoodsCall.cancel();
        }

        // Each of the three calls is checked separately, since any of them may never have been
        // started.
        if (bannerCall != null ) {
            bannerCall.cancel();
        }
        this.fragment = null;
    }


    /**
     * 获取店铺分类列表
     */
    public void loadCatalogHome(final int requestCode ,int agentId) {
        Map map = new HashMap();
        map.put("agentId",agentId);
        Request request = new Request(this.fragment.getContext(),"YOUR_API_PRIVATE_KEY",map);
        catalogHomeCall = ApiAdapter.create(ApiManager.class).catalogBrandHomeList(request);
        catalogHomeCall.enqueue(new MyCallBack<ObjModeBean<List<GoodsCategoryBean>>>() {
            @Override
            public void onSuc(Response<ObjModeBean<List<GoodsCategoryBean>>> response) {
                if (fragment != null){
                    fragment.loadDataOKWithCode(requestCode,response.body());
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (fragment != null){
                    fragment.loadDataFailureWithCode(errorCode,errorInfo);
                }
            }
        });
    }

    /**
     * 获取品牌商品列表
     */
    public void loadBrandGoods(final int requestCode ,int agentId) {
        Map map = new HashMap();
        map.put("agentId",agentId);
        Request request = new Request(this.fragment.getContext(),"YOUR_API_PRIVATE_KEY",map);
        brandGoodsCall = ApiAdapter.create(ApiManager.class).brandHomeGoodsList(request);
        brandGoodsCall.enqueue(new MyCallBack<ObjModeBean<List<PingBean>>>() {
            @Override
            public void onSuc(Response<ObjModeBean<List<PingBean>>> response) {
                if (fragment != null){
                    fragment.loadDataOKWithCode(requestCode,response.body());
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (fragment != null){
                    fragment.loadDataFailureWithCode(errorCode,errorInfo);
                }
            }
        });
    }

    /**
     * 获取banner列表
     */
    public void loadBanners(final int requestCode ,String palce,int agentId) {
        Map map = new HashMap();
        map.put("palce",palce);
        map.put("agentId",agentId);
        Request request = new Request(this.fragment.getContext(),"YOUR_API_PRIVATE_KEY",map);
        bannerCall = ApiAdapter.create(ApiManager.class).bannerBrandList(request);
        bannerCall.enqueue(new MyCallBack<ObjModeBean<List<BannerBean>>>() {
            @Override
            public void onSuc(Response<ObjModeBean<List<BannerBean>>> response) {
                if (fragment != null){
                    fragment.loadDataOKWithCode(requestCode,response.body());
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (fragment != null){
                    fragment.loadDataFailureWithCode(errorCode,errorInfo);
                }
            }
        });
    }
}
