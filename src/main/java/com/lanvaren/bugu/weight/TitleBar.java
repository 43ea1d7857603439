/*
 * Vertical title bar built by inflating the title_bar layout into itself; it keeps references to
 * the top spacer, title, right text and right button. Callers set texts and click listeners, and
 * setting text on the right text or right button also makes it visible. The back key works only
 * after both setActivity and enableLeftImageBackOnClick have been called.
 */
package com.lanvaren.bugu.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaren.bugu.R;

/**
 * 页面标题栏：状态栏占位、返回键、标题、右侧文字、右侧按钮
 */
public class TitleBar extends LinearLayout {

    private Activity mActivity;
    private View mTopView;
    private TextView mTitleTv, mRightTv, mRightBt;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.title_bar, this);
        mTopView = findViewById(R.id.tb_top_view);
        mTitleTv = findViewById(R.id.tb_title_tv);
        mRightTv = findViewById(R.id.tb_right_tv);
        mRightBt = findViewById(R.id.tb_right_bt);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 状态栏高度的占位 view
     */
    public View getTopView() {
        return mTopView;
    }

    /**
     * 返回键关闭 setActivity 给的页面
     */
    public void enableLeftImageBackOnClick() {
        // The activity is read when the key is tapped, so setActivity may come later but must come
        // before the first tap.
        findViewById(R.id.tb_back_iv).setOnClickListener(v -> mActivity.finish());
    }

    public void setTitleText(String title) {
        mTitleTv.setText(title);
    }

    public void setRightText(String text) {
        mRightTv.setText(text);
        mRightTv.setVisibility(VISIBLE);
    }

    public void setRightClick(OnClickListener listener) {
        mRightTv.setOnClickListener(listener);
    }

    public void setRightBtText(String text) {
        mRightBt.setText(text);
        mRightBt.setVisibility(VISIBLE);
    }

    public void setRightBtClick(OnClickListener listener) {
        mRightBt.setOnClickListener(listener);
    }
}
