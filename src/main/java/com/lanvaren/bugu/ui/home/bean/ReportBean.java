/*
 * Response model listing report entries, each with an id, content, creation time, status and a
 * selection flag that starts false. Unlike ReasonBean, the entries do not implement the picker
 * interface.
 */
package com.lanvaren.bugu.ui.home.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class ReportBean extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public String rt_id;
        public String rt_content;
        public String rt_createTime;
        public int version;
        public String rt_status;
        public Boolean isSelect = false;
    }
}
