package com.belvavik.gs.shoppingcart;

import android.os.Bundle;
import android.view.View;

import com.belvavik.gs.util.BaseFragment;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;

public class ShoppingcartFragment extends BaseFragment implements IObjModeView {

    public static ShoppingcartFragment newInstance(int agentId) {
        ShoppingcartFragment fragment = new ShoppingcartFragment();
        Bundle args = new Bundle();
        args.putInt("agentId", agentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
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
