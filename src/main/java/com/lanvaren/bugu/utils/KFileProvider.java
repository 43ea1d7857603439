/*
 * Builds Uris for files that other apps can open: a FileProvider content Uri on Android 7.0 and
 * later, and a plain file Uri below that.
 */
package com.lanvaren.bugu.utils;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.lanvaren.bugu.base.MyApplication;

import java.io.File;

public class KFileProvider extends FileProvider {
    public final static String AUTHORITY_PATH = ".fileprovider";

    public static Uri getUriForFile(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider". It must match the provider
            // declared in the manifest, or FileProvider throws.
            String authority = MyApplication.getContext().getApplicationInfo().packageName + AUTHORITY_PATH;
            uri = FileProvider.getUriForFile(MyApplication.getContext(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static String getFileProvider() {
        return MyApplication.getContext().getApplicationInfo().packageName + AUTHORITY_PATH;
    }
}
