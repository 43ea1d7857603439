/*
 * Model whose data field holds one DataBean record keyed by us_user_id, with no isNull override.
 */
package com.lanvaren.bugu.ui.mine.bean;

import com.lanvaren.bugu.base.BaseModel;

public class NotBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public int us_user_id;
        /**
         * Apart from us_user_id and version, every field here is a String.
         */
        public String us_shake;
        public String us_music;
        public String us_new_message;
        public String us_offocial_news;
        public String us_dz;
        public String us_sx;
        public String us_sms;
        public String us_createTime;
        public int version;

    }
}
