/*
 * Logs in with a phone number and SMS code. Get code requests a code and locks its button behind a
 * 60-second countdown. Next checks both fields, shows a progress dialog and sends the login
 * request. The dialog is dismissed on success and on failure. The response's type routes the user:
 * types 1 to 3 open a profile setup screen, and type 4 completes login by storing the session,
 * connecting IM and opening the main screen.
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
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class CodeLoginActivity extends BaseActivity {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_login;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("账号登录");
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
     * Get code sends whatever phone text is present. Next requires both fields to be non-empty;
     * whitespace-only text still passes.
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

                login();

                break;
        }
    }

    /**
     * A 60 s countdown ticking each second: 30000 ms left shows 重新发送(30). onDestroy cancels it
     * before unbind clears getCodeTv.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The null check covers ticks arriving after the binding has released the view.
            if (getCodeTv != null) {
                getCodeTv.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            // This restores the label and enables the button again. It is the only re-enable point
            // after getCode disables it.
            if (getCodeTv != null) {
                getCodeTv.setText("获取验证码");
                getCodeTv.setEnabled(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancel before the base teardown so no countdown callback runs afterwards.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Asks the server to send a code to the phone text. The countdown and button lock happen only
     * on success.
     */
    void getCode() {
        APPApi.getHttpService()
                .getCode(phoneEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {

                        // On failure the timer is not started, so the button stays usable.
                        showDError(error, null);

                    }

                    @Override
                    public void onNext(CodeBean codeBean) {
                        timer.start();   // 开始倒计时
                        // The button stays disabled until onFinish, so no second request can start
                        // mid-countdown.
                        getCodeTv.setEnabled(false);

                        // Shows the response's data string as the message.
                        ToastUtils.showToast(codeBean.data);
                    }
                });
    }

    /**
     * Sends the phone and code as login credentials and routes the user by the response's type.
     */
    public void login() {

        // The dialog is shown before the request, so both callbacks below must cancel it.
        RefreshDialog.getInstance().showProcessDialog(mContext);

        APPApi.getHttpService()
                .login(phoneEt.getText().toString(), "", codeEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {

                        // Dismiss first, so the error is not shown behind a spinning dialog.
                        RefreshDialog.getInstance().cancleShow();

                        showDError(error, null);

                    }

                    @Override
                    public void onNext(UserBean userBean) {

                        // The dialog closes before any navigation, including the case where type
                        // matches no branch.
                        RefreshDialog.getInstance().cancleShow();

                        // For example, "1" opens SelectSexActivity with the user id, and "3" opens
                        // OptionalActivity with it. Other values leave the user on this screen.
                        // Only "4" calls finish().
                        switch (userBean.data.type) {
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
                                // The callbacks are empty, so the steps below run whatever the IM
                                // connection result is.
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

                                // Token and user id go to SystemParams, and the user object to
                                // CurrentUser, before save() is called.
                                SystemParams.getInstance().setToken(userBean.data.userInfo.ui_token);
                                SystemParams.getInstance().setUserId(userBean.data.userInfo.ui_id);

                                MyApplication.CurrentUser = userBean.data.userInfo;

                                // Sets the push alias to the logged-in user's id via
                                // TagAliasOperatorHelper.
                                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                                tagAliasBean.action = 2;
                                tagAliasBean.isAliasAction = true;
                                tagAliasBean.alias = userBean.data.userInfo.ui_id;
                                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);

                                MyApplication.save();

                                // Starts the main screen using the application context, then
                                // closes this one.
                                MainActivity.start(MyApplication.getContext());

                                finish();
                                break;
                        }

                    }
                });
    }

}
