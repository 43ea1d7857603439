/*
 * Model whose data field holds one DataBean whose fields, timestamp included, are all strings.
 */
package com.lanvaren.bugu.ui.mine.bean;

import com.google.gson.annotations.SerializedName;
import com.lanvaren.bugu.base.BaseModel;

public class PayBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String prepayid;
        public String partnerid;
        public String payInfo;
        public String sign;
        /**
         * The JSON key package is a Java keyword, so Gson maps it onto the field packages instead.
         */
        @SerializedName("package")
        public String packages;
        public String noncestr;
        public String appid;
        public String timestamp;

    }
}
