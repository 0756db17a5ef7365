/*
 * Holds the permission array, which lists only ACCESS_FINE_LOCATION.
 */
package com.belvavik.gs.config;

import android.Manifest;

public class Constants {
    /**
     * 定位权限在前
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };
}
