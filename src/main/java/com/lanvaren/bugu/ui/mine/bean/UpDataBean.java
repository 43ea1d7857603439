/*
 * Model holding version, url and versionName in data; version is a boxed Integer, so it may be
 * null.
 */
package com.lanvaren.bugu.ui.mine.bean;

import com.lanvaren.bugu.base.BaseModel;

public class UpDataBean extends BaseModel {

    public DataDTO data;

    public static class DataDTO {

        public Integer version;
        public String url;
        public String versionName;

    }
}
