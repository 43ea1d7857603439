/*
 * Binds one video grid cell: the cover image is loaded from item.index, and cang_iv and cang_tv
 * reflect item.dz and item.uv_count.
 */
package com.lanvaren.bugu.ui.mine.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.home.bean.TiktokBean;

public class MineVideoAdapter extends BaseQuickAdapter<TiktokBean.DataBean, BaseViewHolder> {

    public MineVideoAdapter() {
        super(R.layout.item_mine_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, TiktokBean.DataBean item) {
        Glide.with(mContext).load(item.index).into((QMUIRadiusImageView) helper.getView(R.id.image_iv));
        // The icon is set on every bind, with dz choosing the _sel drawable, so a recycled cell
        // never keeps the previous item's icon.
        helper.setImageResource(R.id.cang_iv,item.dz?R.drawable.shoucang_icon_sel:R.drawable.shoucang_icon);
        helper.setText(R.id.cang_tv,item.uv_count);
    }

}
