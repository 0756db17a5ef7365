/*
 * Robolectric tests of the search screen against the test backend that AppTestCase starts,
 * covering keyword search, the sort buttons and the filter popup. Answers arrive on the main
 * looper, so each check polls with waitFor on the goods names that GoodsListActivityTest.names
 * reads from the RecyclerView.
 */
package com.belvavik.gs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.interheart.bagenge.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.belvavik.gs.goods.GoodsListActivityTest.names;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1200dp-tall screen lets the list lay out more rows at once.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class SearchActivityTest extends AppTestCase {
    private SearchActivity activity;

    @Before
    public void open() {
        // setup drives the activity through create, start, resume and visibility before each test.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.goods_et_keyword)).setText(keyword);
        activity.findViewById(R.id.goods_bt_search).performClick();
    }

    private List<String> shown() {
        return names((RecyclerView) activity.findViewById(R.id.rcy_view));
    }

    /** Taps a sort button and waits until the goods shown first is the given one. */
    private void tap(int id, String first) {
        activity.findViewById(id).performClick();
        // Waiting for the named first item, and not just any list, skips the order shown before
        // the sort answer arrives.
        waitFor(() -> !shown().isEmpty() && shown().get(0).equals(first));
    }

    @Test
    public void keywordListsMatchingGoodsOfAllStoresAndNoMatchShowsEmptyView() {
        search("手机");
        waitFor(() -> shown().size() > 4 && shown().get(0).equals("星耀智能手机 Pro"));
        for (String name : shown()) {
            assertTrue(name, name.contains("手机"));
        }
        // the 17th and last match is a goods of store 24
        RecyclerView rv = activity.findViewById(R.id.rcy_view);
        waitFor(() -> {
            // The scroll is reissued on each poll so it takes effect once those rows exist.
            rv.scrollToPosition(17);
            return shown().get(shown().size() - 1).equals("星耀折叠屏手机");
        });

        search("不存在的词");
        waitFor(() -> activity.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sortButtonsReorderAndPriceAndSalesFlipOnSecondTap() {
        search("手机");
        waitFor(() -> !shown().isEmpty() && shown().get(0).equals("星耀智能手机 Pro"));
        tap(R.id.tv_price, "星耀折叠屏手机");
        tap(R.id.tv_price, "星耀手机壳 青春版");
        tap(R.id.tv_sell_count, "青禾老人手机 2024款");
        tap(R.id.tv_sell_count, "星耀智能手机 二手95新");
        // Comprehensive brings back the order of the plain search.
        tap(R.id.tv_comprehensive, "星耀智能手机 Pro");
    }

    @Test
    public void filterPopupNarrowsByMonthAndPriceRange() {
        search("手机");
        waitFor(() -> !shown().isEmpty() && shown().get(0).equals("星耀智能手机 Pro"));
        tap(R.id.tv_price, "星耀折叠屏手机");
        // tv_choose lists by id again and opens the popup
        tap(R.id.tv_choose, "星耀智能手机 Pro");
        // Robolectric records the latest PopupWindow shown, here the filter popup that tv_choose
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        ((GridView) content.findViewById(R.id.gv_type1)).performItemClick(null, 0, 0);
        ((GridView) content.findViewById(R.id.gv_type2)).performItemClick(null, 3, 3);
        // Confirming closes the popup, and the list then narrows to the goods that pass both
        // choices.
        content.findViewById(R.id.bt_commit).performClick();
        assertFalse(popup.isShowing());
        // month 6 and above 3000
        waitFor(() -> shown().equals(Arrays.asList("云岭智能手机 Lite", "南山智能手机 X2", "青禾智能手机 2024款", "木棉智能手机 Mini")));
    }
}
