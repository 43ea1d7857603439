/*
 * Binds each message row to a list item: the avatar comes from accHeadUrl with the shared icon
 * options, and um_detail and um_createTime are shown as plain text. Unlike HuDongAdapter, this
 * adapter shows the time exactly as received, with no relative formatting.
 */
package com.lanvaren.bugu.ui.message.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.message.bean.MessageBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class GuanFangAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {


    public GuanFangAdapter() {
        super(R.layout.item_guanfang_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {

        Glide.with(mContext).load(item.accHeadUrl).apply( MyApplication.optionsIcon).into((CircleImageView)helper.getView(R.id.imag_iv));

        helper.setText(R.id.content_tv,item.um_detail);
        helper.setText(R.id.time_tv,item.um_createTime);


    }

}
