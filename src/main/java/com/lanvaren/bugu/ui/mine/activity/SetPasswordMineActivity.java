/*
 * Form for setting the login password. onClick() checks, in order, that the first field is
 * non-empty, that the confirmation is non-empty, and that both match exactly. Only after all three
 * pass does updateUserPwd() send the new password with the current user's id and token. A progress
 * dialog spans the request; success shows a toast and closes the screen, and failure is passed to
 * showDError.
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

public class SetPasswordMineActivity extends BaseActivity {

    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password_mine;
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

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.next_bt)
    public void onClick() {
        // Only emptiness is tested here; the toast text states the expected length, but no length
        // rule is enforced in this method.
        if (TextUtils.isEmpty(passwordEt.getText().toString())){
            ToastUtils.showToast("请输入6~20位位登录密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPasswordEt.getText().toString())){
            ToastUtils.showToast("请再次输入密码");
            return;
        }
        // The comparison uses String.equals, so it is case-sensitive, and surrounding spaces count
        // as characters.
        if (!confirmPasswordEt.getText().toString().equals(passwordEt.getText().toString())){
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }
        updateUserPwd();
    }

    void updateUserPwd() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // Only the first field's text is sent, which is valid because the check above proved it
        // equals the confirmation.
        APPApi.getHttpService().updateUserPwd(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,passwordEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The dialog is dismissed before the error is reported, so a failed
                        // request never leaves the progress dialog covering the form.
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast("成功");
                        finish();
                    }
                });
    }
}
