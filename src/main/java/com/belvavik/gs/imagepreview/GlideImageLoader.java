/*
 * Plugs Glide into the preview library's IZoomMediaLoader, so the zoomable viewer can load still
 * images and GIFs and learn each load's outcome through the library's MySimpleTarget. Still images
 * are decoded to a bitmap and set on the view by hand, while GIFs go straight into the view with a
 * listener attached. Both kinds fall back to the default_rectangle drawable on error. onStop and
 * clearMemory pass lifecycle pauses and memory trimming on to Glide.
 */
package com.belvavik.gs.imagepreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.interheart.bagenge.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class GlideImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(@NonNull Fragment context, @NonNull String path, final ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        // Because the bitmap loads into a custom target rather than the view, Glide does not set
        // it, so onResourceReady must do that before notifying the library.
        Glide.with(context).asBitmap().load(path).apply(new RequestOptions().error(R.drawable.default_rectangle)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
                simpleTarget.onResourceReady();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Passes on the error drawable Glide supplies, so the library can act on the
                // failure.
                simpleTarget.onLoadFailed(errorDrawable);
            }
        });
    }

    @Override
    public void displayGifImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        // GIFs are cached on disk as decoded resources, and dontAnimate skips any transition when
        // the drawable appears.
        Glide.with(context).asGif().load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.default_rectangle).dontAnimate()).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // This callback gives no drawable, so the library is told of the failure with
                // null.
                simpleTarget.onLoadFailed(null);
                // Returning false lets Glide go on with its normal handling, including putting the
                // error drawable into the view.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                simpleTarget.onResourceReady();
                // Returning false lets Glide go on to put the GIF into the view target.
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void onStop(@NonNull Fragment fragment) {
        // Pauses the requests that belong to this fragment's Glide request manager.
        Glide.with(fragment).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context c) {
        Glide.get(c).clearMemory();
    }
}
