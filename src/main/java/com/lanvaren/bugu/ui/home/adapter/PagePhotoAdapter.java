/*
 * Binds photo and video entries to item_photo_page cells, loading the same image into both
 * image_iv and bottom_iv and toggling the fen_ll and type_rl overlays by the item's type and
 * picType.
 */
package com.lanvaren.bugu.ui.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.home.bean.PhotoVideoBean;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PagePhotoAdapter extends BaseQuickAdapter<PhotoVideoBean.DataBean, BaseViewHolder> {

    public PagePhotoAdapter() {
        super(R.layout.item_photo_page);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoVideoBean.DataBean item) {
        // type "0" is a picture: picType "1" draws it blurred (radius 25, sampling 1) and shows
        // fen_ll, any other picType loads it with the shared options and hides fen_ll; type_rl
        // stays hidden for pictures. type and picType must be non-null.
        if (item.type.equals("0")) {
            if (item.picType.equals("1")) {
                Glide.with(mContext).load(item.url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1)))
                        .into((QMUIRadiusImageView) helper.getView(R.id.image_iv));
                Glide.with(mContext).load(item.url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1)))
                        .into((ImageView) helper.getView(R.id.bottom_iv));
                helper.setGone(R.id.fen_ll, true);

            } else {
                Glide.with(mContext).load(item.url).apply(MyApplication.options).into((QMUIRadiusImageView) helper.getView(R.id.image_iv));
                Glide.with(mContext).load(item.url).apply(MyApplication.options).into((ImageView) helper.getView(R.id.bottom_iv));
                helper.setGone(R.id.fen_ll, false);

            }
            helper.setGone(R.id.type_rl, false);
        } else {
            // Any type other than "0" loads the index URL instead of url, with no options, and
            // shows type_rl while hiding fen_ll.
            Glide.with(mContext).load(item.index).into((QMUIRadiusImageView) helper.getView(R.id.image_iv));
            Glide.with(mContext).load(item.index).into((ImageView) helper.getView(R.id.bottom_iv));
            helper.setGone(R.id.fen_ll, false);

            helper.setGone(R.id.type_rl, true);


        }

    }

}
