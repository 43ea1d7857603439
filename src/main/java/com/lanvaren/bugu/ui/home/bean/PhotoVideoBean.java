/*
 * Response model listing media entries, each with an id, index, type, url, picType and two boolean
 * flags. Only the entry class is Serializable, so entries can be passed on one by one.
 */
package com.lanvaren.bugu.ui.home.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PhotoVideoBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String id;
        public String index;
        public String type;
        public String url;
        public String picType;
        public boolean look;
        public boolean dz;
    }
}
