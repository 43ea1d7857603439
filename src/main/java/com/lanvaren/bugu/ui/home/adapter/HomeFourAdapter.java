/*
 * Binds each TiktokBean.DataBean to an item_fragment_home_four card: detail text as the title, a
 * favourite icon picked by the dz flag, the author's avatar and nickname, and a background image.
 * Glide loads both images asynchronously, the avatar with the shared optionsIcon settings and the
 * background from the index field with no extra options.
 */
package com.lanvaren.bugu.ui.home.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.home.bean.TiktokBean;

public class HomeFourAdapter extends BaseQuickAdapter<TiktokBean.DataBean, BaseViewHolder> {

    public HomeFourAdapter() {
        super(R.layout.item_fragment_home_four);
    }

    @Override
    protected void convert(BaseViewHolder helper, TiktokBean.DataBean item) {
        helper.setText(R.id.title_tv,item.uv_detail);
        helper.setImageResource(R.id.cang_iv,item.dz ? R.drawable.shoucang_icon_sel : R.drawable.shoucang_icon);

        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsIcon).into((QMUIRadiusImageView)helper.getView(R.id.icon_iv));

        helper.setText(R.id.name_tv,item.nickName);

        Glide.with(mContext).load(item.index).into((QMUIRadiusImageView)helper.getView(R.id.bg_iv));

    }

}
