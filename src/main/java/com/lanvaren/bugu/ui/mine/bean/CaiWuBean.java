/*
 * Model whose data field holds a list of DataBean records, with no isNull override of its own.
 */
package com.lanvaren.bugu.ui.mine.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class CaiWuBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public String ufl_id;
        public String ufl_acc_id;
        /**
         * ufl_user_id and version are the only int fields; the other identifiers, ufl_id and
         * ufl_acc_id, are strings.
         */
        public int ufl_user_id;
        public String ufl_coin;
        public String ufl_coinType;
        public String ufl_content;
        public String ufl_model;
        public String ufl_type;
        public String ufl_createTime;
        public int version;
        public String accHeadUrl;
        public String accNickName;

    }
}
