/*
 * Response model holding a list of user profiles. The entry class is a static nested Serializable,
 * so single entries can be put into an Intent or Bundle as Serializable without needing the outer
 * object. Its fields are Strings, ints and one Boolean, all of which serialize directly.
 */
package com.lanvaren.bugu.ui.home.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class HomeOneBean extends BaseModel implements Serializable {

    /**
     * One DataBean per profile.
     */
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String ui_id;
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
        public int ui_position;
        public int ui_purpose;
        public int ui_income;
        public String ui_voice;
        public String color;
        public String ui_wechat;
        public String ui_ww;
        public String ui_isVip;
        public String ui_index_pic;
        public int version;
        public String ysr;
        public String zy;
        public String xl;
        public String xg;
        public String yy;

        public String bq;
        public String distance;
        public String isWechat;
        public String md;
        public String ui_ddp;
        public String ui_ry_token;
        /**
         * A Boolean with no initializer, so it starts null, unlike the isSelect fields of
         * ReasonBean and ReportBean, which start false; unboxing it before it is set throws.
         */
        public Boolean isSelect;
        public int ui_edu;
        public int ui_will;
    }
}
