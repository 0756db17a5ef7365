package com.belvavik.gs.find;

import android.app.Activity;
import android.content.Intent;

import com.belvavik.gs.util.TranSlucentActivity;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;

/**
 * 店铺详情
 */
public class StoreDetailActivity extends TranSlucentActivity implements IObjModeView {

    public static void startInstance(Activity activity, String id) {
        Intent intent = new Intent(activity, StoreDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        Util.changeViewInAnim(activity);
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
    }
}
