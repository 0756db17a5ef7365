/*
 * Login screen: the button checks both fields and passes them to SplashPresenter.login2, which
 * answers through the IObjModeView callbacks. showData stores the returned user, opens
 * MainActivity and finishes this screen, while a failure shows its message as a toast.
 */
package com.belvavik.gs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belvavik.gs.bean.SignInfo;
import com.belvavik.gs.presenter.SplashPresenter;
import com.belvavik.gs.util.TranSlucentActivity;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.interheart.bagenge.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页：登录
 */
public class SplashActivity extends TranSlucentActivity implements IObjModeView {
    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        // iPresenter is inherited; it is set before the click listener, so login always finds it.
        iPresenter = new SplashPresenter(this);
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        // The account is trimmed but the password is not, so spaces count as password characters.
        String password = etPassword.getText().toString();
        // isEmpty is true for null or zero length, so a password of only spaces passes.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Util.showToast(this, "请输入账号和密码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        ((SplashPresenter) iPresenter).login2(this, map);
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        // Assumes the payload is a SignInfo; any other type throws ClassCastException.
        Util.setCurrentUser((SignInfo) objModeBean.getData());
        startActivity(new Intent(this, MainActivity.class));
        Util.changeViewInAnim(this);
        // Finishing removes login from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        Util.showToast(this, msg);
    }
}
