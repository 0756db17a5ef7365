/*
 * Shows one goods image in the zoomable preview and lets a long press save it to storage. A long
 * press opens a dialog with one entry. Choosing it enables the image view's drawing cache, writes
 * that cache as a JPEG at quality 80 to the file returned by IPath.getDir, and asks the media
 * scanner to index the file. Toasts report success, a failed compress or an I/O failure. onDestroy
 * recycles the drawing-cache bitmap and dismisses any dialog still showing.
 */
package com.belvavik.gs.imagepreview;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.interheart.bagenge.R;
import com.belvavik.gs.util.IPath;
import com.belvavik.gs.util.Util;
import com.previewlibrary.view.BasePhotoFragment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description：商品图片大图预览
 */
public class GoodsPreviewFragment extends BasePhotoFragment {
    /**
     * The one save dialog; it is set to null after saving, so the next long press builds a fresh
     * one.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_photo_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveDialog();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    private void showSaveDialog() {
        // A new dialog is built only when none is showing, so repeated long presses do not stack
        // dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(getActivity(), R.style.DefaultDialog);
            View view = getLayoutInflater().inflate(R.layout.dialog_list, null);
            TextView saveTV = (TextView) view.findViewById(R.id.tv_title);
            saveTV.setText("保存");
            saveTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageView.setDrawingCacheEnabled(true);//此步骤一定要加，否则得不到bitmap
                    // Reads the cache right after it is enabled; if the cache is still null,
                    // saveImage shows the failure toast and returns.
                    saveImage();
                    dialog.dismiss();
                    dialog = null;
                }
            });
            // The second setContentView call below replaces this one, together with its
            // match-parent params.
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            dialog.show();
        }
    }

    private void saveImage() {
        Bitmap bitmap = imageView.getDrawingCache();
        // No drawing cache yet (not drawn, or too large): nothing to save.
        if (bitmap == null) {
            Util.showToast(getActivity(), "图片保存失败");
            return;
        }
        File file;
        try {
            file = IPath.getDir();
            // Any I/O failure from here on, including opening the stream, goes to the catch below
            // and shows the failure toast.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // If compress returns false, the retry toast is shown, but the stream is still
                // closed and the media scan below still runs.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)) {
                    Util.showToast(getActivity(), "保存成功 " + file.getAbsolutePath());
                } else {
                    Util.showToast(getActivity(), "请重新保存 " + file.getAbsolutePath());
                }
                bos.flush();
            } finally {
                bos.close();
            }
            Uri uri = Uri.fromFile(file);
            // Broadcasts the file's URI so the system media scanner indexes the saved image.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Util.showToast(getActivity(), "图片保存失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageView != null) {
            // Recycles the bitmap in the drawing cache if saving built one.
            Bitmap orgBitmap = imageView.getDrawingCache();
            if (orgBitmap != null) {
                orgBitmap.recycle();
            }
        }
        // Dismissing a showing dialog here keeps it from outliving the fragment.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
