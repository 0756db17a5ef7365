package com.belvavik.gs;

import android.os.Looper;

import com.belvavik.gs.bean.SignInfo;
import com.belvavik.gs.util.Util;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for each test and points the app's API base URL at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        System.setProperty("api.base.url", server.baseUrl());
        Util.setCurrentUser(null);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Logs in as the given user without going through the splash screen. */
    protected static void loginAs(int uid) {
        Util.setCurrentUser(new Gson().fromJson("{\"uid\":" + uid + "}", SignInfo.class));
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds: the app's answers arrive there. */
    protected static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }
}
