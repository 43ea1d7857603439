/*
 * Withdraws an amount to an account and name the user types in, gated by a verification code sent
 * for the current user's ui_account. On start the screen loads the wallet's ud_yq_tx as the
 * balance. get_code_bt requests a code and starts a 60-second countdown while the button stays
 * disabled. Confirming checks that the amount, account, name and code are filled in. verifyCode
 * must then succeed before withdrawal posts the request, and a successful withdrawal shows the
 * server's message and closes the screen.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.lanvaren.bugu.ui.mine.bean.WalletBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

/**
 * 邀请收益提现, 同 WalletWithdrawalCoinActivity: 验证码通过后 saveUserWithrawalYe
 */
public class WalletWithdrawalActivity extends BaseActivity {
    @BindView(R.id.money_et)
    EditText moneyEt;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_bt)
    Button getCodeBt;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.title_tv_two)
    TextView titleTwoTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdrawal;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("余额提现");
        return true;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initView() {
        titleTwoTv.setText("提现金额");
        moneyEt.setHint("提现金额");
        // Masks the account as its first three characters, then "****", then everything from index
        // 7 on. For example, "abcdefghijk" shows as "abc****hijk". An account shorter than 7
        // characters makes substring throw.
        phoneTv.setText(MyApplication.CurrentUser.ui_account.substring(0, 3)+"****"+MyApplication.CurrentUser.ui_account.substring(7, MyApplication.CurrentUser.ui_account.length()));
        getBalance();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.all_get_ll, R.id.get_code_bt, R.id.sure_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_get_ll:
                // Copies the displayed balance text as it is; the text stays empty until
                // getBalance returns.
                moneyEt.setText(balanceTv.getText().toString());
                break;
            case R.id.get_code_bt:
                getCode();
                break;
            case R.id.sure_bt:
                // Checks run in this order: amount, then account and name, then code. The first
                // empty field shows its prompt and stops the handler. The amount is not parsed or
                // compared with the balance here.
                if(TextUtils.isEmpty(moneyEt.getText().toString())){
                    ToastUtils.showToast("请输入提现金额");
                    return;
                }
                if(TextUtils.isEmpty(accountEt.getText().toString())||TextUtils.isEmpty(nameEt.getText().toString())){
                    ToastUtils.showToast("请输入账号和姓名");
                    return;
                }
                if(TextUtils.isEmpty(codeEt.getText().toString())){
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                // The withdrawal is sent only from verifyCode's success callback, so a rejected
                // code never reaches saveUserWithrawalYe.
                verifyCode();
                break;
        }
    }

    void verifyCode(){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // The code is checked against ui_account, the same account getCode requested it for, with
        // "1" as the third argument.
        APPApi.getHttpService().verifyCode(MyApplication.CurrentUser.ui_account, codeEt.getText().toString(),"1").compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        RefreshDialog.getInstance().cancleShow();
                        // withdrawal opens its own progress dialog right after this one closes,
                        // and it reads the form fields again at that moment.
                        withdrawal();
                    }
                });
    }

    /**
     * Counts down 60 seconds in 1-second ticks. It is created once with the activity and started
     * only from getCode's success callback.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // The null check keeps a tick from failing if the bound button has already been
            // cleared.
            if(getCodeBt!=null) {
                // Integer division drops the milliseconds, so l = 42500 shows 重发(42).
                getCodeBt.setText("重发(" + l / 1000 + ")");
                getCodeBt.setTextColor(Color.parseColor("#7D7D7D"));
                getCodeBt.setBackgroundResource(R.drawable.bg_button_8_uncheck);
            }
        }

        @Override
        public void onFinish() {
            if(getCodeBt!=null) {
                getCodeBt.setText("获取验证码");
                getCodeBt.setTextColor(Color.parseColor("#ffffff"));
                getCodeBt.setBackgroundResource(R.drawable.bg_big_button_8);
                // Only onFinish re-enables the button; getCode disabled it when the code was sent.
                getCodeBt.setEnabled(true);
            }
        }
    };

    void withdrawal(){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // The amount, name and account go to the server as raw text, in that order.
        APPApi.getHttpService().saveUserWithrawalYe(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                moneyEt.getText().toString(), nameEt.getText().toString(), accountEt.getText().toString())
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(bean.msg);
                        finish();
                    }
                });
    }

    void getBalance() {
        APPApi.getHttpService().getUserWallet(MyApplication.CurrentUser.ui_id,
                MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<WalletBean>() {
                    // Failures are ignored, so the balance text stays as the layout set it.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(WalletBean beanDto) {
                        // ud_yq_tx is shown as the balance, and all_get_ll copies it into the
                        // amount field.
                        balanceTv.setText(beanDto.data.ud_yq_tx);
                    }

                });
    }

    void getCode() {
        APPApi.getHttpService().getCode(MyApplication.CurrentUser.ui_account)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(CodeBean beanDto) {
                        // The countdown and the disabling start only after the server confirms. A
                        // failed request leaves the button usable for another try.
                        timer.start();
                        getCodeBt.setEnabled(false);
                        ToastUtils.showToast(beanDto.data);
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that are still pending once the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
