/*
 * Response model whose data field holds a list of message entries, each with an id, detail text,
 * type, read flag, creation time string, version, accHeadUrl and accNickName.
 */
package com.lanvaren.bugu.ui.message.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class MessageBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public int um_id;
        public String um_detail;
        public String um_type;
        public String um_acc_id;
        public int um_user_id;
        public int version;
        public String um_isRead;
        public String um_createTime;
        public String accHeadUrl;
        public String accNickName;
    }
}
