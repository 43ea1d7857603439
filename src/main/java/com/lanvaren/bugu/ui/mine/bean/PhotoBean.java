/*
 * Model whose data field is a list of DataBean records, with no isNull override.
 */
package com.lanvaren.bugu.ui.mine.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class PhotoBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public String up_id;
        public int up_user_id;
        public String up_pic;
        public String up_type;
        public String up_createTime;
        public String up_verify;
        public int version;
        /**
         * isLook is typed String, not boolean.
         */
        public String isLook;

    }
}
