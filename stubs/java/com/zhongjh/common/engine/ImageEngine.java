// Stand-in for AlbumCameraRecorder's ImageEngine: the image loader an app hands to the picker.
package com.zhongjh.common.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, ImageView imageView, Uri uri);
}
