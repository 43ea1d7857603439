// Stand-in for AlbumCameraRecorder's ImageCompressionInterface: compresses a picked image.
package com.zhongjh.albumcamerarecorder.listener;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public interface ImageCompressionInterface {
    File compressionFile(Context context, File file) throws IOException;
}
