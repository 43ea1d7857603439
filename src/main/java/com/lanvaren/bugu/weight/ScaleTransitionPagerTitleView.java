/*
 * Title view for a pager indicator tab. Besides the parent class's colour transition, it scales
 * between mMinScale and full size as its page is entered or left. The last tab (index totalCount -
 * 1) also swaps its leading icon: vip_icon_sel while entering and vip_icon while leaving.
 */
package com.lanvaren.bugu.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lanvaren.bugu.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    private float mMinScale = 0.75f;


    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale grows linearly from mMinScale at 0 to 1.0 at 1. With 0.75 and enterPercent 0.5,
        // the scale is 0.75 + 0.25 × 0.5 = 0.875.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
        if (index == totalCount - 1) {
            Drawable drawableRight = getResources().getDrawable(R.drawable.vip_icon_sel, null);
            // The icon goes in the left slot, which is the first argument.
            setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter: with leavePercent 0.5, the scale is 1.0 + (0.75 − 1.0) × 0.5 =
        // 0.875.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
        if (index == totalCount - 1) {
            Drawable drawableRight = getResources().getDrawable(R.drawable.vip_icon, null);
            setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
        }
    }


    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }


}
