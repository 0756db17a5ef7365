/*
 * Store page: startInstance passes the store id as a string extra. onCreate builds the mall, goods
 * and classify fragments for that id, gives them to FragmentTabs with the three tab views, and
 * asks StoreDetailPresenter for the store info that showData fills into logo, name and address.
 * While alive, the activity listens on the default EventBus for GoodsTotalEvent to label the goods
 * tab; it registers in onCreate and unregisters in onDestroy.
 */
package com.belvavik.gs.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belvavik.gs.bean.StoreBean;
import com.belvavik.gs.presenter.StoreDetailPresenter;
import com.belvavik.gs.store.GoodsTotalEvent;
import com.belvavik.gs.store.SotreMallFragment;
import com.belvavik.gs.store.StoreClassifyFragment;
import com.belvavik.gs.store.StoreGoodListFragment;
import com.belvavik.gs.util.FrescoUtil;
import com.belvavik.gs.util.FragmentTabs;
import com.belvavik.gs.util.TranSlucentActivity;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.interheart.bagenge.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺详情
 */
public class StoreDetailActivity extends TranSlucentActivity implements IObjModeView {
    private SimpleDraweeView sdvLogo;
    private TextView tvName;
    private TextView tvAddress;
    private TextView[] tabs;

    public static void startInstance(Activity activity, String id) {
        Intent intent = new Intent(activity, StoreDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        Util.changeViewInAnim(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_detail);
        sdvLogo = (SimpleDraweeView) findViewById(R.id.store_sdv_logo);
        tvName = (TextView) findViewById(R.id.store_tv_name);
        tvAddress = (TextView) findViewById(R.id.store_tv_address);
        tabs = new TextView[]{(TextView) findViewById(R.id.store_tab_mall), (TextView) findViewById(R.id.store_tab_goods),
                (TextView) findViewById(R.id.store_tab_classify)};
        // 商品页发出的总数要在它第一次加载前就能收到
        EventBus.getDefault().register(this);

        String id = getIntent().getStringExtra("id");
        // The extra must be a decimal integer: "12" gives 12, while null or non-numeric text
        // throws NumberFormatException and the screen fails to open. The fragments get the int and
        // the presenter the original string.
        int agentId = Integer.parseInt(id);
        // Listed in the same order as tabs: mall, goods, classify.
        Fragment[] fragments = new Fragment[]{SotreMallFragment.newInstance(agentId), StoreGoodListFragment.newInstance(agentId),
                StoreClassifyFragment.newInstance(agentId)};
        new FragmentTabs(this, R.id.store_fl_content, fragments, tabs);

        StoreDetailPresenter presenter = new StoreDetailPresenter(this);
        iPresenter = presenter;
        presenter.loadShopInfo(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsTotal(GoodsTotalEvent event) {
        // tabs[1] is the goods tab; MAIN thread mode runs setText on the UI thread whatever thread
        // posted the event.
        tabs[1].setText(getString(R.string.store_goods_total, event.total));
    }

    @Override
    protected void onDestroy() {
        // Without this, the default EventBus would keep a reference to the destroyed activity and
        // go on delivering to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        // The cast assumes the presenter delivered a StoreBean.
        StoreBean bean = (StoreBean) objModeBean.getData();
        FrescoUtil.setImageUrl(sdvLogo, bean.getLogo());
        tvName.setText(bean.getName());
        tvAddress.setText(bean.getAddress());
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        Util.showToast(this, msg);
    }
}
