/*
 * Sends the login request for the splash screen and delivers the resulting sign-in data to
 * SplashActivity. login2 builds a Request from the caller's context and credential map, enqueues
 * the login call, and routes the body to showData or the error to loadDataFailureWithCode.
 * detachView drops the activity and cancels that call.
 */
package com.belvavik.gs.presenter;

import android.content.Context;

import com.belvavik.gs.SplashActivity;
import com.belvavik.gs.bean.SignInfo;
import com.belvavik.gs.util.api.ApiAdapter;
import com.belvavik.gs.util.api.ApiManager;
import com.belvavik.gs.util.api.MyCallBack;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.belvavik.gs.util.bean.Request;
import com.belvavik.gs.util.presenter.IPresenter;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SplashPresenter implements IPresenter {

    private SplashActivity activity;
    private Call<ObjModeBean<SignInfo>> loginCall;
    @Override
    public void attachView(Object view) {
        setView((IObjModeView)view);
    }
    public SplashPresenter(IObjModeView view) {
        setView(view);
    }

    public void setView(IObjModeView view) {
        this.activity = (SplashActivity) view;
    }

    @Override
    public void detachView() {
        // Cleared before cancel() so that any callback still delivered finds null and is dropped by the
        // checks in login2.
        activity = null;
        if (loginCall != null){
            loginCall.cancel();
        }
    }

    /**
     * 登陆
     */
    public void login2(Context context,Map<String, String> map) {
        // Uses the caller's Context rather than the activity field. This is the only Request in
        // these presenters built with the extra true argument.
        Request request = new Request(context,"YOUR_API_PRIVATE_KEY",map,true);
        loginCall = ApiAdapter.create(ApiManager.class).login(request);
        loginCall.enqueue(new MyCallBack<ObjModeBean<SignInfo>>() {
            @Override
            public void onSuc(Response<ObjModeBean<SignInfo>> response) {
                if (activity != null)
                    activity.showData(response.body());
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (activity != null)
                activity.loadDataFailureWithCode(errorCode,errorInfo);
            }
        });
    }

}
