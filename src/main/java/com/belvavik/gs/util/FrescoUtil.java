/*
 * Loads an image URL into a Fresco SimpleDraweeView, either as is or decoded at a given size; an
 * empty or null URL clears the view in both forms.
 */
package com.belvavik.gs.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoUtil {
    public static void setImageUrl(SimpleDraweeView view, String url) {
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * 按给定尺寸解码，节省内存
     */
    public static void setImageUrl(SimpleDraweeView view, String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        // width and height are in pixels.
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height));
        // Passing the view's current controller as the old controller lets Fresco reuse it rather
        // than allocate another.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .build());
    }
}
