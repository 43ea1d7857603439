/*
 * Screen that RenZhengTwoActivity opens after a successful verification upload. It shows only its
 * layout and title, and tapping the next button closes it.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.weight.TitleBar;

public class RenZhengThreeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renzheng_three;
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        mTitleBar.setTitleText("素颜认证");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.next_bt)
    public void onClick() {
        // Finishing is the only action here, so the user drops back to whatever sits below this
        // screen. The video screen finished itself before starting this one, so that is not it.
        finish();
    }
}
