/*
 * Login response model with login_type, openId and type strings at the top level. A nested data
 * object holds its own type and the user's info.
 */
package com.lanvaren.bugu.ui.login.bean;

import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.UserBean;

public class OtherLoginBean extends BaseModel {

    public String login_type;
    public String openId;
    public String type;
    public DataBean data;

    public static class DataBean {

        public String type;
        public UserBean.DataBean.UserInfoBean userInfo;

    }
}
