/*
 * Lets a user reset a password by phone verification. get_code_tv checks the phone number and asks
 * the server to send a code. next_bt sends the phone and the entered code for checking, then opens
 * SetNewPasswordActivity with the phone number. The field bound to password_et is the one read and
 * checked as the phone number, and the one bound to confirm_password_et carries the code. A
 * successful code request starts a 60 s countdown that keeps get_code_tv disabled until it ends.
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

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("找回密码");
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both buttons share this handler, and either request needs a non-empty phone first. Only the
     * code request also checks the phone format with PhoneUtil, so next_bt sends any non-empty
     * text.
     */
    @OnClick({R.id.get_code_tv, R.id.next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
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
                if (TextUtils.isEmpty(confirmPasswordEt.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                verifyCode();
                break;
        }
    }

    /**
     * Sends the phone, the code and the fixed value "1" to verifyCode. Any failure goes to
     * showDError with no empty-state view. On success the phone is passed under the extra "data"
     * and this screen closes, so back does not return here.
     */
    void verifyCode() {
        APPApi.getHttpService()
                .verifyCode(passwordEt.getText().toString(), confirmPasswordEt.getText().toString(), "1")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        startActivity(new Intent(mContext, SetNewPasswordActivity.class).putExtra("data", passwordEt.getText().toString()));
                        finish();
                    }
                });
    }

    /**
     * Counts down 60 s in 1 s ticks. l / 1000 truncates, so 59,400 ms left shows 59. onDestroy
     * cancels it before unbind nulls getCodeTv.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        // Called each second while counting; the null check skips updates once the binding has
        // cleared getCodeTv.
        @Override
        public void onTick(long l) {
            if (getCodeTv != null)
                getCodeTv.setText("重新发送(" + l / 1000 + ")");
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
        timer.cancel();
        super.onDestroy();
    }

    /**
     * On success the countdown starts and the button is disabled, so no new code can be requested
     * for 60 s. The server's message in data.data is shown as a toast.
     */
    void getCode() {
        APPApi.getHttpService()
                .getCode(passwordEt.getText().toString())
                .compose(XApi.<CodeBean>getApiTransformer())
                .compose(XApi.<CodeBean>getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(CodeBean data) {
                        timer.start();
                        getCodeTv.setEnabled(false);
                        ToastUtils.showToast(data.data);
                    }
                });
    }
}
