/*
 * Links a phone number to a third-party login. Tapping get code requests an SMS code, then locks
 * the button behind a 60-second countdown. Tapping next checks both fields and sends the bind
 * request with the openId and login_type extras. The response's type routes the user: types 1 to 3
 * open a profile setup screen. Type 4 completes login by connecting IM, storing the token, user id
 * and current user, setting the push alias, saving, and opening the main screen.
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
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.bean.CodeBean;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.utils.TagAliasOperatorHelper;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("绑定手机");
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle saveInstanceState) {

    }

    @Override
    protected void addListener() {

    }

    /**
     * Only the next button validates input. Both fields must be non-empty, and whitespace-only
     * text still passes to setData.
     */
    @OnClick({R.id.get_code_tv, R.id.next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.next_bt:

                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }

                setData();

                break;
        }
    }

    /**
     * A 60 s countdown with 1 s ticks, showing whole seconds left: 45000 ms gives 重新发送(45).
     * onDestroy cancels it before unbind clears getCodeTv.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // getCodeTv is checked because a tick may arrive when the binding no longer holds the
            // view.
            if (getCodeTv != null) {
                getCodeTv.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            // This is the only place the button disabled in getCode is enabled again, so a new
            // code can be requested after 60 s.
            if (getCodeTv != null) {
                getCodeTv.setText("获取验证码");
                getCodeTv.setEnabled(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling first stops any later tick or finish callback for this screen.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Requests a code for the phone text. Only a successful response starts the countdown; on
     * failure the button stays enabled for another try.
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
                    public void onNext(CodeBean codeBean) {
                        timer.start();   // 开始倒计时
                        // Disabling the button blocks repeat requests while the countdown runs.
                        getCodeTv.setEnabled(false);

                        // The toast shows the data string returned in the response.
                        ToastUtils.showToast(codeBean.data);
                    }
                });
    }

    /**
     * Sends phone, code and the two intent extras. getStringExtra yields null for an extra the
     * caller did not put, and that null is what gets sent.
     */
    void setData() {
        APPApi.getHttpService()
                .bindPhone(phoneEt.getText().toString(), codeEt.getText().toString(), getIntent().getStringExtra("openId"),getIntent().getStringExtra("login_type"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {

                        showDError(error, null);

                    }

                    @Override
                    public void onNext(UserBean userBean) {

                        // type decides the next step. For example, "2" opens PerfectActivity with
                        // the user id and sex. Any value other than "1" to "4" does nothing. Only
                        // type 4 finishes this screen.
                        switch (userBean.data.type){
                            case "1":
                                startActivity(new Intent(mContext, SelectSexActivity.class).putExtra("data", userBean.data.userInfo.ui_id));
                                break;
                            case "2":
                                startActivity(new Intent(mContext, PerfectActivity.class).putExtra("data", userBean.data.userInfo.ui_id).putExtra("sex", userBean.data.userInfo.ui_sex));
                                break;
                            case "3":
                                startActivity(new Intent(mContext, OptionalActivity.class).putExtra("data", userBean.data.userInfo.ui_id));
                                break;
                            case "4":
                                // The callbacks are empty, so login continues whether or not the
                                // IM connection succeeds.
                                RongIM.connect(userBean.data.userInfo.ui_ry_token, new RongIMClient.ConnectCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                    }

                                    @Override
                                    public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                                    }

                                    @Override
                                    public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                                    }
                                });

                                // Token, user id and CurrentUser are all set before
                                // MyApplication.save() runs.
                                SystemParams.getInstance().setToken(userBean.data.userInfo.ui_token);
                                SystemParams.getInstance().setUserId(userBean.data.userInfo.ui_id);

                                MyApplication.CurrentUser = userBean.data.userInfo;

                                // Sets the push alias to the user id through
                                // TagAliasOperatorHelper.
                                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                                tagAliasBean.action = 2;
                                tagAliasBean.isAliasAction = true;
                                tagAliasBean.alias = userBean.data.userInfo.ui_id;
                                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);

                                MyApplication.save();

                                // The main screen starts with the application context, and then
                                // this activity finishes.
                                MainActivity.start(MyApplication.getContext());

                                finish();
                                break;
                        }
                    }
                });
    }

}
