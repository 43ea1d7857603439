/*
 * Binds the user's photo grid. Position 0 is always drawn as the add-picture tile, whatever item
 * sits there. Every later position loads up_pic with Glide using the shared MyApplication.options
 * and shows a review badge based on up_verify.
 */
package com.lanvaren.bugu.ui.mine.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.mine.bean.PhotoBean;

public class MinePhotoAdapter extends BaseQuickAdapter<PhotoBean.DataBean, BaseViewHolder> {

    public MinePhotoAdapter() {
        super(R.layout.item_mine_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean.DataBean item) {
        // The item bound at index 0 is never displayed, so the list needs a placeholder entry
        // first; otherwise the first real photo is hidden behind the add tile.
        if(helper.getAdapterPosition()==0){
            helper.setVisible(R.id.add_pic_rl,true);
            helper.setVisible(R.id.image_iv,false);
            helper.setVisible(R.id.tip_tv,false);
        }else {
            helper.setVisible(R.id.add_pic_rl,false);
            helper.setVisible(R.id.image_iv,true);
            Glide.with(mContext).load(item.up_pic).apply(MyApplication.options).into((QMUIRadiusImageView) helper.getView(R.id.image_iv));

            // "0" shows 待审核, "1" hides the badge and "2" shows 拒绝. Any other value leaves tip_tv
            // as the previous binding of this recycled holder left it.
            switch (item.up_verify){
                case "0":
                    helper.setVisible(R.id.tip_tv,true);
                    helper.setText(R.id.tip_tv,"待审核");
                    break;
                case "1":
                    helper.setVisible(R.id.tip_tv,false);
                    break;
                case "2":
                    helper.setVisible(R.id.tip_tv,true);
                    helper.setText(R.id.tip_tv,"拒绝");
                    break;
            }

            // setGone with true makes fen_ll visible, so it shows only when up_type is "1".
            helper.setGone(R.id.fen_ll,item.up_type.equals("1"));
        }
    }

}
