/*
 * Account and security screen. It shows a masked form of the current account and whether a payment
 * password exists, and its rows open the phone-change and verification screens. initView and
 * onResume apply the same masking to MyApplication.CurrentUser.ui_account, and onResume then calls
 * getUserInfoIndex, which replaces CurrentUser with the server's copy and relabels the
 * payment-password row. CurrentUser is shared application state, so a change saved by
 * AlertPhoneActivity shows up here when this screen resumes.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.main.bean.MineUserBean;
import com.lanvaren.bugu.weight.TitleBar;

public class AnQuanActivity extends BaseActivity {

    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.pay_hit_tv)
    TextView payHitTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anquan;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("账号与安全");
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An account of 11 or more characters keeps its first 3 characters and everything from
        // index 7 on; shorter ones fall through a ladder keyed on length. Example: "12345678901"
        // becomes "123****8901".
        if (MyApplication.CurrentUser.ui_account.length() < 11) {
            if (MyApplication.CurrentUser.ui_account.length() >= 10) {
                // A length of exactly 10 keeps 4 characters at each end, so "abcdefghij" becomes
                // "abcd***ghij".
                phoneTv.setText(MyApplication.CurrentUser.ui_account.substring(0, 4) + "***" + MyApplication.CurrentUser.ui_account.substring(MyApplication.CurrentUser.ui_account.length() - 4));
            } else if (MyApplication.CurrentUser.ui_account.length() >= 5) {
                // Lengths 5 to 9 keep 2 characters on each side, so "abcdefg" becomes "ab***fg".
                phoneTv.setText(MyApplication.CurrentUser.ui_account.substring(0, 2) + "***" + MyApplication.CurrentUser.ui_account.substring(MyApplication.CurrentUser.ui_account.length() - 2));
            } else if (MyApplication.CurrentUser.ui_account.length() >= 3) {
                // Lengths 3 and 4 keep 1 character on each side, so "abcd" becomes "a***d".
                phoneTv.setText(MyApplication.CurrentUser.ui_account.substring(0, 1) + "***" + MyApplication.CurrentUser.ui_account.substring(MyApplication.CurrentUser.ui_account.length() - 1));
            } else {
                // For 0 to 2 characters, nothing of the account is shown.
                phoneTv.setText("***");
            }
        } else {
            phoneTv.setText(MyApplication.CurrentUser.ui_account.substring(0, 3) + "****" + MyApplication.CurrentUser.ui_account.substring(7, MyApplication.CurrentUser.ui_account.length()));
        }
        // This runs on every resume, so returning from a sub-screen refreshes the payment-password
        // label. The response does not set phoneTv again, so it keeps the mask built from the
        // cached value above.
        getUserInfoIndex();
    }

    void getUserInfoIndex() {
        APPApi.getHttpService()
                .getUserInfoIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MineUserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(MineUserBean data) {
                        // Replaces the shared user object as a whole. Later readers, including the
                        // masking in the next onResume, see the server's values.
                        MyApplication.CurrentUser = data.data;
                        // An empty or null ui_pay_pwd labels the row "设置" (set up); any other
                        // value labels it "修改" (change).
                        if (TextUtils.isEmpty(MyApplication.CurrentUser.ui_pay_pwd)) {
                            payHitTv.setText("设置");
                        } else {
                            payHitTv.setText("修改");
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        // Same masking ladder as in onResume, computed from whatever CurrentUser holds before any
        // refresh.
        if (MyApplication.CurrentUser.ui_account.length() < 11) {
            if (MyApplication.CurrentUser.ui_account.length() >= 10) {
                phoneTv.setText(MyApplication.CurrentUser.ui_account.substring(0, 4) + "***" + MyApplication.CurrentUser.ui_account.substring(MyApplication.CurrentUser.ui_account.length() - 4));
            } else if (MyApplication.CurrentUser.ui_account.length() >= 5) {
                phoneTv.setText(MyApplication.CurrentUser.ui_account.substring(0, 2) + "***" + MyApplication.CurrentUser.ui_account.substring(MyApplication.CurrentUser.ui_account.length() - 2));
            } else if (MyApplication.CurrentUser.ui_account.length() >= 3) {
                phoneTv.setText(MyApplication.CurrentUser.ui_account.substring(0, 1) + "***" + MyApplication.CurrentUser.ui_account.substring(MyApplication.CurrentUser.ui_account.length() - 1));
            } else {
                phoneTv.setText("***");
            }
        } else {
            phoneTv.setText(MyApplication.CurrentUser.ui_account.substring(0, 3) + "****" + MyApplication.CurrentUser.ui_account.substring(7, MyApplication.CurrentUser.ui_account.length()));
        }
        // Sets the initial payment-password label from cached data; getUserInfoIndex may overwrite
        // it once its response arrives.
        if (TextUtils.isEmpty(MyApplication.CurrentUser.ui_pay_pwd)) {
            payHitTv.setText("设置");
        } else {
            payHitTv.setText("修改");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.haoma_ll, R.id.pay_password_ll, R.id.alert_login_password_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.haoma_ll:
                // The phone row opens AlertPhoneActivity directly, with no extras.
                startActivity(new Intent(mContext,AlertPhoneActivity.class));
                break;
            case R.id.pay_password_ll:
                // Both password rows open VerifySelfActivity and differ only in the "type" extra:
                // "1" for this row and "2" for the login-password row.
                startActivity(new Intent(mContext,VerifySelfActivity.class)
                        .putExtra("type","1"));
                break;
            case R.id.alert_login_password_ll:
                startActivity(new Intent(mContext,VerifySelfActivity.class)
                        .putExtra("type","2"));
                break;
        }
    }
}
