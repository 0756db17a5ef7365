/*
 * Shows goods details as HTML in a web view and lets taps and long presses on images open a
 * zoomable preview in the hosting detail activity. initView binds views and configures the web
 * view; loadHtml later loads the content and collects its image urls into imageUrls, which the
 * JavaScript bridge reads when an image is clicked. After each page finishes, the bridge's
 * setWebImageClick runs on the view. The preview image loader is set in initData and reset to null
 * when the view is destroyed.
 */
package com.belvavik.gs.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.interheart.bagenge.R;
import com.belvavik.gs.imagepreview.GlideImageLoader;
import com.belvavik.gs.util.BaseFragment;
import com.belvavik.gs.util.ImageJavascriptInterface;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.previewlibrary.ZoomMediaLoader;

/**
 * 商品详情
 */
public class GoodsWebFragment extends BaseFragment implements IObjModeView {

    @BindView(R.id.webview)
    WebView webDetail;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Created in setupWebView; onPageFinished skips setWebImageClick while it is still null.
     */
    private ImageJavascriptInterface jsInterface;

    /**
     * Filled by loadHtml; clickImage falls back to the single clicked url when it is null or
     * empty.
     */
    private String[] imageUrls;

    /**
     * 创建实例的工厂方法
     */
    public static GoodsWebFragment newInstance(int type) {
        GoodsWebFragment fragment = new GoodsWebFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void initView(View view) {
        // Binding must come before initWebView, which dereferences webDetail.
        ButterKnife.bind(this, view);

        initWebView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //用于显示大图
        ZoomMediaLoader.getInstance().init(new GlideImageLoader());
    }

    public void loadHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            // Loads with a null base url after passing the html through Util.getImgContent; null
            // or empty html loads nothing, though image urls are still extracted from it below.
            webDetail.loadDataWithBaseURL(null, Util.getImgContent(html), "text/html", "UTF-8", null);
        }
        imageUrls = ImageJavascriptInterface.getImageUrlsFromHtml(html);
    }

    public void initWebView() {
        setupWebView();
    }

    @Override
    public void showData(ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String text) {

    }

    /**
     * 配置webView
     */
    private void setupWebView() {

        webDetail.setWebChromeClient(new WebChromeClient());

        webDetail.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (jsInterface != null) {
                    jsInterface.setWebImageClick(view);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels any load that hits an SSL error instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the system dialer through ACTION_VIEW and every other url loads
                // in this same web view; returning true tells the WebView the navigation is
                // handled here.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // true also clears the disk cache each time the web view is set up.
        webDetail.clearCache(true);

        final WebSettings settings = webDetail.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // Cached copies are used even when stale, falling back to the network only when none
        // exists.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, http content is blocked inside https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //点击图片查看大图
        jsInterface = new ImageJavascriptInterface("jsCallJavaObj") {
            // Acts only when hosted in GoodsHotDetailsActivity, passing the web view's visible
            // rect so the preview can grow from it, plus the clicked index into imageUrls.
            @Override
            @JavascriptInterface
            public void clickImage(String imgUrl, int index) {
                if (getActivity() instanceof GoodsHotDetailsActivity) {
                    Rect rect = new Rect();
                    webDetail.getGlobalVisibleRect(rect);//用于放大效果
                    if (imageUrls == null || imageUrls.length == 0) {
                        imageUrls = new String[]{imgUrl};
                    }
                    //index 第x张图片
                    ((GoodsHotDetailsActivity) getActivity()).startPreview(rect, index, imageUrls);
                }
            }
        };

        // Exposed to page scripts under the name the interface was created with.
        webDetail.addJavascriptInterface(jsInterface, jsInterface.getJsName());

        webDetail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only image hits are handled: a valid image url opens a one-image preview at
                // index 0. Image hits return true even when no preview opens, consuming the press,
                // while other hit types return false so default handling runs.
                final WebView.HitTestResult hitTestResult = webDetail.getHitTestResult();
                if (hitTestResult == null) return false;
                switch (hitTestResult.getType()) {
                    case WebView.HitTestResult.IMAGE_TYPE:
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        if (getActivity() instanceof GoodsHotDetailsActivity) {
                            String imageUrl = hitTestResult.getExtra();
                            if (URLUtil.isValidUrl(imageUrl)) {
                                Rect rect = new Rect();
                                v.getGlobalVisibleRect(rect);//用于放大效果
                                ((GoodsHotDetailsActivity) getActivity()).startPreview(rect, 0, imageUrl);
                            }
                        }
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the preview loader set in initData so it is not kept past this view.
        ZoomMediaLoader.getInstance().init(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
