/*
 * Implements the picker library's ImageEngine by having Glide load the uri into the ImageView,
 * cropped from the centre so it fills the view.
 */
package com.lanvaren.bugu.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhongjh.common.engine.ImageEngine;

/**
 * 相册录制选择器的图片加载，用 Glide
 */
public class Glide4Engine implements ImageEngine {

    @Override
    public void loadImage(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).centerCrop().into(imageView);
    }
}
