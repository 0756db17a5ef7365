/*
 * Parcelable image entry for the preview library: a URL plus the on-screen bounds the image zooms
 * from. writeToParcel writes url, then bounds, and the Parcel constructor reads them in that
 * order, which must stay matched.
 */
package com.belvavik.gs.imagepreview;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 预览的一张图片：地址和放大前的位置
 */
public class PreviewImageViewBean implements IThumbViewInfo {
    private String url;
    private Rect bounds;

    public PreviewImageViewBean(String url, Rect bounds) {
        this.url = url;
        this.bounds = bounds;
    }

    protected PreviewImageViewBean(Parcel in) {
        url = in.readString();
        // Rect's class loader is needed to rebuild the parcelled Rect.
        bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PreviewImageViewBean> CREATOR = new Parcelable.Creator<PreviewImageViewBean>() {
        @Override
        public PreviewImageViewBean createFromParcel(Parcel source) {
            return new PreviewImageViewBean(source);
        }

        @Override
        public PreviewImageViewBean[] newArray(int size) {
            return new PreviewImageViewBean[size];
        }
    };
}
