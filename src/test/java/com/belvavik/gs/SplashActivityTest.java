/*
 * Drives SplashActivity's login form against the test backend and checks the screen started, the
 * toast shown and Util's current user.
 */
package com.belvavik.gs;

import android.content.Intent;
import android.widget.EditText;

import com.belvavik.gs.util.Util;
import com.interheart.bagenge.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestCase {

    private SplashActivity login(String account, String password) {
        // Each call builds a new activity, so every login starts from an empty form.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void loginOpensMainWithTheUserAsCurrent() {
        final SplashActivity activity = login("13800000001", "123456");
        // The screen finishing marks that the login answer was handled, so the next activity and
        // the user can be checked.
        waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, Util.getCurrentUser().getUid());
    }

    @Test
    public void refusedOrEmptyLoginShowsItsMessageAndStays() {
        final SplashActivity activity = login("13800000001", "654321");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A blank account is refused without a wait, so its toast is read at once; this login uses
        // a second activity, and the checks below look at the first.
        login("", "123456");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Still null, as AppTestCase left it before the test.
        assertNull(Util.getCurrentUser());
    }
}
