/*
 * Model whose data holds one DataBean with user fields and a nested vipList of VipListBean
 * entries.
 */
package com.lanvaren.bugu.ui.mine.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class VipBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public int day;
        public String isVip;
        public String nickName;
        public String headUrl;
        public int userId;
        public List<VipListBean> vipList;

        public static class VipListBean {

            public String vi_id;
            public String vi_type;
            public String vi_price;
            public String vi_createTime;
            public String vi_day;
            public int version;
            /**
             * isSelect starts as false when an entry is built by its constructor; being a boxed
             * Boolean, it can also hold null.
             */
            public Boolean isSelect = false;

        }
    }
}
