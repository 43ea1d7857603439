/*
 * Binds one coin record row inside a group: the other account's avatar and nickname, the record's
 * content text, and a signed amount. The amount's sign and color depend on ufl_model.
 */
package com.lanvaren.bugu.ui.invite.adapter;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.invite.bean.InviteBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteChildTwoAdapter extends BaseQuickAdapter<InviteBean.DataBean.InviteListBean, BaseViewHolder> {

    public InviteChildTwoAdapter() {
        super(R.layout.item_invite_child_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteBean.DataBean.InviteListBean item) {

        Glide.with(mContext).load(item.accHeadUrl).apply(MyApplication.optionsIcon).into((CircleImageView) helper.getView(R.id.icon_iv));

        helper.setText(R.id.name_tv, item.accNickName);

        helper.setText(R.id.content_tv, item.ufl_content);

        // ufl_model "0" gets a plus sign and one color; any other value gets a minus sign and a
        // second color. For ufl_coin "50", model "0" shows +50 and model "1" shows -50. ufl_model
        // must be non-null, because equals is called on it.
        if (item.ufl_model.equals("0")) {
            helper.setText(R.id.price_tv, "+" + item.ufl_coin);
            helper.setTextColor(R.id.price_tv, Color.parseColor("#FBBB16"));
        } else {
            helper.setText(R.id.price_tv, "-" + item.ufl_coin);
            helper.setTextColor(R.id.price_tv, Color.parseColor("#51D5B6"));
        }
    }
}
