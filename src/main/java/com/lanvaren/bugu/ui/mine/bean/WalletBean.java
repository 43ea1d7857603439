/*
 * Model whose data field holds one DataBean record keyed by ud_user_id, plus nickName and headUrl,
 * with no isNull override.
 */
package com.lanvaren.bugu.ui.mine.bean;

import com.lanvaren.bugu.base.BaseModel;

public class WalletBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public int ud_user_id;
        public String ud_browse_all;
        public String ud_browse_today;
        /**
         * Every ud_ field except ud_user_id is a String, so numeric use needs parsing first.
         */
        public String ud_coin;
        public String ud_yq_tx;
        public String ud_yq_all;
        public String ud_coin_all;
        public String ud_xsd_all;
        public String ud_yq;
        public String ud_createTime;
        public int version;
        public String nickName;
        public String headUrl;

    }
}
