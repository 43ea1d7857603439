/*
 * Response model for a list of posts. Each post carries its text, city, province, topic, a like
 * flag, the posting user's profile and a list of attached pictures. The classes hold public fields
 * only and have no logic of their own.
 */
package com.lanvaren.bugu.ui.home.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class CircleBean extends BaseModel {

    /**
     * One DataBean per post.
     */
    public List<DataBean> data;

    public static class DataBean {
        public String ur_id;
        /**
         * The poster's id is an int, while ur_id and the profile's ui_id are Strings, so
         * comparisons between them need a conversion.
         */
        public int ur_user_id;
        public String up_verify;
        public String ur_city;
        public String ur_province;
        public String up_createTime;
        public int ur_theme;
        public String ur_detail;
        public String ur_dz;
        public TUserInfoBean tUserInfo;
        public int version;
        public String zhuti;
        /**
         * The like state exists twice: dz as a boolean and ur_dz as a String.
         */
        public boolean dz;
        /**
         * Pictures attached to the post, one entry each.
         */
        public List<UserReleasePicListBean> userReleasePicList;

        /**
         * Profile of the user who posted. Most fields are Strings, but ui_edu, ui_will,
         * ui_position, ui_purpose, ui_income and version are ints.
         */
        public static class TUserInfoBean {
            public String bq;
            public int ui_edu;
            public String ui_high;
            public int ui_will;
            public String ui_account;
            public String ui_status;
            public String ui_hometown_province;
            public String ui_index;
            public String ui_headUrl;
            public String ui_sign;
            public String ui_sex;
            public String ui_index_pic;
            public String ui_pwd;
            public String ui_ddp;
            public String ui_invite_code;
            public String ui_statement;
            public String ui_lon;
            public String ui_ry_token;
            public String ui_id;
            public String ui_overTime;
            public String ui_live_city;
            public String ui_hometown_city;
            public String ui_auth;
            public String ui_wechat;
            public String ui_character;
            public String ui_lat;
            public String ui_token;
            public String ui_online;
            public String ui_pay_pwd;
            public String ui_weight;
            public String ui_isVip;
            public String ui_detail;
            public String ui_ww;
            public String ysr;
            public String ui_loginTime;
            public String xl;
            public String ui_top;
            public String ui_age;
            public String md;
            public String distance;
            public String isWechat;
            public String zy;
            public String ui_voice;
            public String xg;
            public String ui_createTime;
            public String ui_live_province;
            public String yy;
            public String ui_nickName;
            public int ui_position;
            public int ui_purpose;
            public int ui_income;
            public int version;
        }

        /**
         * One attached picture, with its own int id, a type string, the picture field and a
         * creation time.
         */
        public static class UserReleasePicListBean {
            public int urp_id;
            public String urp_type;
            public String urp_pic;
            public String urp_createTime;
            public int version;
            public int urp_ur_id;
        }
    }
}
