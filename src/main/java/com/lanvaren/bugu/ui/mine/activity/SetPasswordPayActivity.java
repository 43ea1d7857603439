/*
 * Form for creating or changing the payment password. initView() picks the mode from whether the
 * current user already has a stored pay password, and it sets the title and the type flag sent to
 * the server to match. onClick() runs the same empty, empty and match checks as the login-password
 * form, then updateUserPayPwd() sends the id, the token, the stored old pay password, the new one
 * and type. A progress dialog covers the request; success toasts and closes the screen.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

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
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

public class SetPasswordPayActivity extends BaseActivity {

    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    /**
     * The value "0" stands for creating a password and "1" for changing one. It is fixed once in
     * initView(), so it reflects the user's state when the screen opened.
     */
    String type = "0";//0-新增 1-修改

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password_pay;
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        mTitleBar.setTitleText("设置密码");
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
        // An empty or null stored pay password selects create mode. For example, a user with
        // ui_pay_pwd "" gets the title 设置密码 and type "0", and any non-empty value gives 修改密码 and
        // type "1".
        if (TextUtils.isEmpty(MyApplication.CurrentUser.ui_pay_pwd)) {
            mTitleBar.setTitleText("设置密码");
            type = "0";
        }else{
            mTitleBar.setTitleText("修改密码");
            type = "1";
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.next_bt)
    public void onClick() {
        // Only emptiness is tested; the six-digit length named in the toast is not checked in this
        // method.
        if (TextUtils.isEmpty(passwordEt.getText().toString())) {
            ToastUtils.showToast("请输入6位支付密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPasswordEt.getText().toString())) {
            ToastUtils.showToast("请再次输入支付密码");
            return;
        }
        if (!confirmPasswordEt.getText().toString().equals(passwordEt.getText().toString())) {
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }
        updateUserPayPwd();
    }

    void updateUserPayPwd() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // The stored ui_pay_pwd is sent as the old password in both modes, so in create mode it is
        // the empty or null value that chose type "0".
        APPApi.getHttpService().updateUserPayPwd(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, MyApplication.CurrentUser.ui_pay_pwd, passwordEt.getText().toString(), type)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        // The dialog is dismissed first on both outcomes, so a success or a
                        // failure always clears the progress indicator before the next step.
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast("成功");
                        finish();
                    }
                });
    }
}
