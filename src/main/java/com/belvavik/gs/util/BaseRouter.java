/*
 * Opens the screen a banner links to, either store detail or goods detail depending on the link
 * type, passing the banner's link id.
 */
package com.belvavik.gs.util;

import android.app.Activity;

import com.belvavik.gs.bean.BannerBean;
import com.belvavik.gs.find.StoreDetailActivity;
import com.belvavik.gs.goods.GoodsHotDetailsActivity;

/**
 * banner跳转
 */
public class BaseRouter {
    public static final int LINK_STORE = 1;
    public static final int LINK_GOODS = 2;

    /**
     * Link types other than 1 and 2 open nothing.
     */
    public static void bannerJump(Activity activity, BannerBean banner) {
        if (banner.getLinkType() == LINK_STORE) {
            StoreDetailActivity.startInstance(activity, banner.getLinkId());
        } else if (banner.getLinkType() == LINK_GOODS) {
            GoodsHotDetailsActivity.startInstance(activity, banner.getLinkId());
        }
    }

    /**
     * 店铺内banner只链接商品
     */
    public static void bannerJumpStore(Activity activity, BannerBean banner) {
        // The link type is not checked; every store banner opens goods detail with its link id.
        GoodsHotDetailsActivity.startInstance(activity, banner.getLinkId());
    }
}
