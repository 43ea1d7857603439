// Stand-in for AlbumCameraRecorder's SaveStrategy: where recorded and picked files are kept.
package com.zhongjh.common.entity;

import java.io.Serializable;

public class SaveStrategy implements Serializable {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public SaveStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
