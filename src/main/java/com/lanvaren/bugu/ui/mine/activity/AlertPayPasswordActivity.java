/*
 * Screen for changing the payment password, laid out like the login-password screen but without a
 * forgot-password link. AlertPayPasswordActivity_ViewBinding binds the views, and onClick reacts
 * only to next_bt by checking the fields in order and showing one toast for the first problem.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

public class AlertPayPasswordActivity extends BaseActivity {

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
        return R.layout.activity_alert_paypassword;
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
        titleBar.setTitleText("修改支付密码");
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.next_bt)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_bt:
                // Validation runs top to bottom and stops at the first failing check: an empty
                // original password, then an empty new password, then a mismatch.
                if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    ToastUtils.showToast("请输入原密码");
                } else if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入新密码");
                } else if (!phoneEt.getText().toString().equals(codeEt.getText().toString())) {
                    ToastUtils.showToast("两次密码不一致");
                }
                break;

        }
    }
}
