/*
 * Shows a titled screen whose body is a single fragment, placed into R.id.content during initView.
 * Subclasses choose that fragment by overriding getFragment().
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.os.Bundle;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.ui.mine.fragment.VipOneFragment;
import com.lanvaren.bugu.weight.TitleBar;

/**
 * 开通会员(ui_sex "0"), 内容为 VipOneFragment
 */
public class VipActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("开通会员");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // replace() discards any fragment already in R.id.content, so the container holds only the
        // one getFragment() returns. commit() schedules the change rather than running it
        // immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, getFragment()).commit();
    }

    /**
     * Hook for subclasses; this version returns a new VipOneFragment on each call.
     */
    protected BaseFragment getFragment() {
        return VipOneFragment.newInstance();
    }

    @Override
    protected void addListener() {

    }
}
