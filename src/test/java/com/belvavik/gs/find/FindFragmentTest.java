/*
 * Robolectric tests of MainActivity's find tab: the store list, banners, categories, the city
 * picker, location fixes, pull-to-refresh paging and store search. Each test calls openFindTab,
 * which logs in, builds MainActivity and waits for the category row; the close teardown then
 * destroys that controller. The helpers read text only from rows that are laid out and shown. pull
 * fakes drag gestures on the refresh layout, and pickCity drives the city dialog. forgetLocation
 * clears static location state and sticky EventBus events first, so a fix from one test cannot
 * reach the next.
 */
package com.belvavik.gs.find;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvavik.gs.AppTestCase;
import com.belvavik.gs.MainActivity;
import com.belvavik.gs.MyApplication;
import com.belvavik.gs.goods.GoodsHotDetailsActivity;
import com.interheart.bagenge.R;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 4500dp tall screen lets the list lay out all of its rows at once, so helpers that read
 * laid-out rows see the whole list and not just the first screenful.
 */
@Config(qualifiers = "w360dp-h4500dp")
public class FindFragmentTest extends AppTestCase {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void forgetLocation() {
        // These fields are static on MyApplication and outlive each test, so they are reset here
        // along with the sticky events.
        MyApplication.latitude = -1;
        MyApplication.locationEvent = new LocationEvent();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void close() {
        // controller is set by openFindTab, which every test here calls first.
        controller.destroy();
    }

    private void openFindTab() {
        loginAs(1);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The tab counts as open once its ten category names are shown.
        waitFor(() -> names(R.id.find_tv_category).size() == 10);
    }

    /**
     * Walks every adapter position but keeps only rows the layout manager has laid out whose view
     * is shown. A row that is not laid out, or a hidden text, is skipped rather than counted as
     * empty.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View row = list.getLayoutManager().findViewByPosition(p);
            View text = row == null ? null : row.findViewById(id);
            if (text != null && text.isShown()) {
                out.add(((TextView) text).getText().toString());
            }
        }
        return out;
    }

    private List<String> names(int id) {
        return texts((RecyclerView) main.findViewById(R.id.recyclerView), id);
    }

    private String city() {
        return ((TextView) main.findViewById(R.id.tv_cityname)).getText().toString();
    }

    /**
     * Only attached children are searched. An AssertionError that names the row makes a missing
     * store fail the test clearly, not with a null pointer.
     */
    private View row(String name) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txt_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Each call takes the next started activity off the queue, so calls must follow the order of
     * the clicks. The target class is checked before the extra is returned.
     */
    private static String opened(Activity from, Class<?> target, String extra) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next.getStringExtra(extra);
    }

