/*
 * Loads two lists for the store classify fragment: the categories of one agent's store and the
 * brand list. Both calls share one reply type and hand the body to loadDataOKWithCode with the
 * caller's requestCode. Because of that shared type, the fragment tells the two results apart only
 * by the code it passed in. Failures carry just the server's error code and message. detachView
 * cancels both calls and clears the fragment, which every callback checks before using it.
 */
package com.belvavik.gs.presenter;

import com.belvavik.gs.bean.GoodsCategoryBean;
import com.belvavik.gs.bean.WrapList;
import com.belvavik.gs.store.StoreClassifyFragment;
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

public class StoreClassifyPresenter implements IPresenter {

    private StoreClassifyFragment fragment;
    private Call<ObjModeBean<WrapList<GoodsCategoryBean>>> catalogBrandCall;
    private Call<ObjModeBean<WrapList<GoodsCategoryBean>>> brandCall;
    @Override
    public void attachView(Object view) {
        setView((IObjModeView) view);
    }

    public StoreClassifyPresenter(IObjModeView view) {
        setView(view);
    }

    public void setView(IObjModeView view) {
        this.fragment = (StoreClassifyFragment) view;
    }

    @Override
    public void detachView() {
        if (catalogBrandCall != null){
            catalogBrandCall.cancel();
        }

        if (brandCall != null) {
            brandCall.cancel();
        }
        this.fragment = null;
    }

    /**
     * 获取店铺分类列表
     */
    public void loadCatalogBrands(final int requestCode,int agentId,int brandId) {
        Map map = new HashMap();
        map.put("agentId",agentId);
        Request request = new Request(this.fragment.getActivity(),"YOUR_API_PRIVATE_KEY",map);
        catalogBrandCall = ApiAdapter.create(ApiManager.class).catalogBrandList(request);
        catalogBrandCall.enqueue(new MyCallBack<ObjModeBean<WrapList<GoodsCategoryBean>>>() {
            @Override
            public void onSuc(Response<ObjModeBean<WrapList<GoodsCategoryBean>>> response) {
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
     * 品牌列表
     */
    public void loadBrandList(final int requestCode) {
        // The map is empty, so the request carries no parameters of its own beyond what Request
        // adds.
        HashMap map = new HashMap();
        Request request = new Request(this.fragment.getActivity(),"YOUR_API_PRIVATE_KEY",map);
        brandCall = ApiAdapter.create(ApiManager.class).getBrandlist(request);
        brandCall.enqueue(new MyCallBack<ObjModeBean<WrapList<GoodsCategoryBean>>>() {
            @Override
            public void onSuc(Response<ObjModeBean<WrapList<GoodsCategoryBean>>> response) {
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
