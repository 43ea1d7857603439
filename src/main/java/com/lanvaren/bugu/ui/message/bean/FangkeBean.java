/*
 * Response model whose data field holds a list of DataBean entries, each with uf_ ids, a creation
 * time string, nickName, vip, headUrl, type and version.
 */
package com.lanvaren.bugu.ui.message.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class FangkeBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public int uf_acc_id;
        public int uf_id;
        public String uf_createTime;
        public String nickName;
        public String vip;
        public String headUrl;
        public String type;
        public int version;
        public String uf_user_id;
    }
}
