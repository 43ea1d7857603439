/*
 * Grid adapter for picked pictures and videos in which an item with an empty path acts as the
 * "add" cell and every other item shows a thumbnail with a delete button. An item with zero
 * duration is loaded as an image from its URI with the shared Glide options. Any other duration
 * loads a frame taken from the file path. Each cell shows a counter equal to the list size minus
 * one, which assumes exactly one placeholder item.
 */
package com.lanvaren.bugu.ui.circle.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.utils.Utils;
import com.zhongjh.common.entity.LocalFile;

public class AddPicAdapter extends BaseQuickAdapter<LocalFile, BaseViewHolder> {

    public AddPicAdapter() {
        super(R.layout.item_pic_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalFile item) {
        if (TextUtils.isEmpty(item.getPath())) {//本地路径为空添加两个布局都隐藏
            // The placeholder cell shows only the add area, so it can never be deleted.
            helper.setVisible(R.id.add_pic_rl, true);
            helper.setVisible(R.id.image_iv, false);
            helper.setVisible(R.id.delete_iv, false);
        } else {
            helper.setVisible(R.id.add_pic_rl, false);
            helper.setVisible(R.id.image_iv, true);
            helper.setVisible(R.id.delete_iv, true);
            // A duration of zero is the only test for an image, so a video reporting zero duration
            // is loaded as a plain image.
            if (item.getDuration() == 0) {
                //图片
                Glide.with(mContext)
                        .load(item.getUri())
                        .apply(MyApplication.options)
                        .into((QMUIRadiusImageView) helper.getView(R.id.image_iv));
            } else {
                //视频
                Glide.with(mContext)
                        .load(Utils.getVideoThumb(item.getPath()))
                        .into((QMUIRadiusImageView) helper.getView(R.id.image_iv));
            }
        }
        // Example: three files plus the add cell give size 4, which renders as "3/9".
        String text = getData().size() - 1 + "/9\n(最多选择)";
        helper.setText(R.id.num_tv, text);
        // Registered as a child click, so removal is left to whoever sets the adapter's item child
        // click listener.
        helper.addOnClickListener(R.id.delete_iv);
    }

}
