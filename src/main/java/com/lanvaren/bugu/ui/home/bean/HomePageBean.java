/*
 * Response model holding a single user profile, where HomeOneBean holds a list of them. Here ui_id
 * is an int, while HomeOneBean and CircleBean's profile use a String. Neither class implements
 * Serializable.
 */
package com.lanvaren.bugu.ui.home.bean;

import com.lanvaren.bugu.base.BaseModel;

public class HomePageBean extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public int ui_id;
        public String ui_account;
        public String ui_pwd;
        public String ui_loginTime;
        public String ui_token;
        public String ui_top;
        public String ui_headUrl;
        public String ui_nickName;
        public String ui_sex;
        public String ui_age;
        public String ui_overTime;
        public String ui_status;
        public String ui_createTime;
        public String ui_detail;
        public String ui_lon;
        public String ui_lat;
        public String ui_index;
        public String ui_hometown_province;
        public String ui_hometown_city;
        public String ui_live_province;
        public String ui_live_city;
        public String ui_sign;
        public String ui_statement;
        public String ui_character;
        public String ui_invite_code;
        public String ui_online;
        public String ui_auth;
        public String ui_pay_pwd;
        public String ui_high;
        public String ui_weight;
        public String ui_ddp;
        public int ui_position;
        public int ui_purpose;
        public int ui_income;
        public String ui_voice;
        public String ui_wechat;
        public String ui_ww;
        public String ui_isVip;
        public String ui_index_pic;
        public int version;
        public String xl;
        public String xg;
        public String zy;
        public int ui_edu;
        public String ui_ry_token;
        public String yy;
        public String ysr;
        /**
         * Among the profile models here, only this one has ui_voice_time.
         */
        public String ui_voice_time;
        public String md;
        public String distance;
        public String isWechat;
        public String bq;

        public int ui_will;
    }
}
