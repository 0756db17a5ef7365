/*
 * Robolectric tests of GoodsListActivity for each saleType: the title and first goods, paging as
 * the list scrolls, the auto-turning banner, the empty view, opening a goods detail, and the
 * search icon. start builds the activity with the saleType extra, and names reads the goods names
 * of the cells on screen. The tests poll with waitFor because goods and banners load
 * asynchronously.
 */
package com.belvavik.gs.goods;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.gs.AppTestCase;
import com.belvavik.gs.SearchActivity;
import com.interheart.bagenge.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1200dp tall screen shows several goods cells at once while still leaving later pages for
 * load-more.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class GoodsListActivityTest extends AppTestCase {

    static GoodsListActivity start(int saleType) {
        Intent intent = new Intent().putExtra("saleType", saleType);
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    /** Goods names of the cells on screen, top to bottom. */
    public static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.goods_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void eachSaleTypeShowsItsTitleAndOwnGoods() {
        // Each case is a saleType, its expected title, and then its first goods names in order.
        Object[][] cases = {
                {0, "普通区产品", "星耀智能手机 Pro", "青禾无线蓝牙耳机 Max", "云岭头戴式降噪耳机 Lite"},
                {4, "礼品区产品", "木棉快充充电器 S1", "青禾智能手表 2024款", "南山机械键盘 Air", "云岭智能手机 Lite", "无线蓝牙耳机 运动款"},
                {5, "优惠区产品", "星耀快充充电器 青春版", "木棉智能手表 Mini", "青禾机械键盘 Max", "南山智能手机 X2", "电热水壶 1.7L"},
                {6, "爆品专区", "云岭快充充电器 Plus", "星耀智能手表 Pro", "木棉机械键盘 S1", "青禾智能手机 2024款", "星耀折叠屏手机"},
                {7, "VIP专区", "南山快充充电器 Air", "云岭智能手表 Lite", "星耀机械键盘 青春版", "木棉智能手机 Mini", "云岭平板电脑 学习版"}};
        for (Object[] c : cases) {
            GoodsListActivity a = start((Integer) c[0]);
            RecyclerView rv = a.findViewById(R.id.rcy_view);
            List<Object> expected = Arrays.asList(c).subList(2, c.length);
            // Later pages can add rows, so only the leading names are compared once enough cells
            // are on screen.
            waitFor(() -> names(rv).size() >= expected.size()
                    && names(rv).subList(0, expected.size()).equals(expected));
            assertEquals(c[1], ((TextView) a.findViewById(R.id.common_title_text)).getText().toString());
        }
    }

    @Test
    public void nextPagesLoadAsTheListScrolls() {
        GoodsListActivity a = start(0);
        RecyclerView rv = a.findViewById(R.id.rcy_view);
        // A failed page is asked for again at the next load-more.
        waitFor(() -> names(rv).size() > 0 && a.findViewById(R.id.convenientBanner) != null);
        // Nothing listens on port 1 of localhost, so the next page fails with the network-failure
        // toast.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        // Keeps scrolling to the end on each poll until a load-more has run and failed.
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return "网络连接失败".equals(ShadowToast.getTextOfLatestToast());
        });
        System.setProperty("api.base.url", server.baseUrl());
        // The list returns to the top and the looper settles before paging resumes against the
        // restored server.
        rv.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        // the last goods of pages 1, 2 and 3 (20 a page, 55 in all)
        for (String last : new String[]{"木棉平板电脑 Mini", "星耀蓝牙音箱 青春版", "阳光玫瑰葡萄 2斤"}) {
            // Each poll scrolls to the end until the last cell is the expected page's last goods:
            // 55 goods split as 20, 20 and 15.
            waitFor(() -> {
                rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
                List<String> names = names(rv);
                return !names.isEmpty() && names.get(names.size() - 1).equals(last);
            });
        }
    }

    @Test
    public void bannerShowsThePagesOfItsTypeAndTurns() {
        GoodsListActivity a = start(0);
        // The banner view appears only after its data loads, and it holds two pages for this type.
        waitFor(() -> a.findViewById(R.id.convenientBanner) != null
                && ((ViewPager) ((ViewGroup) a.findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter().getCount() == 2);
        ViewGroup banner = a.findViewById(R.id.convenientBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The banner's second child holds one indicator per page, two here.
        assertEquals(2, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        assertEquals(0, pager.getCurrentItem());
        // 4000ms of looper time turns the banner once, and the next 4000ms wraps it back to page
        // 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void areaWithoutGoodsShowsTheEmptyView() {
        // Sale type 3 has no goods, so the empty view shows and the list is gone.
        GoodsListActivity a = start(3);
        waitFor(() -> a.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.rcy_view).getVisibility());
    }

    @Test
    public void goodsTapOpensItsDetail() {
        GoodsListActivity a = start(4);
        RecyclerView rv = a.findViewById(R.id.rcy_view);
        waitFor(() -> names(rv).contains("青禾智能手表 2024款"));
        // rows: refresh, banner header, then goods 4, 7, ...
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsHotDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("goodsId"));
    }

    @Test
    public void searchIconOpensSearch() {
        GoodsListActivity a = start(0);
        a.findViewById(R.id.iv_right).performClick();
        // lets ButterKnife's debounce enable clicks again: its flag is static and outlives this test
        shadowOf(getMainLooper()).idle();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
