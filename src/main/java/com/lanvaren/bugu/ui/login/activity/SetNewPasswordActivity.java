/*
 * Final step of a password reset: two password fields, each with an eye icon that toggles whether
 * its text is shown, and a next button that validates and submits. Validation runs in this order:
 * new password empty, confirmation empty, then the two strings unequal, and it stops at the first
 * failure with a toast. forgetUserPwd sends the "data" extra from the launching intent together
 * with the new password. On success it shows the server's message and closes the screen.
 */
package com.lanvaren.bugu.ui.login.activity;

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
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

public class SetNewPasswordActivity extends BaseActivity {
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @BindView(R.id.yin_one_iv)
    ImageView yinOneIv;
    @BindView(R.id.yin_two_iv)
    ImageView yinTwoIv;
    /**
     * Flags that track whether each field currently shows its text; both start false, so the first
     * tap on an icon reveals that field's text.
     */
    Boolean isLook = false;
    Boolean isLookTwo = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_password;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {


        titleBar.setTitleText("设置新密码");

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
     * yin_one_iv and yin_two_iv are handled the same way, each working on its own field, flag and
     * icon.
     */
    @OnClick({R.id.yin_one_iv, R.id.yin_two_iv, R.id.next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yin_one_iv:
                if (isLook) {
                    // The hiding branch combines the text class with the password variation; the
                    // revealing branch uses the visible-password variation.
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    // Places the cursor after the last character once the input type has changed.
                    passwordEt.setSelection(passwordEt.getText().length());
                    isLook = false;
                    yinOneIv.setImageResource(R.drawable.yincang_icon);
                } else {
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordEt.setSelection(passwordEt.getText().length());
                    isLook = true;
                    // The flag and the icon are updated together so the next tap takes the other
                    // branch.
                    yinOneIv.setImageResource(R.drawable.yincangn_icon);
                }

                break;
            case R.id.yin_two_iv:
                if (isLookTwo) {
                    confirmPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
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
                if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    ToastUtils.showToast("请输入新密码");
                    return;
                }

                if (TextUtils.isEmpty(confirmPasswordEt.getText().toString())) {
                    ToastUtils.showToast("请再次确认新密码");
                    return;
                }

                // The comparison is exact and case-sensitive with no trimming, so "abc" and "abc "
                // count as different.
                if (!passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())) {
                    ToastUtils.showToast("两次密码输入不一致");
                    return;
                }

                forgetUserPwd();
                break;
        }
    }

    void forgetUserPwd() {
        // Only passwordEt is sent; after the equality check above, the confirmation holds the same
        // text.
        APPApi.getHttpService().forgetUserPwd(getIntent().getStringExtra("data"), passwordEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the screen stays open with the entered passwords, so the user
                        // can retry.
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(final BaseModel data) {
                        // data.msg is shown as returned, then finish closes this screen.
                        ToastUtils.showToast(data.msg);
                        finish();
                    }
                });
    }
}
