/*
 * Checks the trade record screen for two logged-in users. For user 1 it checks the first row and
 * paging from 10 to 20 to 25 rows, with the empty view hidden, and for user 2 it checks that the
 * empty view is shown.
 */
package com.belvavik.gs.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvavik.gs.AppTestCase;
import com.interheart.bagenge.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class TradeRecordActivityTest extends AppTestCase {

    @Test
    public void listsTheUsersRecordsPageByPageOrTheEmptyView() {
        loginAs(1);
        TradeRecordActivity activity = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcy_record);
        waitFor(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        // The first row must hold the newest record, given as title, amount and time joined by
        // spaces.
        assertEquals("购买商品 -316.11 2024-09-07 08:12:00", ((TextView) first.findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) first.findViewById(R.id.tv_money)).getText() + " " + ((TextView) first.findViewById(R.id.tv_time)).getText());
        assertEquals(10, list.getAdapter().getItemCount());
        // Each scroll to the last row asks for the next page; the third page is expected to bring
        // only 5 rows.
        for (int size : new int[] {20, 25}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> list.getAdapter().getItemCount() == size);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());

        // User 2 has no records, so a fresh screen must end with the empty view visible.
        loginAs(2);
        TradeRecordActivity empty = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }
}
