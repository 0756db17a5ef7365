/*
 * Loads one page of trade records for TradeRecordActivity. loadTradeRecords sends the page index
 * and page size under the keys pi and ps. It passes the body to loadDataOKWithCode with code 1, or
 * the error to loadDataFailureWithCode. The activity itself is the request context. detachView
 * cancels the pending call and clears its reference.
 */
package com.belvavik.gs.presenter;

import com.belvavik.gs.bean.TradeRecordBean;
import com.belvavik.gs.user.TradeRecordActivity;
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

public class TradeRecordPresenter implements IPresenter {

    private TradeRecordActivity activity;
    private Call<ObjModeBean<TradeRecordBean>> recordCall;

    @Override
    public void attachView(Object view) {
        setView((IObjModeView) view);
    }
    public TradeRecordPresenter(IObjModeView view) {
        setView(view);
    }

    public void setView(IObjModeView view) {
        this.activity = (TradeRecordActivity) view;
    }

    @Override
    public void detachView() {
        if (recordCall != null){
            recordCall.cancel();
            // Clearing the reference lets a later detach skip the cancel.
            recordCall = null;
        }
    }

    /**
     * 交易记录
     * @param pageindex
     * @param pageSize
     */
    public void loadTradeRecords(int pageindex, int pageSize) {

        Map map = new HashMap();
        map.put("pi",pageindex);
        map.put("ps",pageSize);
        Request request = new Request(activity,"YOUR_API_PRIVATE_KEY",map);
        recordCall = ApiAdapter.create(ApiManager.class).trade_record(request);
        recordCall.enqueue(new MyCallBack<ObjModeBean<TradeRecordBean>>() {
                         @Override
                         public void onSuc(Response<ObjModeBean<TradeRecordBean>> response) {
                             // A null activity discards the reply instead of calling into it.
                             if(activity!=null)
                                 activity.loadDataOKWithCode(1,response.body());
                         }
                         @Override
                         public void onFail(int errorCode, String errorInfo) {
                             if(activity!=null)
                                 activity.loadDataFailureWithCode(errorCode,errorInfo);
                         }
                     }
        );
    }
}
