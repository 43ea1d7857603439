/*
 * Model whose data field is a list of DataBean records, with no isNull override.
 */
package com.lanvaren.bugu.ui.mine.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class ZhuJiBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        /**
         * uf_id is an int while uf_user_id is a String.
         */
        public int uf_id;
        public String uf_user_id;
        public String uf_acc_id;
        public String uf_createTime;
        public int version;
        public String nickName;
        public String headUrl;

        public String type;
        public String vip;

    }
}
