/*
 * Wraps a focusable PopupWindow whose content view, size and animation style come from
 * PopupWindowBuilder. create hands the builder to the private constructor, which builds the window
 * and measures the content once, so getWidth has a value before the window is shown. Touches
 * outside the window dismiss it. Callers show it with showAtLocation, may set a dismiss listener,
 * and close it with dissmiss.
 */
package com.lanvaren.bugu.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 的封装，用 PopupWindowBuilder 构建；点外部可关闭
 */
public class CustomPopWindow {

    private PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // The last argument makes the window focusable. setView must have been called before
        // create, because the content view is also measured below.
        mPopupWindow = new PopupWindow(builder.mContentView, builder.mWidth, builder.mHeight, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(builder.mAnimationStyle);
        // Measuring with no limits gives the content its natural size, so getWidth returns that
        // width even before the window is shown.
        builder.mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * 内容的测量宽度（像素）
     */
    public int getWidth() {
        return mPopupWindow.getContentView().getMeasuredWidth();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void setmOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View mContentView;
        private int mWidth, mHeight, mAnimationStyle;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            mContentView = view;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
