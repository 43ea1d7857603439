/*
 * Saves a remote image into the device's shared image collection. A background thread has Glide
 * fetch the url as a cached file, inserts a new MediaStore image entry, and copies the file's
 * bytes into that entry's stream. It then posts a success or failure toast to the main thread.
 */
package com.lanvaren.bugu.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把网络图片（经 Glide 缓存下载）保存到系统相册
 */
public class DownloadPictureUtil {

    public static void downloadPicture(Context context, String url) {
        // The application context is used because the thread can outlive the screen that started
        // it.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            boolean ok = false;
            try {
                // get() blocks until the download finishes, which is why this work runs on its own
                // thread.
                File file = Glide.with(app).asFile().load(url).submit().get();
                ContentValues values = new ContentValues();
                // The millisecond timestamp gives each save its own display name.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "bugu_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // RELATIVE_PATH is only available from Android Q, so older versions are given
                    // no folder.
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                }
                ContentResolver resolver = app.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
                ok = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception while fetching or copying leaves ok false and produces the failure
            // toast.
            String msg = ok ? "图片已保存到相册" : "图片保存失败";
            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showToast(msg));
        }).start();
    }
}
