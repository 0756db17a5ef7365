/*
 * Converts dp to pixels by screen density.
 */
package com.belvavik.gs.util;

import android.content.Context;

public class DisplayUtil {
    private static final DisplayUtil instance = new DisplayUtil();

    public static DisplayUtil getInstance() {
        return instance;
    }

    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds: 3dp at density 1.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
