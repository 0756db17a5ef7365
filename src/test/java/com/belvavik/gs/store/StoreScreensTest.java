/*
 * Drives the store detail screen and the shop-owner banner adapter under Robolectric against the
 * server of AppTestCase. Each test opens a screen through its real intent and reads the shown text
 * of the whole window as one '|'-joined string with texts(). It finds views to click by id through
 * find(), and assertOpened then checks the intent that each click started. Loaded data is awaited
 * with waitFor. The goods test also points the api.base.url system property at a closed port to
 * make one request fail, then restores it.
 */
package com.belvavik.gs.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belvavik.gs.AppTestCase;
import com.belvavik.gs.bean.BannerBean;
import com.belvavik.gs.find.StoreDetailActivity;
import com.belvavik.gs.goods.GoodsHotDetailsActivity;
import com.belvavik.gs.home.adpter.HomeShopOwnerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.interheart.bagenge.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1200dp-tall screen lets the long store page lay out more rows at once; collect() skips views
 * that are not shown, so every text asserted below must be on screen.
 */
@Config(qualifiers = "h1200dp")
public class StoreScreensTest extends AppTestCase {

    /**
     * Walks the tree depth first, parents before children, adding each shown view whose id
     * matches; id 0 instead matches every TextView, as && binds tighter than ||. A view that is
     * not shown is skipped with its whole subtree, so hidden tabs add nothing.
     */
    private static void collect(View view, int id, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id || id == 0 && view instanceof TextView) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static List<View> find(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /**
     * Text of every shown TextView in tree order, each followed by '|', so views "A" and "B" give
     * "A|B|"; the asserts wrap names in bars to match whole texts rather than parts of longer
     * ones.
     */
    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (View view : find(root, 0)) {
            out.append(((TextView) view).getText()).append('|');
        }
        return out.toString();
    }

    /**
     * Takes the next intent from the shadow's queue of started activities, so successive calls
     * check clicks in the order they happened; the component class and one string extra must both
     * match.
     */
    private static void assertOpened(Activity from, Class<?> target, String key, String value) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
    }

    /**
     * Starts the store screen the way the app does, from a plain host activity through
     * startInstance, checks that the id travels as the "id" extra, then builds the activity from
     * that very intent.
     */
    private static StoreDetailActivity openStore(String id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoreDetailActivity.startInstance(host, id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(id, intent.getStringExtra("id"));
        return Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
    }

    @Test
    public void storePageShowsStoreAndMallTabOpensGoods() {
        // A store id the backend lacks must end in the store-not-found toast instead of a page.
        openStore("99");
        waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
        StoreDetailActivity activity = openStore("1");
        View screen = activity.getWindow().getDecorView();
        // Two sing_bg views plus the last catalog text and the last category name mark that the
        // store, its goods cards and the category row have all loaded.
        waitFor(() -> find(screen, R.id.sing_bg).size() == 2 && texts(screen).contains("数码配件|")
                && texts(screen).contains("木棉配件专区|50积分|"));
        assertTrue(texts(screen).startsWith("优品数码(天河城店)|广州市天河区天河路208号|"));
        assertTrue(texts(screen).endsWith("|星耀手机专区|500积分|青禾耳机专区|200积分|云岭电脑专区|800积分|木棉配件专区|50积分|"
                + "手机|耳机音箱|电脑平板|智能穿戴|数码配件|"));

        // The second sing_bg card is expected to open goods 8; after it, the third child of the
        // horizontal list under hsc is expected to open goods 3.
        find(screen, R.id.sing_bg).get(1).performClick();
        assertOpened(activity, GoodsHotDetailsActivity.class, "goodsId", "8");
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.hsc)).getChildAt(0)).getChildAt(2).performClick();
        assertOpened(activity, GoodsHotDetailsActivity.class, "goodsId", "3");
    }

    @Test
    public void classifyTabListsCatalogAndBrands() {
        StoreDetailActivity activity = openStore("2");
        View screen = activity.getWindow().getDecorView();
        // Switching to the classify tab brings in the store's catalogs and the brand names; the
        // page is checked from its end, while the store header stays at its start.
        activity.findViewById(R.id.store_tab_classify).performClick();
        waitFor(() -> texts(screen).endsWith("分类|厨房用品|床上用品|收纳整理|生活电器|星耀|青禾|云岭|木棉|南山|"));
        assertTrue(texts(screen).startsWith("悦家生活馆(正佳店)|"));
    }

    @Test
    public void goodsTabPagesAndShowsTotalAndANewSortPagesAgain() {
        StoreDetailActivity activity = openStore("1");
        View screen = activity.getWindow().getDecorView();
        TextView tab = (TextView) activity.findViewById(R.id.store_tab_goods);
        tab.performClick();
        RecyclerView goods = (RecyclerView) activity.findViewById(R.id.rcy_view);
        // The tab title carries the total of the list, 60 here, while the adapter first holds 51
        // rows.
        waitFor(() -> "商品(60)".equals(tab.getText().toString()) && texts(screen).contains("|星耀智能手机 Pro|"));
        assertEquals(51, goods.getAdapter().getItemCount());
        // A failed page is asked for again at the next load-more.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        goods.scrollToPosition(50);
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("api.base.url", server.baseUrl());
        // Scrolling back and idling the main looper lets the next scroll to row 50 start a fresh
        // load-more, which must now bring 10 more rows, 51 to 61.
        goods.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        goods.scrollToPosition(50);
        waitFor(() -> goods.getAdapter().getItemCount() == 61);
        goods.scrollToPosition(60);
        waitFor(() -> texts(screen).contains("|南山手机壳 Air|"));
        // The condition scrolls to the last row each time it is evaluated, so each newly loaded
        // page is passed in turn until the end-of-list text shows.
        waitFor(() -> {
            goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
            return texts(screen).contains("|没有更多了|");
        });
        // A new sort starts at page 1 and pages again.
        activity.findViewById(R.id.tv_price).performClick();
        waitFor(() -> goods.getAdapter().getItemCount() == 51);
        goods.scrollToPosition(50);
        waitFor(() -> goods.getAdapter().getItemCount() == 61);
    }

    @Test
    public void shopOwnerAdapterShowsFirstBannerInVlayoutList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        list.setLayoutManager(manager);
        DelegateAdapter adapter = new DelegateAdapter(manager);
        // Gson reads this lenient JSON with unquoted names and single quotes; only the first
        // banner links, to store 2, and the second has just a logo.
        List<BannerBean> banners = new Gson().fromJson("[{logo:'http://h/a.jpg',linkType:1,linkId:'2'},{logo:'http://h/b.jpg'}]",
                new TypeToken<List<BannerBean>>() {
                }.getType());
        adapter.addAdapter(new HomeShopOwnerAdapter(activity, new SingleLayoutHelper(), 1, 5, banners));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Running the main looper's pending work lets the RecyclerView lay out the adapter's views
        // before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        SimpleDraweeView logo = (SimpleDraweeView) list.findViewById(R.id.sdv_logo);
        // The controller's text is checked for the first banner's url, showing that banner's logo
        // was the one set.
        assertTrue(logo.getController().toString().contains("http://h/a.jpg"));
        logo.performClick();
        assertOpened(activity, StoreDetailActivity.class, "id", "2");
    }
}
