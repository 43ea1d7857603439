/*
 * Search result model whose data reuses InviteBean's record type, so each entry carries the fields
 * InviteChildTwoAdapter binds.
 */
package com.lanvaren.bugu.ui.invite.bean;

import com.lanvaren.bugu.base.BaseModel;

import java.util.List;

public class InviteSearchBean extends BaseModel {

    public List<InviteBean.DataBean.InviteListBean> data;

}
