/*
 * Pager title that keeps the color transition of its base class and also scales between 0.75 and
 * 1.0 as the pager scrolls toward or away from its tab.
 */
package com.lanvaren.bugu.weight;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 与 ScaleTransitionPagerTitleView 相同的缩放标题，没有最后一个标签的图标切换
 */
public class ScaleTransitionPagerTitleViewTwo extends ColorTransitionPagerTitleView {

    /**
     * Scale of a fully unselected title; a selected title reaches 1.0.
     */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleViewTwo(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale grows linearly: halfway in, it is 0.75 + 0.25 * 0.5 = 0.875.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter: halfway out the scale is 1.0 - 0.25 * 0.5 = 0.875, and a title that has
        // fully left reaches 0.75.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }
}
