/*
 * Keeps at most one progress dialog in a shared singleton. showDialog dismisses any dialog still
 * held before creating one on the given activity, and dismissDialog closes it and forgets it.
 */
package com.belvavik.gs.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class DialogUtil {
    private static final DialogUtil instance = new DialogUtil();
    private Dialog dialog;

    public static DialogUtil getInstance() {
        return instance;
    }

    public void showDialog(Activity activity) {
        // Stops two dialogs from stacking when show is called twice without a dismiss.
        dismissDialog();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so a later show never reuses a dialog built on an
        // activity that is gone.
        dialog = null;
    }
}
