/*
 * Response of login and registration: BaseModel code and msg plus data, whose type gives the
 * account's step and whose userInfo becomes MyApplication.CurrentUser.
 */
package com.lanvaren.bugu.base;

import java.io.Serializable;

/**
 * 登录、注册返回的用户
 */
public class UserBean extends BaseModel {

    public DataBean data;

    public static class DataBean {
        /**
         * 1 注册, 2 资料完善, 3 选择标签, 4 登录
         */
        public String type;
        public UserInfoBean userInfo;

        /**
         * Serializable so MyApplication.save can write it to a file, named by TAG, through
         * StreamUtil.
         */
        public static class UserInfoBean implements Serializable {
            public static final String TAG = "UserInfoBean";

            /**
             * ui_id and ui_token are sent with each request in PublishActivity.
             */
            public String ui_id;
            public String ui_token;
            public String ui_ry_token;
            public String ui_account;
            public String ui_sex;
            public String ui_isVip;
            public String ui_pay_pwd;
            public String ui_nickName;
            public String ui_headUrl;
            public String ui_voice;
            public String ui_voice_time;
            public String ui_wechat;
            public String ui_high;
            public String ui_weight;
            public String ui_age;
            public String ui_live_province;
            public String ui_live_city;
            public String ui_invite_code;
            public String md;
            public String yy;
            public String zy;
            public String bq;
        }
    }
}
