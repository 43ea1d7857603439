/*
 * Lets a user choose a password during registration using two fields, each with an eye icon that
 * toggles whether its text shows, and a next button. onClick handles all three clicks by view id.
 * The next button checks that both fields are filled and equal before registerFirstStep sends the
 * intent's "data" extra along with the password. On success SelectSexActivity opens with the data
 * the server returned.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.bean.CodeBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

public class SetPasswordActivity extends BaseActivity {
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.yin_one_iv)
    ImageView yinOneIv;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @BindView(R.id.yin_two_iv)
    ImageView yinTwoIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("设置密码");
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

    /**
     * These flags track whether each field currently shows its text. False means masked, which
     * matches a fresh password field.
     */
    Boolean isLook = false;
    Boolean isLookTwo = false;

    @OnClick({R.id.yin_one_iv, R.id.yin_two_iv, R.id.next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yin_one_iv:
                if (isLook) {
                    // After switching back to masked input, moving the selection to the text
                    // length puts the cursor at the end of what was typed.
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEt.setSelection(passwordEt.getText().length());
                    isLook = false;
                    // The icon swaps with the state, so each tap alternates between the two
                    // drawables.
                    yinOneIv.setImageResource(R.drawable.yincang_icon);
                } else {
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordEt.setSelection(passwordEt.getText().length());
                    isLook = true;
                    yinOneIv.setImageResource(R.drawable.yincangn_icon);
                }
                break;
            case R.id.yin_two_iv:
                if (isLookTwo) {
                    confirmPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPasswordEt.setSelection(confirmPasswordEt.getText().length());
                    isLookTwo = false;
                    yinTwoIv.setImageResource(R.drawable.yincang_icon);

                } else {
                    confirmPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    confirmPasswordEt.setSelection(confirmPasswordEt.getText().length());
                    isLookTwo = true;
                    yinTwoIv.setImageResource(R.drawable.yincangn_icon);
                }
                break;
            case R.id.next_bt:
                // The checks run in order and stop at the first failure, so a single toast reports
                // the first problem: empty password, then empty confirmation, then mismatch.
                // Equality is an exact string comparison, spaces included.
                if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    ToastUtils.showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(confirmPasswordEt.getText().toString())) {
                    ToastUtils.showToast("请再次确认新密码");
                    return;
                }
                if (!passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())) {
                    ToastUtils.showToast("两次密码输入不一致");
                    return;
                }
                registerFirstStep();
                break;
        }
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * Posts the intent's "data" extra and the entered password. The call passes through the app's
     * API transformer and scheduler before results reach the subscriber.
     */
    void registerFirstStep() {
        APPApi.getHttpService().registerFirstStep(
                getIntent().getStringExtra("data"),
                passwordEt.getText().toString()
        )
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure shows the error with no placeholder view and leaves the user
                        // on this screen to try again.
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(CodeBean codeBean) {
                        // The returned data becomes the next screen's "data" extra. This activity
                        // is not finished, so back returns here.
                        startActivity(new Intent(mContext, SelectSexActivity.class).putExtra("data", codeBean.data));
                    }
                });

    }
}
