/*
 * Application that at startup initializes Fresco and stores the display density and a height scale
 * in static fields; its other public static fields hold location data shared across the app.
 */
package com.belvavik.gs;

import android.app.Application;
import android.util.DisplayMetrics;

import com.belvavik.gs.find.LocationEvent;
import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApplication extends Application {
    /**
     * -1 until the first location fix.
     */
    public static double latitude = -1;
    /**
     * Also starts at -1.
     */
    public static double longitude = -1;
    public static String address;
    public static String city;
    public static String district;
    public static String province;
    public static LocationEvent locationEvent = new LocationEvent();
    public static float density;
    /**
     * Screen height against a 1280 px design height.
     */
    public static float SCALE_HEIGHT;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in Application.onCreate, before any activity can show a drawee view; it is
        // protected, so a subclass can replace it.
        initFresco();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        // Ratio of screen height to 1280: 1920 px gives 1.5, and 1280 px gives 1.0.
        SCALE_HEIGHT = metrics.heightPixels / 1280f;
    }

    protected void initFresco() {
        Fresco.initialize(this);
    }
}
