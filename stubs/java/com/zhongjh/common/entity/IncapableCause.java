// Stand-in for AlbumCameraRecorder's IncapableCause: why a filter refuses an item.
package com.zhongjh.common.entity;

public class IncapableCause {
    public final String message;

    public IncapableCause(String message) {
        this.message = message;
    }
}
