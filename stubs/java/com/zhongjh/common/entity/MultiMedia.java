// Stand-in for AlbumCameraRecorder's MultiMedia: a media item with its uri and mime type.
package com.zhongjh.common.entity;

import android.net.Uri;

public class MultiMedia {
    protected final Uri uri;
    protected final String mimeType;

    public MultiMedia(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }
}
