/*
 * Screen for changing the login password. AlertMinePasswordActivity_ViewBinding binds the input
 * views, and onClick either opens ForgetActivity or checks the entered values in order. The
 * lifecycle hooks inherited from BaseActivity are left empty here; this class supplies only the
 * layout id and the title bar text.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.ui.login.activity.ForgetActivity;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

public class AlertMinePasswordActivity extends BaseActivity {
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
        return R.layout.activity_alert_minepassword;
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
        titleBar.setTitleText("修改登录密码");
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.forget_tv, R.id.next_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_tv:
                // mContext comes from BaseActivity; this pushes the forgot-password screen on top
                // without finishing this one.
                startActivity(new Intent(mContext, ForgetActivity.class));
                break;
            case R.id.next_bt:
                // The checks stop at the first failure, so each tap shows at most one toast: an
                // empty original password first, then an empty new password, then a mismatch.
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
