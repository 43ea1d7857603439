/*
 * Banner response model in which each DataBean is one slide, with bi_url as its image and
 * bi_detail as its click target.
 */
package com.lanvaren.bugu.ui.circle.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class BannerBean extends BaseModel {

    public List<DataBean> data;


    public static class DataBean {

        public int bi_id;
        public String bi_url;
        public String bi_detail;
        public int version;
        public String bi_createTime;
    }
}
