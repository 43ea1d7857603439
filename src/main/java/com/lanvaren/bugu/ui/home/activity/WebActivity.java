/*
 * Shows the HTML string passed in the intent's "data" extra as styled text in one TextView, under
 * a fixed title. The base-class hooks for listeners and data are left empty.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.weight.TitleBar;

public class WebActivity extends BaseActivity {
    @BindView(R.id.content_tv)
    TextView contentTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("详情");
        return true;
    }

    @Override
    protected void initView() {
        // Html.fromHtml turns the markup into styled text, so tags are rendered instead of shown
        // literally.
        contentTv.setText(Html.fromHtml(getIntent().getStringExtra("data")));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivityBg() {
        return 0;
    }
}
