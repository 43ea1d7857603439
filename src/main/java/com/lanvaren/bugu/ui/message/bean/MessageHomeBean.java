/*
 * Summary counts read by MessageFragment.setData: hudong and guanfang drive the two badges, and
 * peopleCount and peopleCountAll feed the visitor entries.
 */
package com.lanvaren.bugu.ui.message.bean;

import com.lanvaren.bugu.base.BaseModel;

public class MessageHomeBean extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public int hudong;
        public String peopleCount;
        public String peopleCountAll;
        public int guanfang;
        public int userId;
    }
}
