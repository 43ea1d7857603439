/*
 * Response model for the invite home data: one data object with totals, an invite code, and the
 * ranked list that InviteAdapter binds.
 */
package com.lanvaren.bugu.ui.invite.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class InviteHomeBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public int userId;
        public String peopleCount;
        public String yqAll;
        public String inviteCode;
        /**
         * The order of this list decides each entry's rank in InviteAdapter.
         */
        public List<InviteListBean> inviteList;

        public static class InviteListBean {

            public int userId;
            public String headUrl;
            public String nickName;
            public String count;
            public String price;
        }
    }
}
