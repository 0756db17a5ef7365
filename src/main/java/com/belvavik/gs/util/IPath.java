/*
 * Makes a new timestamped JPEG File under the public Pictures directory.
 */
package com.belvavik.gs.util;

import android.os.Environment;

import java.io.File;

/**
 * 图片保存路径
 */
public class IPath {

    /**
     * 相册目录下新的jpg文件
     */
    public static File getDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only a path is returned, and two calls in one millisecond get the same name.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
