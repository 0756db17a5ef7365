/*
 * Fetches the find page's banners, categories and store list through ApiManager and reports each
 * answer back to the attached FindFragment. Each load method builds a Request from the fragment's
 * context and a parameter map. It stores the Call in the field for that kind and enqueues it with
 * a shared callback that carries the caller's requestCode. detachView cancels the stored calls and
 * clears the fragment, and late callbacks are then dropped. A view must be attached before any
 * load, since request() reads the fragment's context.
 */
package com.belvavik.gs.presenter;

import com.belvavik.gs.bean.BannerBean;
import com.belvavik.gs.bean.HomeRecomCategory;
import com.belvavik.gs.bean.StoreBean;
import com.belvavik.gs.find.FindFragment;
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
 * Drives a FindFragment. Every load answers with the caller's requestCode, on success and on failure.
 */
public class FindPresenter implements IPresenter {
    /**
     * Set by the constructor or attachView, and null after detachView; the callbacks check for
     * that null before reporting.
     */
    private FindFragment fragment;
    /**
     * Each call field holds only the most recent call of its kind, so a second load replaces the
     * first reference and detachView cancels only that latest one.
     */
    private Call<ObjModeBean<List<BannerBean>>> bannerCall;
    private Call<ObjModeBean<List<HomeRecomCategory>>> categoryCall;
    private Call<ObjModeBean<List<StoreBean>>> storeCall;

    @Override
    public void attachView(Object view) {
        setView((IObjModeView) view);
    }

    public FindPresenter(IObjModeView view) {
        setView(view);
    }

    public void setView(IObjModeView view) {
        // The cast throws ClassCastException if the view is any IObjModeView other than a
        // FindFragment.
        this.fragment = (FindFragment) view;
    }

    @Override
    public void detachView() {
        // Fields whose load was never started are still null here, hence the null check before
        // cancel.
        for (Call call : new Call[]{bannerCall, categoryCall, storeCall}) {
            if (call != null) {
                call.cancel();
            }
        }
        fragment = null;
    }

    /**
     * 获取发现页banner
     */
    public void loadBanners(int requestCode, int count) {
        Map map = new HashMap();
        map.put("palce", "1");
        // count is put as an Integer, while the other value in this map is a string.
        map.put("ps", count);
        bannerCall = ApiAdapter.create(ApiManager.class).bannerBrandList(request(map));
        bannerCall.enqueue(callBack(requestCode));
    }

    /**
     * 获取分类
     */
    public void loadCategories(int requestCode) {
        // An empty map, so this request carries only what Request itself adds.
        categoryCall = ApiAdapter.create(ApiManager.class).getCategories(request(new HashMap()));
        categoryCall.enqueue(callBack(requestCode));
    }

    /**
     * 获取店铺列表
     */
    public void loadStores(int requestCode, HashMap<String, Object> params) {
        storeCall = ApiAdapter.create(ApiManager.class).getShops(request(params));
        storeCall.enqueue(callBack(requestCode));
    }

    private Request request(Map map) {
        return new Request(fragment.getContext(), "YOUR_API_PRIVATE_KEY", map);
    }

    /**
     * Generic so one factory serves all three call types. requestCode is captured so the fragment
     * can tell which load answered: loadCategories(2) reports success or failure with code 2.
     * errorCode is dropped; only errorInfo reaches the fragment.
     */
    private <T> MyCallBack<ObjModeBean<T>> callBack(final int requestCode) {
        return new MyCallBack<ObjModeBean<T>>() {
            @Override
            public void onSuc(Response<ObjModeBean<T>> response) {
                if (fragment != null) {
                    fragment.loadDataOKWithCode(requestCode, response.body());
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (fragment != null) {
                    fragment.loadDataFailureWithCode(requestCode, errorInfo);
                }
            }
        };
    }
}
