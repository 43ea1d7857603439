/*
 * Model whose data field holds one DataBean record in which every field, ids and version included,
 * is a String.
 */
package com.lanvaren.bugu.ui.mine.bean;

import com.lanvaren.bugu.base.BaseModel;

public class RenZhengBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String ua_id;
        public String ua_user_id;
        public String ua_pic;
        public String ua_video;
        public String ua_createTime;
        public String ua_verify;
        public String version;

    }
}
