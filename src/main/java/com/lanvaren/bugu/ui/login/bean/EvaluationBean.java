/*
 * Response model holding a list of evaluation records. Each record has several ua_ ids, a version,
 * and a count and creation time kept as strings.
 */
package com.lanvaren.bugu.ui.login.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class EvaluationBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public int ua_ai_id;
        public String ua_count;
        public String ua_createTime;
        public int ua_id;
        public int ua_user_id;
        public int version;
        /**
         * These two fields are local additions: selection starts false and name starts as a fixed
         * label.
         */
        public Boolean isSelect = false;
        public String name = "活泼";
    }
}
