package com.belvavik.gs.util.api;

import com.belvavik.gs.util.bean.ObjModeBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a backend answer into onSuc (code 200) and onFail (any other code, or a failed call).
 * A cancelled call reports nothing.
 */
public abstract class MyCallBack<T extends ObjModeBean> implements Callback<T> {

    public abstract void onSuc(Response<T> response);

    public abstract void onFail(int errorCode, String errorInfo);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body == null) {
            onFail(response.code(), response.message());
        } else if (body.getCode() != ObjModeBean.SUCCESS) {
            onFail(body.getCode(), body.getMsg());
        } else {
            onSuc(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled()) {
            onFail(-1, "网络连接失败");
        }
    }
}
