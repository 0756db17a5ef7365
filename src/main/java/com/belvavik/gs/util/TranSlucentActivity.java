/*
 * Base activity that makes the status bar translucent at creation and detaches any presenter at
 * destruction.
 */
package com.belvavik.gs.util;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.belvavik.gs.util.presenter.IPresenter;

/**
 * 透明状态栏
 */
public class TranSlucentActivity extends FragmentActivity {
    /**
     * Protected so subclasses can assign it; while it is null, onDestroy detaches nothing.
     */
    protected IPresenter iPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iPresenter != null) {
            iPresenter.detachView();
        }
    }
}
