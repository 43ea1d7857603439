/*
 * Rejects album videos longer than 30 seconds. It applies to MP4, AVI, MKV and WEBM items: it
 * reads the DURATION column for the item's URI from the media store. It returns an IncapableCause
 * when that value exceeds 30000 ms, and otherwise returns null so the item can be selected.
 */
package com.lanvaren.bugu.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;
import com.zhongjh.common.entity.IncapableCause;
import com.zhongjh.common.entity.MultiMedia;
import com.zhongjh.common.enums.MimeType;

import java.util.HashSet;
import java.util.Set;

/**
 * 视频时长限制
 */
public class VideoDurationFilter extends BaseFilter {

    @Override
    protected Set<MimeType> constraintTypes() {
        Set<MimeType> mimeTypeSet = new HashSet<>();
        mimeTypeSet.add(MimeType.MP4);
        mimeTypeSet.add(MimeType.AVI);
        mimeTypeSet.add(MimeType.MKV);
        mimeTypeSet.add(MimeType.WEBM);
        return mimeTypeSet;
    }

    @Override
    public IncapableCause filter(Context context, MultiMedia item) {
        if (!needFiltering(context, item)) {
            // 不需要验证
            return null;
        }

        Uri uri = item.getUri();
        ContentResolver resolver = context.getContentResolver();
        // The projection asks only for DURATION, which is in milliseconds. A null cursor accepts
        // the item without any check.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Video.VideoColumns.DURATION},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        // Stays 0 when the cursor has no rows, so an item missing from the media store passes the
        // limit.
        int duration = 0;
        if (cursor.moveToFirst()) {
            duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
        }
        cursor.close();
        // The comparison is strict: 30000 ms is accepted, while 30001 ms is rejected.
        if (duration > 30 * 1000) {
            return new IncapableCause("选择视频不可超过30秒");
        }
        return null;
    }

}
