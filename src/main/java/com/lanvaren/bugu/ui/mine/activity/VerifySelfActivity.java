/*
 * Checks the user's identity with a verification code sent to the account's phone number, then
 * opens a password-setting screen. The phone field is prefilled from the current account.
 * Requesting a code and pressing next both validate the number first. A successful code request
 * starts a 60-second countdown that disables the resend button. A successful check opens
 * SetPasswordPayActivity when the "type" extra is "1", and SetPasswordMineActivity otherwise, then
 * finishes. onDestroy cancels the timer.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.bean.CodeBean;
import com.lanvaren.bugu.utils.PhoneUtil;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

/**
 * 身份验证
 */
public class VerifySelfActivity extends BaseActivity {

    /**
     * Counts down 60,000 ms in 1,000 ms ticks. The label shows whole seconds by integer division,
     * so 45,300 ms left shows "(45)". onFinish restores the label and enables the button again.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The views are unbound in onDestroy, after it cancels the timer.
            if (getCodeTv != null) {
                getCodeTv.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            if (getCodeTv != null) {
                getCodeTv.setText("获取验证码");
                getCodeTv.setEnabled(true);
            }
        }
    };

    /**
     * Despite its name, this holds the phone number. It is filled from ui_account and checked with
     * PhoneUtil.isPhone.
     */
    @BindView(R.id.password_et)
    TextView passwordEt;

    @BindView(R.id.get_code_tv)
    TextView getCodeTv;

    /**
     * Holds the verification code the user types.
     */
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_self;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("身份认证");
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
        passwordEt.setText(MyApplication.CurrentUser.ui_account);
    }

    @OnClick({R.id.next_bt, R.id.get_code_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                // Emptiness is checked before format, so each case gets its own toast. The next
                // button repeats both checks and also requires a code.
                if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    ToastUtils.showToast("请输入手机号码");
                    return;
                }
                if (!PhoneUtil.isPhone(passwordEt.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                getCode();

                break;

            case R.id.next_bt:
                if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    ToastUtils.showToast("请输入手机号码");
                    return;
                }
                if (!PhoneUtil.isPhone(passwordEt.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(confirmPasswordEt.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                verifyCode();
                break;
        }
    }

    void getCode() {
        APPApi.getHttpService()
                .getCode(passwordEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(CodeBean data) {
                        // The countdown starts and the button is disabled only after the server
                        // accepts the request, so a failed request leaves the button usable. The
                        // toast shows the text returned in data.
                        timer.start();
                        getCodeTv.setEnabled(false);
                        ToastUtils.showToast(data.data);
                    }
                });
    }

    void verifyCode() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .verifyCode(passwordEt.getText().toString(), confirmPasswordEt.getText().toString(), "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();

                        // The "type" extra must be present, since calling equals on a null string
                        // throws NullPointerException.
                        if (getIntent().getStringExtra("type").equals("1")){
                            startActivity(new Intent(mContext, SetPasswordPayActivity.class));
                        } else {
                            startActivity(new Intent(mContext, SetPasswordMineActivity.class));
                        }
                        finish();

                    }
                });
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
