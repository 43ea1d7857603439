/*
 * Screen for changing the account phone number using a password and an SMS code. Tapping
 * get_code_tv calls getCode, which requests a code for the typed number. On success getCode
 * disables that view and starts a 60-second CountDownTimer that relabels it each second and
 * re-enables it at the end. Tapping next_bt validates the inputs and calls updateUserPhone, which
 * sends them with the current user's id and token and, on success, writes the new number into
 * MyApplication.CurrentUser before closing the screen.
 */
package com.lanvaren.bugu.ui.mine.activity;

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
import com.lanvaren.bugu.weight.TitleBar;

public class AlertPhoneActivity extends BaseActivity {
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert_phone;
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
        titleBar.setTitleText("修改手机号");
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.get_code_tv, R.id.next_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.next_bt:
                // The checks run in order and stop at the first failure: empty password, empty
                // phone, a phone rejected by PhoneUtil.isPhone, then empty code. The network
                // update is sent only when all of them pass.
                if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    ToastUtils.showToast("请输入原密码");
                } else if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入新手机号");
                } else if (!PhoneUtil.isPhone(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                } else {
                    updateUserPhone();
                }
                break;
        }
    }


    // 60-second countdown shown on the resend button after a code is requested
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        // millisUntilFinished / 1000 is integer division, so 45300 ms remaining shows as
        // "重新发送(45)". The timer was built with a 60000 ms length and a 1000 ms interval.
        public void onTick(long millisUntilFinished) {
            // unbind clears getCodeTv; onDestroy cancels the timer before that.
            if (getCodeTv != null)
                getCodeTv.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        // Restores the original label and re-enables the view, undoing the setEnabled(false) in
        // getCode's success path.
        public void onFinish() {
            if (getCodeTv != null) {
                getCodeTv.setText("获取验证码");
                getCodeTv.setEnabled(true);
            }
        }
    };


    /**
     * Sends the number exactly as typed, with the two XApi transformers composed in this order. A
     * failure goes to showDError, and the countdown does not start.
     */
    void getCode() {
        APPApi.getHttpService()
                .getCode(phoneEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(CodeBean data) {
                        // Disabling the view blocks a second request during the countdown, and
                        // onFinish is the only place that enables it again. The toast shows the
                        // message text carried in data.data.
                        timer.start();
                        getCodeTv.setEnabled(false);
                        ToastUtils.showToast(data.data);
                    }
                });
    }

    /**
     * Arguments go in this order: user id, token, new phone, password, code. All text is read
     * again at call time, so whatever the fields hold when the request is built is what gets sent.
     */
    void updateUserPhone() {
        APPApi.getHttpService()
                .updateUserPhone(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, phoneEt.getText().toString(), passwordEt.getText().toString(), codeEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        ToastUtils.showToast("修改成功");
                        // Updating the cached account lets AnQuanActivity mask the new number when
                        // it resumes, before its own refresh from the server.
                        MyApplication.CurrentUser.ui_account = phoneEt.getText().toString();
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The anonymous timer holds a reference to this activity. Without this cancel it would
        // keep ticking for the rest of the minute after the screen closes.
        timer.cancel();
        super.onDestroy();
    }
}
