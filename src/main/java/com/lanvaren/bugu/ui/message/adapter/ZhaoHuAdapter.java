/*
 * Binds each user row to a list item: the avatar from ui_headUrl with the shared icon options,
 * plus ui_nickName and ui_statement. The adapter only displays data and sets no click handling.
 */
package com.lanvaren.bugu.ui.message.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class ZhaoHuAdapter extends BaseQuickAdapter<HomeOneBean.DataBean, BaseViewHolder> {


    public ZhaoHuAdapter() {
        super(R.layout.item_zhaohu);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOneBean.DataBean item) {

        Glide.with(mContext).load(item.ui_headUrl).apply(MyApplication.optionsIcon).into((CircleImageView)helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv,item.ui_nickName);


        // The statement text goes into the view with id time_tv.
        helper.setText(R.id.time_tv,item.ui_statement);


    }


}
