// Stand-in for AlbumCameraRecorder's GlobalSetting: the picker's types, camera, storage and counts;
// forResult starts PickActivity, whose result comes back to the caller's onActivityResult.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.Intent;

import com.zhongjh.common.engine.ImageEngine;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.util.Set;

public class GlobalSetting {
    private final Activity activity;
    private final Intent intent;

    GlobalSetting(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        intent = new Intent(activity, PickActivity.class).putExtra("album", names(mimeTypes));
    }

    public GlobalSetting cameraSetting(CameraSetting cameraSetting) {
        intent.putExtra("camera", names(cameraSetting.mimeTypes));
        return this;
    }

    public GlobalSetting allStrategy(SaveStrategy saveStrategy) {
        intent.putExtra("strategy", saveStrategy);
        return this;
    }

    /**
     * The engine is dropped in this stub, unlike the library, which loads the picker's thumbnails
     * with it.
     */
    public GlobalSetting imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public GlobalSetting maxSelectablePerMediaType(Integer maxSelectable, Integer maxImageSelectable,
                                                   Integer maxVideoSelectable, Integer maxAudioSelectable,
                                                   int alreadyImageCount, int alreadyVideoCount, int alreadyAudioCount) {
        intent.putExtra("limits", new int[]{
                limit(maxSelectable, alreadyImageCount + alreadyVideoCount + alreadyAudioCount),
                limit(maxImageSelectable, alreadyImageCount),
                limit(maxVideoSelectable, alreadyVideoCount),
                limit(maxAudioSelectable, alreadyAudioCount)});
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    private static int limit(Integer max, int already) {
        return max == null ? Integer.MAX_VALUE : max - already;
    }

    private static String[] names(Set<MimeType> mimeTypes) {
        String[] names = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            names[i++] = type.mimeTypeName;
        }
        return names;
    }
}
