package com.belvavik.gs.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import com.belvavik.gs.util.TranSlucentActivity;
import com.belvavik.gs.util.Util;

/**
 * 商品详情
 */
public class GoodsHotDetailsActivity extends TranSlucentActivity {

    public static void startInstance(Activity activity, String goodsId) {
        Intent intent = new Intent(activity, GoodsHotDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        activity.startActivity(intent);
        Util.changeViewInAnim(activity);
    }

    public void startPreview(Rect rect, int index, String... urls) {
    }
}
