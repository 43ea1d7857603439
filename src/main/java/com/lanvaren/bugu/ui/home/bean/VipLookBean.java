/*
 * Response model holding one object with five String fields: ys, wx, lt, allCount and today.
 */
package com.lanvaren.bugu.ui.home.bean;

import com.lanvaren.bugu.base.BaseModel;

public class VipLookBean extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public String ys;
        public String wx;
        public String lt;
        public String allCount;
        public String today;
    }
}