    /** Drags over the refresh layout: down (dy > 0) from its top, up (dy < 0) from its bottom. */
    private void pull(int dy) {
        ViewGroup layout = (ViewGroup) main.findViewById(R.id.refreshLayout);
        // Starting 10px inside the top edge, or the bottom edge, keeps the down event within the
        // layout.
        float y = dy > 0 ? 10 : layout.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Ten move steps: dy * i / 10 is integer arithmetic, so for dy = -200 step 3 lies 60px
        // above the start, and the up event lands the full dy away.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /**
     * Returns null when no ClassicsFooter child exists.
     */
    private String footer() {
        ViewGroup layout = (ViewGroup) main.findViewById(R.id.refreshLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ClassicsFooter) {
                return ((TextView) layout.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /**
     * The picker and its confirm button are found by their tags "city" and "confirm" in the latest
     * dialog. cityIndex is the picker value, not a city id.
     */
    private void pickCity(int cityIndex) {
        main.findViewById(R.id.tv_cityname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.getWindow().getDecorView().findViewWithTag("city")).setValue(cityIndex);
        dialog.getWindow().getDecorView().findViewWithTag("confirm").performClick();
    }

    @Test
    public void deniedLocationShowsGuangzhouWithBannersAndCategoriesThatOpenTheirPages() throws Exception {
        // No location permission is granted here, so the tab falls back to Guangzhou.
        openFindTab();
        waitFor(() -> names(R.id.txt_name).size() == 20);
        assertEquals("广州市", city());
        assertEquals("优品数码(天河城店)", names(R.id.txt_name).get(0));
        assertEquals("手机数码", names(R.id.find_tv_category).get(0));

        row("鲜果时光(体育西店)").performClick();
        assertEquals("3", opened(main, StoreDetailActivity.class, "id"));
        // a map app that takes geo: links
        ComponentName map = new ComponentName("com.maps.app", "com.maps.app.MapActivity");
        // A map activity that takes geo: links is registered so the navigation tap resolves to it.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(map);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(map, geo);
        row("鲜果时光(体育西店)").findViewById(R.id.img_nav).performClick();
        Intent nav = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        // The decoded link puts latitude,longitude both in the path and in the query, labelled
        // with the store name and then, after a newline, its address.
        assertEquals("geo:23.1365,113.3211?q=23.1365,113.3211(鲜果时光(体育西店)\n广州市天河区体育西路103号)",
                Uri.decode(nav.getDataString()));

        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpage_star);
        // Banner page 0 opens a store and page 1 opens a goods item, each read through the pager's
        // tagged page views.
        assertEquals(3, pager.getAdapter().getCount());
        pager.findViewWithTag(0).findViewById(R.id.sdv_banner).performClick();
        assertEquals("1", opened(main, StoreDetailActivity.class, "id"));
        pager.findViewWithTag(1).findViewById(R.id.sdv_banner).performClick();
        assertEquals("1", opened(main, GoodsHotDetailsActivity.class, "goodsId"));
    }

    @Test
    public void refreshReplacesTheStoresAndLoadMoreAppendsUntilAShortPage() {
        openFindTab();
        waitFor(() -> names(R.id.txt_name).size() == 20);
        // A failed pull-up asks for the same page at the next one.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        pull(-200);
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // Restores the test server so the retried pull-up reaches it.
        System.setProperty("api.base.url", server.baseUrl());
        pull(-200);
        // 20 stores plus a 3-store page gives 23, and a page shorter than 20 switches the footer
        // to "no more data".
        waitFor(() -> names(R.id.txt_name).size() == 23);
        assertEquals("文具小铺(客村店)", names(R.id.txt_name).get(22));
        assertEquals("没有更多数据了", footer());
        // A pull down reloads page 1, replacing the 23 rows with the first 20.
        pull(200);
        waitFor(() -> names(R.id.txt_name).size() == 20);
        assertEquals("优品数码(天河城店)", names(R.id.txt_name).get(0));
    }

    @Test
    public void pickedCityShowsItsStoresOrTheEmptyViewAndARefreshKeepsItAndPagesAfresh() {
        openFindTab();
        waitFor(() -> names(R.id.txt_name).size() == 20);
        // Index 2 is Foshan, which has no stores, so the list empties and the empty view shows.
        pickCity(2);
        waitFor(() -> names(R.id.txt_name).isEmpty() && main.findViewById(R.id.rl_empty).isShown());
        assertEquals("佛山市", city());
        // Index 1 is Shenzhen, whose three stores fit in one short page.
        pickCity(1);
        List<String> shenzhen = Arrays.asList("优品数码(华强北店)", "悦家生活馆(南山店)", "鲜果时光(罗湖店)");
        waitFor(() -> names(R.id.txt_name).equals(shenzhen));
        assertEquals("深圳市", city());
        pull(200);
        // A short page ends paging again once the refreshed stores arrived.
        waitFor(() -> "没有更多数据了".equals(footer()));
        assertEquals(shenzhen, names(R.id.txt_name));
        // A newly picked city pages afresh.
        pickCity(0);
        waitFor(() -> names(R.id.txt_name).size() == 20);
        pull(-200);
        waitFor(() -> names(R.id.txt_name).size() == 23);
        assertEquals("文具小铺(客村店)", names(R.id.txt_name).get(22));
    }

    private static Location fix() {
        // A GPS fix stamped with the current elapsed time, so it reads as fresh.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    @Test
    public void locatedCityShowsItsFirstPageNearestFirst() {
        // With the permission granted, the fragment asks for a fix instead of falling back to a
        // default city.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openFindTab();
        // The geocoder is reached by reflection through the fragment's locationClient and its
        // client field, so the test can feed it an address.
        Object client = ReflectionHelpers.getField(ReflectionHelpers.getField(main.getSupportFragmentManager().getFragments().get(0), "locationClient"), "client");
        LocationManager manager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // A fix with no known place is skipped; the next one is used.
        shadowOf(manager).simulateLocation(fix());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first fix has no geocoded address, so no stores load from it.
        assertEquals(Collections.emptyList(), names(R.id.txt_name));
        // A pull-up before the fix pages all cities' stores; the fix then asks for its city's page 1.
        pull(-200);
        waitFor(() -> !names(R.id.txt_name).isEmpty());
        Address address = new Address(Locale.SIMPLIFIED_CHINESE);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("福田区");
        address.setAddressLine(0, "深圳市福田区福华路");
        // The geocoder now answers with a Shenzhen address for the next fix.
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Collections.singletonList(address));
        shadowOf(manager).simulateLocation(fix());
        waitFor(() -> names(R.id.txt_name).size() == 3);
        assertEquals("深圳市", city());
        // The stores are ordered by distance, 2.6km, 5.9km and then 12.3km, not in the order the
        // city picker lists them.
        assertEquals(Arrays.asList("优品数码(华强北店)", "鲜果时光(罗湖店)", "悦家生活馆(南山店)"), names(R.id.txt_name));
        assertEquals(Arrays.asList("2.6km", "5.9km", "12.3km"), names(R.id.txt_disten));
    }

    @Test
    public void searchFindsStoresByKeyword() {
        openFindTab();
        // The search button starts StoreListActivity. Its intent is reused below for two separate
        // instances.
        main.findViewById(R.id.bt_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Two searches, then the screen closes: the answer to the first comes to no screen.
        ActivityController<StoreListActivity> closed = Robolectric.buildActivity(StoreListActivity.class, next).setup();
        closed.get().findViewById(R.id.find_tv_search).performClick();
        closed.get().findViewById(R.id.find_tv_search).performClick();
        closed.destroy();
        // A fresh instance built from the same intent runs the search that is checked.
        StoreListActivity search = Robolectric.buildActivity(StoreListActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.find_et_keyword)).setText("天河路");
        search.findViewById(R.id.find_tv_search).performClick();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.find_rv_stores);
        // "天河路" matches three stores across two chains, in the order shown.
        waitFor(() -> texts(list, R.id.txt_name).size() == 3);
        assertEquals(Arrays.asList("优品数码(天河城店)", "悦家生活馆(正佳店)", "优品数码(岗顶店)"), texts(list, R.id.txt_name));
    }
}
