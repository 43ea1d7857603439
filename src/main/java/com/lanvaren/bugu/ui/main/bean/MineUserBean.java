/*
 * Model extending BaseModel whose data field holds a UserBean user info record.
 */
package com.lanvaren.bugu.ui.main.bean;

import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.UserBean;

public class MineUserBean extends BaseModel {

    public UserBean.DataBean.UserInfoBean data;

}
