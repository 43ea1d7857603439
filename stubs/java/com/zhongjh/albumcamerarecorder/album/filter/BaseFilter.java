// Stand-in for AlbumCameraRecorder's BaseFilter: checks the items of the filter's mime types.
package com.zhongjh.albumcamerarecorder.album.filter;

import android.content.Context;

import com.zhongjh.common.entity.IncapableCause;
import com.zhongjh.common.entity.MultiMedia;
import com.zhongjh.common.enums.MimeType;

import java.util.Set;

public abstract class BaseFilter {
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, MultiMedia item);

    protected boolean needFiltering(Context context, MultiMedia item) {
        for (MimeType type : constraintTypes()) {
            if (type.mimeTypeName.equals(item.getMimeType())) {
                return true;
            }
        }
        return false;
    }
}
