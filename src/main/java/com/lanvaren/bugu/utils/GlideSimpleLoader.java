/*
 * Adapts Glide to the image viewer's Loader. It loads the uri into a CustomTarget whose callbacks
 * hand the placeholder, the finished drawable or the error drawable straight to the viewer's
 * LoadCallback.
 */
package com.lanvaren.bugu.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import byc.imagewatcher.ImageWatcher;

/**
 * 大图查看器的图片加载，用 Glide，结果交回查看器
 */
public class GlideSimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
        // A CustomTarget is used instead of an ImageView so that the viewer decides where the
        // drawable is shown.
        Glide.with(context).load(uri).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                lc.onResourceReady(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                lc.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                lc.onLoadFailed(errorDrawable);
            }

            // Left empty because this target keeps no drawable that would need releasing.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
