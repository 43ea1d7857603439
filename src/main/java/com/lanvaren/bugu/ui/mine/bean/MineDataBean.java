/*
 * Model whose data field holds a single DataBean record of uiv_-prefixed fields plus four
 * short-named string fields, with no isNull override.
 */
package com.lanvaren.bugu.ui.mine.bean;

import com.lanvaren.bugu.base.BaseModel;

public class MineDataBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        /**
         * Only the two ids and version are ints; every other field, uiv_age, uiv_weight and
         * uiv_high included, is held as a String.
         */
        public int uiv_id;
        public int uiv_user_id;
        public String uiv_position;
        public String uiv_headUrl;
        public String uiv_nickName;
        public String uiv_verify;
        public String uiv_age;
        public String uiv_purpose;
        public String uiv_live_province;
        public String uiv_live_city;
        public String uiv_weight;
        public String uiv_high;
        public String uiv_will;
        public String uiv_sign;
        public String uiv_voice;
        public String uiv_wechat;
        public String uiv_createTime;
        public int version;
        public String bq;
        public String zy;
        public String yy;
        public String md;

    }
}
