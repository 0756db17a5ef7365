/*
 * Robolectric tests of GoodsHotDetailsActivity: its goods HTML in a WebView, the image preview
 * opened from the page script or a long press, tel links, and saving a previewed picture as a
 * JPEG. open launches the screen through startInstance, the way a goods tap does, and waits until
 * the WebView has loaded data. clickImage then calls the page's JavaScript interface from a worker
 * thread and waits for a started activity. nextPreview builds GPreviewActivity from that intent
 * and returns its pager, and shownUrl reads which picture that pager shows.
 */
package com.belvavik.gs.goods;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavik.gs.AppTestCase;
import com.belvavik.gs.imagepreview.GoodsPreviewFragment;
import com.belvavik.gs.util.ImageJavascriptInterface;
import com.belvavik.gs.util.Util;
import com.interheart.bagenge.R;
import com.previewlibrary.GPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsHotDetailsActivityTest extends AppTestCase {

    private GoodsHotDetailsActivity detail;
    private WebView web;

    /** Opens the goods the way a goods tap does and waits for its html. */
    private void open(String goodsId) {
        // A bare host activity lets startInstance build the real launch intent, which is then
        // replayed into the detail activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsHotDetailsActivity.startInstance(host, goodsId);
        detail = Robolectric.buildActivity(GoodsHotDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        web = (WebView) detail.findViewById(R.id.webview);
        // The HTML is loaded with loadDataWithBaseURL once the goods arrive, so that call marks
        // the page as ready.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
    }

    private ViewPager nextPreview() {
        Intent intent = shadowOf(detail).getNextStartedActivity();
        GPreviewActivity preview = Robolectric.buildActivity(GPreviewActivity.class, intent).setup().get();
        // The pager is the first child of the preview's content view.
        return (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String shownUrl(ViewPager pager) {
        // Reads the URL of the picture at the pager's current index.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return ((GoodsPreviewFragment) page).getBeanViewInfo().getUrl();
    }

    /** The page script calls clickImage on its own thread. */
    private void clickImage(String src, int index) throws Exception {
        ImageJavascriptInterface js = (ImageJavascriptInterface) shadowOf(web).getJavascriptInterface("jsCallJavaObj");
        // join makes sure the call has returned. The waitFor that follows lets the main looper run
        // any work the call handed over, until an activity start is queued.
        Thread thread = new Thread(() -> js.clickImage(src, index));
        thread.start();
        thread.join();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
    }

    @Test
    public void showsTheGoodsOwnHtmlAndPreviewsTheClickedImage() throws Exception {
        open("1");
        assertEquals("星耀智能手机 Pro", ((TextView) detail.findViewById(R.id.tv_goods_name)).getText().toString());
        String img = server.baseUrl() + "img/";
        // The expected page is the goods detail wrapped by Util.getImgContent, with image sources
        // pointing at the test server's img/ path.
        assertEquals(Util.getImgContent("<p>商品详情</p><img src=\"" + img + "g1_1.jpg\"><img src=\"" + img + "g1_2.jpg\">"),
                shadowOf(web).getLastLoadDataWithBaseURL().data);
        // No plain http content in a secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // Finishing the page by hand fires the script injection that binds each image's click to
        // clickImage(this.src, j).
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.jsCallJavaObj.clickImage(this.src,j)"));

        // Clicking the second of two images gives a two-page preview opened at index 1.
        clickImage(img + "g1_2.jpg", 1);
        ViewPager pager = nextPreview();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(img + "g1_2.jpg", shownUrl(pager));
    }

    @Test
    public void pageWithoutImagesLongPressAndTelLinks() throws Exception {
        // Goods 2 has no images in its HTML, so a clicked URL gives a one-page preview of that URL
        // alone.
        open("2");
        clickImage("http://shop.test/a.jpg", 0);
        ViewPager pager = nextPreview();
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("http://shop.test/a.jpg", shownUrl(pager));

        // The long press reads the WebView's hit test result, which is set here to an image.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://shop.test/b.jpg"));
        // WebView hands performLongClick to its provider, a no-op under Robolectric: press as the provider would.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        assertEquals("http://shop.test/b.jpg", shownUrl(nextPreview()));

        // Returning true means the WebView does not load the tel: link itself; instead a VIEW
        // intent carrying the same URI is started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234"));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    /** Alike within a JPEG's error. */
    private static void assertSameColour(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) <= 8);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewShowsTheServedPictureAndLongPressSavesItAsJpeg() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("3");
        // The first src in the HTML is fetched straight from the server to learn its top-left
        // colour.
        Matcher src = Pattern.compile("src=\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        src.find();
        int colour;
        try (InputStream in = new URL(src.group(1)).openStream()) {
            colour = BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
        clickImage(src.group(1), 0);
        ImageView image = (ImageView) nextPreview().getChildAt(0);
        // The preview may load asynchronously, so the test waits until its bitmap shows the same
        // top-left pixel.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == colour);

        image.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView save = (TextView) dialog.findViewById(R.id.tv_title);
        assertEquals("保存", save.getText().toString());
        save.performClick();

        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is "保存成功 " followed by the path, so substring(5) skips the four characters and
        // the space.
        assertTrue(toast, toast.startsWith("保存成功 "));
        File file = new File(toast.substring(5));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getParentFile());
        assertTrue(file.getName().endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The centre pixel is compared with tolerance because JPEG compression shifts colours
        // slightly.
        assertSameColour(colour, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }
}
