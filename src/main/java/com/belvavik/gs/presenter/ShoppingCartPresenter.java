/*
 * Sends the shopping-cart requests to the server and passes each reply back to the cart fragment.
 * The requests list the cart, delete an entry, change a quantity, select some items and select or
 * clear all items. Each public method builds a parameter map and wraps it in a Request with the
 * fragment's context. It then enqueues a call stored in a field and forwards the body to the
 * fragment. The list reply goes to showData. The other four go to loadDataOKWithCode with a fixed
 * code (1 delete, 2 update, 3 select items, 4 select all), so the fragment can tell which
 * operation finished. A view must be set through the constructor or attachView before any load
 * method runs, because the fragment supplies the context.
 */
package com.belvavik.gs.presenter;

import com.belvavik.gs.bean.AddShopCarBean;
import com.belvavik.gs.bean.ShoppGroupBean;
import com.belvavik.gs.bean.ShoppingCartBean;
import com.belvavik.gs.bean.SignInfo;
import com.belvavik.gs.shoppingcart.ShoppingcartFragment;
import com.belvavik.gs.util.Util;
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

public class ShoppingCartPresenter implements IPresenter {

    private ShoppingcartFragment fragment;
    /**
     * Holds the most recent call started by deleteBucket, chooseGoods2 or chooseAllGoods2, since
     * all three assign to this field.
     */
    private Call<ObjModeBean> delBucketCall;
    private Call<ObjModeBean<ShoppGroupBean>> bucketListCall;
    private Call<ObjModeBean<AddShopCarBean>> operBucketCall;
    private Call<ObjModeBean> pendingCall ;
    @Override
    public void attachView(Object view) {
        setView((IObjModeView) view);
    }

    /**
     * The view passes through setView, so anything other than a ShoppingcartFragment fails there
     * with a ClassCastException.
     */
    public ShoppingCartPresenter(IObjModeView view) {
        setView(view);
    }

    public void setView(IObjModeView view) {
        this.fragment = (ShoppingcartFragment) view;
    }

    /**
     * currentUser must be non-null, because its uid is sent as memId. Unlike the other operations,
     * the reply goes to showData rather than loadDataOKWithCode.
     */
    public void loadBucketList(SignInfo currentUser) {
        Map map = new HashMap();
        map.put("memId",currentUser.getUid());
        Request request = new Request(fragment.getActivity(),"YOUR_API_PRIVATE_KEY",map);
        bucketListCall = ApiAdapter.create(ApiManager.class).getBucketList(request);
        bucketListCall.enqueue(new MyCallBack<ObjModeBean<ShoppGroupBean>>() {
            @Override
            public void onSuc(Response<ObjModeBean<ShoppGroupBean>> response) {
                // The fragment is nulled by detachView, so a reply that arrives after the screen
                // is gone is dropped instead of touching a dead view.
                if (fragment != null){
                    fragment.showData(response.body());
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
     * The member id comes from the globally stored current user, not from a parameter, so a user
     * must be signed in before this runs. On success the fragment receives code 1.
     */
    public void deleteBucket(int bId) {
        Map map = new HashMap();
        map.put("bId", bId);
        map.put("memId", Util.getCurrentUser().getUid());
        Request request = new Request(fragment.getContext(),"YOUR_API_PRIVATE_KEY",map);
        delBucketCall = ApiAdapter.create(ApiManager.class).delBucket(request);
        delBucketCall.enqueue(new MyCallBack<ObjModeBean>() {
            @Override
            public void onSuc(Response<ObjModeBean> response) {
                if (fragment != null){
                    fragment.loadDataOKWithCode(1,response.body());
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
     * id is sent as gId and agentid as pId. A bid of -1 leaves bId out of the request. For
     * example, updateBucket("12", 3, 7, -1) sends gId=12, count=3, memId, pId=7 and no bId. On
     * success the fragment receives code 2.
     */
    public void updateBucket(String id, int count,int agentid,int bid) {
        Map map = new HashMap();
        map.put("gId", id);
        if (bid !=-1)
            map.put("bId", bid);
        map.put("count", count);
        map.put("memId", Util.getCurrentUser().getUid());
        map.put("pId", agentid);
        Request request = new Request(fragment.getContext(),"YOUR_API_PRIVATE_KEY",map);
        operBucketCall = ApiAdapter.create(ApiManager.class).operBucket(request);
        operBucketCall.enqueue(new MyCallBack<ObjModeBean<AddShopCarBean>>() {
            @Override
            public void onSuc(Response<ObjModeBean<AddShopCarBean>> response) {
                if (fragment != null){
                    fragment.loadDataOKWithCode(2,response.body());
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
     * The whole list is the request payload rather than a key/value map. On success the fragment
     * receives code 3.
     */
    public void chooseGoods2(List<ShoppingCartBean> data) {
        Request request = new Request(fragment.getContext(),"YOUR_API_PRIVATE_KEY",data);
        delBucketCall = ApiAdapter.create(ApiManager.class).chooseGoods(request);
        delBucketCall.enqueue(new MyCallBack<ObjModeBean>() {
            @Override
            public void onSuc(Response<ObjModeBean> response) {

                if (fragment != null){
                    fragment.loadDataOKWithCode(3,response.body());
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
     * The user id is sent under the key userId here, where the other cart requests use memId. On
     * success the fragment receives code 4.
     */
    public void chooseAllGoods2(int isChoose) {
        Map map = new HashMap();
        map.put("isChoose",isChoose);
        map.put("userId",Util.getCurrentUser().getUid());

        Request request = new Request(fragment.getContext(),"YOUR_API_PRIVATE_KEY",map);
        delBucketCall = ApiAdapter.create(ApiManager.class).chooseAllGoods(request);
        delBucketCall.enqueue(new MyCallBack<ObjModeBean>() {
            @Override
            public void onSuc(Response<ObjModeBean> response) {
                if (fragment != null){
                    fragment.loadDataOKWithCode(4,response.body());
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
     * Each call is nulled after cancelling, so a second detach finds nothing to cancel. Clearing
     * the fragment makes every pending callback's null check drop its result.
     */
    @Override
    public void detachView() {
        if (delBucketCall != null){
            delBucketCall.cancel();
            delBucketCall = null;
        }
        if (bucketListCall != null){
            bucketListCall.cancel();
            bucketListCall = null;
        }
        if (pendingCall != null){
            pendingCall.cancel();
            pendingCall = null;
        }
        if (operBucketCall != null){
            operBucketCall.cancel();
            operBucketCall = null;
        }
        fragment = null;
    }
}
