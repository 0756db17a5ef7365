/*
 * Static helpers shared across screens, plus the process-wide logged-in user. ApiAdapter's
 * interceptor reads that user on every request, so setCurrentUser decides whether calls carry the
 * memId header.
 */
package com.belvavik.gs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belvavik.gs.bean.SignInfo;
import com.interheart.bagenge.R;

public class Util {
    /**
     * Null until set; being static, one value is shared by all screens for the life of the
     * process.
     */
    private static SignInfo currentUser;

    public static SignInfo getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(SignInfo user) {
        currentUser = user;
    }

    public static void showToast(Context context, String text) {
        // A null context or empty text shows nothing.
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 新页面从右侧滑入
     */
    public static void changeViewInAnim(Activity activity) {
        // Takes effect only when called right after startActivity or finish.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void closeInput(Activity activity) {
        // With nothing focused there is no window token, so the keyboard is left as is.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 调起地图应用导航到门店
     */
    public static void goNav(Activity activity, String name, String address, double lat, double lng) {
        // For lat 31.2 and lng 121.5 this gives geo:31.2,121.5?q=31.2,121.5(label), where the
        // label is name and address joined and encoded.
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(name + address) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // This is null when no installed app handles geo URIs, and starting the intent anyway
        // would throw.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            showToast(activity, "未安装地图应用");
        }
    }

    /**
     * 阿里云OSS缩略图
     */
    public static String getAliImageSmall(String url, int width, int height) {
        // Null or empty URLs come back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Width 200 and height 100 append ?x-oss-process=image/resize,m_fill,w_200,h_100.
        return url + "?x-oss-process=image/resize,m_fill,w_" + width + ",h_" + height;
    }

    /**
     * 图片宽度适配屏幕
     */
    public static String getImgContent(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>";
    }
}
