/*
 * Goods detail page: startInstance passes goodsId, and onCreate attaches a GoodsWebFragment to
 * fl_content and asks GoodsDetailPresenter for the item. showData writes the name to the title
 * view and loads the HotBean content, as HTML, into that fragment. startPreview opens the preview
 * library over a list of image URLs.
 */
package com.belvavik.gs.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.TextView;

import com.belvavik.gs.bean.HotBean;
import com.belvavik.gs.imagepreview.GoodsPreviewFragment;
import com.belvavik.gs.imagepreview.PreviewImageViewBean;
import com.belvavik.gs.presenter.GoodsDetailPresenter;
import com.belvavik.gs.util.TranSlucentActivity;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.interheart.bagenge.R;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class GoodsHotDetailsActivity extends TranSlucentActivity implements IObjModeView {
    private TextView tvName;
    private GoodsWebFragment webFragment;

    public static void startInstance(Activity activity, String goodsId) {
        Intent intent = new Intent(activity, GoodsHotDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        activity.startActivity(intent);
        Util.changeViewInAnim(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        tvName = (TextView) findViewById(R.id.tv_goods_name);
        // After recreation the FragmentManager restores the earlier fragment, so it is looked up
        // first and only added when absent, which avoids a second copy.
        webFragment = (GoodsWebFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (webFragment == null) {
            webFragment = GoodsWebFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, webFragment).commit();
        }
        // The request starts after webFragment is set, so showData never sees it null.
        iPresenter = new GoodsDetailPresenter(this);
        ((GoodsDetailPresenter) iPresenter).loadGoodsDetail(getIntent().getStringExtra("goodsId"));
    }

    /**
     * 查看大图，可在非UI线程调用
     */
    public void startPreview(final Rect rect, final int index, final String... urls) {
        // runOnUiThread runs at once when called on the UI thread and posts the work otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<PreviewImageViewBean> list = new ArrayList<>();
                for (String url : urls) {
                    // Every image gets the same rect; index picks the image shown first, so URLs
                    // a, b, c with index 1 open on b.
                    list.add(new PreviewImageViewBean(url, rect));
                }
                GPreviewBuilder.from(GoodsHotDetailsActivity.this)
                        .setData(list)
                        .setCurrentIndex(index)
                        .setUserFragment(GoodsPreviewFragment.class)
                        .start();
            }
        });
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        // Assumes the payload is a HotBean.
        HotBean bean = (HotBean) objModeBean.getData();
        tvName.setText(bean.getName());
        webFragment.loadHtml(bean.getContent());
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        Util.showToast(this, msg);
    }
}
