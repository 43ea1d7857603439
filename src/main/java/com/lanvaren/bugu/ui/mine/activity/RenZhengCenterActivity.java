/*
 * Shows the current user's verification status on a single button and lets the user start
 * verification when that is allowed. initData fetches the status with the user's id and token, and
 * onNext maps ua_verify to the button's background and label. onClick then reads that label back
 * to decide whether to open RenZhengOneActivity.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.mine.bean.RenZhengBean;
import com.lanvaren.bugu.weight.TitleBar;

public class RenZhengCenterActivity extends BaseActivity {

    @BindView(R.id.renzheng_bt)
    Button renzhengBt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renzheng_center;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("认证中心");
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
        // Sends the request each time the activity is created, with no progress dialog; until the
        // response arrives the button keeps its layout text.
        getUserAuth();
    }

    void getUserAuth() {
        APPApi.getHttpService().getUserAuth(
                MyApplication.CurrentUser.ui_id,
                MyApplication.CurrentUser.ui_token
        ).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<RenZhengBean>() {
            @Override
            protected void onFail(NetError error) {
                showDError(error, null);
            }

            @Override
            public void onNext(RenZhengBean data) {
                // Values 0 and 1 give the bg_button_two style with a status label, and 2 gives
                // bg_button_one with a retry label. Any other value, empty included, falls to the
                // default first-time label with bg_button_one.
                switch (data.data.ua_verify) {
                    case "0":
                        renzhengBt.setBackgroundResource(R.drawable.bg_button_two);
                        renzhengBt.setText("素颜认证(审核中)");
                        break;
                    case "1":
                        renzhengBt.setBackgroundResource(R.drawable.bg_button_two);
                        renzhengBt.setText("素颜认证(已完成)");
                        break;
                    case "2":
                        renzhengBt.setBackgroundResource(R.drawable.bg_button_one);
                        renzhengBt.setText("重新认证");
                        break;
                    default:
                        renzhengBt.setBackgroundResource(R.drawable.bg_button_one);
                        renzhengBt.setText("素颜认证");
                        break;
                }
            }
        });
    }

    @OnClick(R.id.renzheng_bt)
    public void onClick() {
        // The label is the only record of the status: only the default and retry labels from
        // onNext lead on, so a click during review or after completion does nothing. Because the
        // activity finishes, coming back here creates it again and fetches the status anew.
        if (renzhengBt.getText().toString().equals("素颜认证") || renzhengBt.getText().toString().equals("重新认证")) {
            startActivity(new Intent(mContext, RenZhengOneActivity.class));
            finish();
        }
    }
}
