/*
 * First registration screen: the user enters a phone number, requests a verification code, and
 * submits the code for checking. Both actions check the number locally first, for emptiness and
 * then with PhoneUtil.isPhone, before any network call. A successful code request starts a
 * 60-second countdown that disables the send button and shows the remaining seconds on it. A
 * successful verification opens SetPasswordActivity with the phone number as the "data" extra, and
 * network failures in both calls go to showDError.
 */
package com.lanvaren.bugu.ui.login.activity;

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
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.bean.CodeBean;
import com.lanvaren.bugu.utils.PhoneUtil;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.phone_et)
    EditText phoneEt;

    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;


    /**
     * The total is 60 000 ms with 1 000 ms ticks, so the label counts down in whole seconds by
     * integer division; onFinish restores the original text and re-enables the button.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // onDestroy cancels the timer before the binding is unbound and the field is null.
            if (getCodeTv != null) {
                // For example, 42 500 ms left gives 42500 / 1000 = 42 in the label.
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

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer callbacks stop once the screen is gone.
        timer.cancel();
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {


        titleBar.setTitleText("账号注册");

        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {

    }

    /**
     * One handler serves both clickable views and dispatches on view id; the binding class
     * attaches it through a debouncing listener.
     */
    @OnClick({R.id.get_code_tv, R.id.next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                // Emptiness is checked before format so the user gets the more specific message
                // first.
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入手机号码");
                    return;
                }
                if (!PhoneUtil.isPhone(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                getCode();
                break;
            case R.id.next_bt:
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入手机号码");
                    return;
                }
                if (!PhoneUtil.isPhone(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                // Only the presence of the code is checked locally; whether it is correct is
                // decided by the verifyCode call.
                if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                verifyCode();
                break;
        }
    }

    void getCode() {
        // Reads the phone field at send time, so the code is requested for whatever the field
        // holds when the button is pressed.
        APPApi.getHttpService().getCode(phoneEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(final CodeBean data) {
                        // The timer starts only on success, so a failed request leaves the button
                        // enabled for another try.
                        timer.start();
                        // Disabling the button keeps further clicks away until onFinish re-enables
                        // it; data.data is shown as the server's message.
                        getCodeTv.setEnabled(false);
                        ToastUtils.showToast(data.data);
                    }
                });
    }

    void verifyCode() {
        // The phone number is read again here, so editing the field after getting a code sends the
        // new number with the old code. The third argument is always the fixed string "0".
        APPApi.getHttpService().verifyCode(phoneEt.getText().toString(), codeEt.getText().toString(), "0")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(final BaseModel data) {
                        // The phone number, not the code, is passed to the next screen under the
                        // "data" key.
                        startActivity(new Intent(mContext, SetPasswordActivity.class)
                                .putExtra("data", phoneEt.getText().toString()));
                    }
                });
    }


}
