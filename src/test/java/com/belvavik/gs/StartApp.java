/*
 * Finds the launcher activity through the package manager rather than by class name, so it follows
 * the manifest. With an account it fills both login fields, taps login and polls up to 200 settle
 * steps, about 4 s of app time, for a started activity, then builds that screen in place of the
 * login one; otherwise, or if none starts, the launcher screen stays. After settling it draws the
 * window twice, writes the PNG and prints every visible text.
 */
package com.belvavik.gs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (see README): runs the backend stand-in and the launcher activity under Robolectric,
 * logs in with -Daccount/-Dpassword when given, then saves the screen shown to target/start-screen.png.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        // Set before the first activity is built, since ApiAdapter reads the property on each
        // create.
        System.setProperty("api.base.url", server.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the package has no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
        String account = System.getProperty("account");
        if (account != null) {
            ((EditText) screen.findViewById(com.interheart.bagenge.R.id.et_account)).setText(account);
            ((EditText) screen.findViewById(com.interheart.bagenge.R.id.et_password)).setText(System.getProperty("password", ""));
            screen.findViewById(com.interheart.bagenge.R.id.bt_login).performClick();
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                settle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next != null) {
                // Built with the very intent the login screen started, so its extras arrive.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        // 50 more steps, about 1 s, for the shown screen's loading to finish.
        for (int i = 0; i < 50; i++) {
            settle();
        }
        View root = screen.getWindow().getDecorView();
        // Sized from the laid-out decor view: 360x640dp at xhdpi's 2x density gives 720 by 1280
        // px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first drawing starts the pictures' fade-in; the one saved is drawn after it.
        root.draw(new Canvas(bitmap));
        // 25 steps, about 0.5 s, for the fade-ins to finish before the second drawing overwrites
        // the bitmap.
        for (int i = 0; i < 25; i++) {
            settle();
        }
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + screen.getClass().getSimpleName() + " saved to " + png + "\nIts texts:" + texts);
        server.stop();
    }

    /** Lets 20 ms pass, on the app's clock too, so that pictures fade in as on a device. */
    private static void settle() throws InterruptedException {
        // Advances the looper's clock by 20 ms and runs what comes due; the sleep gives threads
        // off the main looper real time too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with all its descendants.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so their texts are listed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
