/*
 * Holds one balance record in data, and overrides isNull so the model counts as empty exactly when
 * data is null.
 */
package com.lanvaren.bugu.ui.mine.bean;

import com.lanvaren.bugu.base.BaseModel;

public class BalanceBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean {

        public int uw_user_id;
        public String uw_type;
        public String uw_count;

        public int uw_id;
        public int version;

    }
}
