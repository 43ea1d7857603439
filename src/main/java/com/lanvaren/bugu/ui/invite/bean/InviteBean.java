/*
 * Response model for grouped records: a list of date groups, each holding its records.
 * InviteChildOneAdapter binds the groups and InviteChildTwoAdapter binds the records.
 */
package com.lanvaren.bugu.ui.invite.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class InviteBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public String time;
        /**
         * Read and flipped by InviteChildOneAdapter. It starts false, so each group first shows
         * expanded.
         */
        public Boolean isClose = false;
        public List<InviteListBean> inviteList;

        public static class InviteListBean {

            public String ufl_id;
            public String ufl_coinType;
            public String ufl_coin;
            public String ufl_model;
            public String ufl_type;
            public int ufl_acc_id;
            public int ufl_user_id;
            public String ufl_content;
            public String ufl_createTime;
            public String accNickName;
            public String accHeadUrl;
            public int version;
        }
    }
}
