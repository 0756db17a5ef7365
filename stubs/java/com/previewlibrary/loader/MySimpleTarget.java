// Stand-in for the image preview library's MySimpleTarget: how a loader reports the outcome of one load.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
