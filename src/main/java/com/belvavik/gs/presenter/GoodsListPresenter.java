/*
 * Loads banners and paged goods lists for a GoodsListActivity and reports results with fixed
 * codes, 3 for banners and 1 for goods pages, on both success and failure. The gift, VIP hot and
 * jicai methods only pick a saleType and delegate to getGoodsList, so every goods request shares
 * one call field and one callback path. The activity serves as both the view and the Request
 * context. detachView cancels both calls and nulls the view, and each callback checks for null
 * before reporting.
 */
package com.belvavik.gs.presenter;

import com.belvavik.gs.bean.BannerBean;
import com.belvavik.gs.bean.HotListBean;
import com.belvavik.gs.bean.order.SaleType;
import com.belvavik.gs.goods.GoodsListActivity;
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

/**
 * Drives a GoodsListActivity: banners answer code 3, goods pages code 1.
 */
public class GoodsListPresenter implements IPresenter {
    private GoodsListActivity view;
    private Call<ObjModeBean<List<BannerBean>>> bannerCall;
    /**
     * Shared by every getGoodsList caller; a new request replaces the reference, so only the
     * newest goods call is cancelled on detach.
     */
    private Call<ObjModeBean<HotListBean>> goodsCall;

    public GoodsListPresenter(IObjModeView view) {
        setView(view);
    }

    @Override
    public void attachView(Object view) {
        setView((IObjModeView) view);
    }

    public void setView(IObjModeView view) {
        // Throws ClassCastException unless the view is a GoodsListActivity.
        this.view = (GoodsListActivity) view;
    }

    @Override
    public void detachView() {
        if (bannerCall != null) {
            bannerCall.cancel();
        }
        if (goodsCall != null) {
            goodsCall.cancel();
        }
        view = null;
    }

    public void getBanner(int type) {
        Map<String, Object> map = new HashMap<>();
        // type is sent as its decimal string, so 5 becomes "5".
        map.put("palce", String.valueOf(type));
        bannerCall = ApiAdapter.create(ApiManager.class).bannerBrandList(new Request(view, "YOUR_API_PRIVATE_KEY", map));
        bannerCall.enqueue(new MyCallBack<ObjModeBean<List<BannerBean>>>() {
            @Override
            public void onSuc(Response<ObjModeBean<List<BannerBean>>> response) {
                if (view != null)
                    view.loadDataOKWithCode(3, response.body());
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (view != null)
                    view.loadDataFailureWithCode(3, errorInfo);
            }
        });
    }

    /**
     * 礼品区
     */
    public void getGiftGoods(int pi, int ps) {
        // 4 is passed straight through as the saleType, in the same place the SaleType values go
        // in the methods below.
        getGoodsList(pi, ps, 4);
    }

    public void getVipHotGoods(int pi, int ps) {
        getGoodsList(pi, ps, SaleType.VIP_HOT.getValue());
    }

    public void getJicaiGoods(int pi, int ps) {
        getGoodsList(pi, ps, SaleType.JICAI.getValue());
    }

    /**
     * pi, ps and saleType go to the server unchanged. No paging state is kept here, so the caller
     * chooses the values for each request.
     */
    public void getGoodsList(int pi, int ps, int saleType) {
        Map<String, Object> map = new HashMap<>();
        map.put("pi", pi);
        map.put("ps", ps);
        map.put("saleType", saleType);
        goodsCall = ApiAdapter.create(ApiManager.class).getGoodsList(new Request(view, "YOUR_API_PRIVATE_KEY", map));
        goodsCall.enqueue(new MyCallBack<ObjModeBean<HotListBean>>() {
            @Override
            public void onSuc(Response<ObjModeBean<HotListBean>> response) {
                if (view != null)
                    view.loadDataOKWithCode(1, response.body());
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (view != null)
                    view.loadDataFailureWithCode(1, errorInfo);
            }
        });
    }
}
