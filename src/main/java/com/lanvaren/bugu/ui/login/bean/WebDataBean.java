/*
 * Response model whose data holds a single text entry with content, a numeric id, a title, an
 * update time and a version.
 */
package com.lanvaren.bugu.ui.login.bean;

import com.lanvaren.bugu.base.BaseModel;

public class WebDataBean extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String si_content;
        public int si_id;
        public String si_title;
        public String si_updateTime;
        public int version;
    }
}
