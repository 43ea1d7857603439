/*
 * Feeds a NineGridView with one cell per entry of a list of released-picture beans. Each cell
 * loads that entry's urp_pic through Glide. getCount tells the grid how many cells to fill, and
 * onDisplayImage loads the image for one position. Every cell uses the same request and transition
 * options given to the constructor.
 */
package com.lanvaren.bugu.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanvaren.bugu.ui.home.bean.CircleBean;
import com.lanvaren.bugu.weight.NineGridView;

import java.util.List;

/**
 * 动态的九宫格图片，显示每张的 urp_pic
 */
public class NineImageAdapter extends NineGridView.Adapter {

    private Context mContext;
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    /**
     * Held as the caller passed it, so the caller's changes to this list show up in the next
     * getCount and onDisplayImage calls.
     */
    private List<CircleBean.DataBean.UserReleasePicListBean> mImageBeans;

    public NineImageAdapter(Context context, RequestOptions requestOptions, DrawableTransitionOptions drawableTransitionOptions, List<CircleBean.DataBean.UserReleasePicListBean> imageBeans) {
        mContext = context;
        mRequestOptions = requestOptions;
        mDrawableTransitionOptions = drawableTransitionOptions;
        mImageBeans = imageBeans;
    }

    @Override
    public int getCount() {
        return mImageBeans.size();
    }

    @Override
    public void onDisplayImage(ImageView imageView, int position) {
        // position must lie in 0..getCount()-1, or the list lookup throws before Glide is reached.
        Glide.with(mContext)
                .load(mImageBeans.get(position).urp_pic)
                .apply(mRequestOptions)
                .transition(mDrawableTransitionOptions)
                .into(imageView);
    }
}
