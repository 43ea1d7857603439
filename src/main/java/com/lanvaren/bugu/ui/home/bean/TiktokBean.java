/*
 * Response model for the video feed bound by TikTokFullAdapter. uv_url is the preload key, index
 * is loaded as the thumbnail, headUrl as the avatar, uv_count as the like text, dz picks the like
 * icon, and uv_user_id decides whether the profile page opens.
 */
package com.lanvaren.bugu.ui.home.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class TiktokBean extends BaseModel implements Serializable {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String uv_id;
        public int uv_theme;
        /**
         * Used as the key both when adding and when removing a preload task.
         */
        public String uv_url;
        public String uv_city;
        public String uv_count;
        public String uv_province;
        public String up_createTime;
        public String uv_detail;
        public String zhuti;
        public String uv_user_id;
        public String up_verify;
        public String index;
        public String nickName;
        public String headUrl;
        public boolean dz;
        public int version;
    }
}
