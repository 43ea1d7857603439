// Stand-in for AlbumCameraRecorder's LocalFile: a picked or recorded file in the app's storage.
package com.zhongjh.common.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * This stub keeps only uri, mime type, path and duration, while the library's LocalFile also
 * carries size, width and height.
 */
public class LocalFile extends MultiMedia implements Parcelable {
    private final String path;
    private final long duration;

    public LocalFile(Uri uri, String mimeType, String path, long duration) {
        super(uri, mimeType);
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(mimeType);
        dest.writeString(path);
        dest.writeLong(duration);
    }

    public static final Creator<LocalFile> CREATOR = new Creator<LocalFile>() {
        @Override
        public LocalFile createFromParcel(Parcel source) {
            return new LocalFile(source.readParcelable(Uri.class.getClassLoader()), source.readString(),
                    source.readString(), source.readLong());
        }

        @Override
        public LocalFile[] newArray(int size) {
            return new LocalFile[size];
        }
    };
}
