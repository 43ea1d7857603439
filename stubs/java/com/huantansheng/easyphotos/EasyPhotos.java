// Stand-in for EasyPhotos' entry point and album builder: starts PickActivity, which hands on to
// the system's picker and camera and returns RESULT_PHOTOS to the caller's onActivityResult.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    private final Activity activity;
    private final Intent intent;

    private EasyPhotos(Activity activity, boolean album, boolean camera) {
        this.activity = activity;
        intent = new Intent(activity, PickActivity.class).putExtra("album", album).putExtra("camera", camera);
    }

    public static EasyPhotos createAlbum(Activity activity, boolean isShowCamera, boolean useWidth,
                                         ImageEngine imageEngine) {
        // useWidth and imageEngine are ignored; the library's album grid loads thumbnails through
        // the engine.
        return new EasyPhotos(activity, true, isShowCamera);
    }

    public static EasyPhotos createCamera(Activity activity, boolean useWidth) {
        return new EasyPhotos(activity, false, true);
    }

    public EasyPhotos setFileProviderAuthority(String authority) {
        intent.putExtra("authority", authority);
        return this;
    }

    public EasyPhotos setCount(int count) {
        intent.putExtra("count", count);
        return this;
    }

    public EasyPhotos setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
        // Ignored here; the library's album offers an original-image toggle.
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
