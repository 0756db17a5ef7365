/*
 * Bridges image taps in a WebView page to Java and lists image addresses found in HTML. The
 * injected script calls window.<jsName>.clickImage, so the subclass must be added to the WebView
 * under getJsName() for taps to arrive.
 */
package com.belvavik.gs.util;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网页图片点击：页面里每张图片点击时调用 clickImage(src, index)
 */
public abstract class ImageJavascriptInterface {
    /**
     * Group 1 is the quoted src value: <IMG alt='a' src="x.png"> yields x.png, and an unquoted src
     * is not matched.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private final String jsName;

    public ImageJavascriptInterface(String jsName) {
        this.jsName = jsName;
    }

    public String getJsName() {
        return jsName;
    }

    /**
     * 给页面的每张图片加上点击事件，index 为图片在页面中的序号
     */
    public void setWebImageClick(WebView webView) {
        // Only img elements present when this runs get handlers, and the inner function fixes j
        // for each image.
        webView.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){(function(j){imgs[j].onclick=function(){window."
                + jsName + ".clickImage(this.src,j);};})(i);}})()");
    }

    /**
     * 图片被点击，由页面脚本调用（不在UI线程）
     */
    public abstract void clickImage(String imgUrl, int index);

    /**
     * html中图片的地址，按页面顺序
     */
    public static String[] getImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(html)) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                urls.add(matcher.group(1));
            }
        }
        // Empty or null HTML gives a zero-length array.
        return urls.toArray(new String[0]);
    }
}
