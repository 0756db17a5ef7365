/*
 * Robolectric tests of the cart tab in MainActivity. showCart opens the activity, picks the tab
 * and keeps the root view. rows() then serialises each laid-out row as name, price, count and
 * chosen flag, so a whole cart state is checked as one string. Each change in the test waits until
 * the reloaded list matches. User 1 starts with three goods and user 2 with none.
 */
package com.belvavik.gs.shoppingcart;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvavik.gs.AppTestCase;
import com.belvavik.gs.MainActivity;
import com.interheart.bagenge.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingcartFragmentTest extends AppTestCase {
    private View root;

    /** Opens MainActivity and picks its cart tab. */
    private void showCart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The root view is kept so that later lookups find the cart's views, including its all-box
        // and empty text.
        root = activity.findViewById(R.id.rcy_cart).getRootView();
    }

    private RecyclerView list() {
        return (RecyclerView) root.findViewById(R.id.rcy_cart);
    }

    private View row(int position, int id) {
        // findViewByPosition returns null for a row that is not laid out, which would fail here.
        return list().getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    /**
     * Each constant is a name and price, each followed by a space, ready for rows() to add the
     * count and chosen flag.
     */
    private static final String A = "星耀智能手机 Pro ¥2942.90 ", B = "南山平板电脑 X2 ¥2230.90 ", C = "不锈钢保温杯 500ml ¥89.00 ";

    /** Each row as "name price count chosen;". */
    private String rows() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list().getChildCount(); i++) {
            View r = list().getChildAt(i);
            s.append(((TextView) r.findViewById(R.id.tv_name)).getText()).append(' ')
                    .append(((TextView) r.findViewById(R.id.tv_price)).getText()).append(' ')
                    .append(((TextView) r.findViewById(R.id.tv_count)).getText()).append(' ')
                    .append(((CheckBox) r.findViewById(R.id.cb_choose)).isChecked() ? 1 : 0).append(';');
        }
        return s.toString();
    }

    private void waitForRows(final String expected) {
        waitFor(() -> expected.equals(rows()));
    }

    @Test
    public void cartTabListsTheUsersGoodsAndEachChangeShowsOnTheNextLoad() {
        loginAs(1);
        showCart();
        // B starts unchosen, so the all-box is unchecked even though A and C are chosen.
        waitForRows(A + "1 1;" + B + "2 0;" + C + "1 1;");
        CheckBox all = (CheckBox) root.findViewById(R.id.cb_all);
        assertEquals(false, all.isChecked());

        row(1, R.id.tv_plus).performClick();
        waitForRows(A + "1 1;" + B + "3 0;" + C + "1 1;");
        row(1, R.id.tv_minus).performClick();
        waitForRows(A + "1 1;" + B + "2 0;" + C + "1 1;");
        // A is at count 1, so a minus is refused with the quantity-error toast and its row stays
        // unchanged.
        row(0, R.id.tv_minus).performClick();
        waitFor(() -> "数量错误".equals(ShadowToast.getTextOfLatestToast()));

        // Choosing B makes every row chosen, which checks the all-box.
        row(1, R.id.cb_choose).performClick();
        waitFor(all::isChecked);
        assertEquals(A + "1 1;" + B + "2 1;" + C + "1 1;", rows());
        all.performClick();
        waitForRows(A + "1 0;" + B + "2 0;" + C + "1 0;");

        // Deleting one of three rows leaves two, so the empty text stays hidden.
        row(2, R.id.tv_delete).performClick();
        waitForRows(A + "1 0;" + B + "2 0;");
        assertEquals(View.GONE, root.findViewById(R.id.tv_cart_empty).getVisibility());
    }

    @Test
    public void emptyCartShowsNoGoods() {
        loginAs(2);
        showCart();
        // User 2's cart is empty, so the empty text shows and the adapter holds no rows.
        waitFor(() -> root.findViewById(R.id.tv_cart_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list().getAdapter().getItemCount());
    }
}
