/*
 * Runs the coin-withdrawal screen. On startup it shows the user's account with the middle masked
 * and fires three independent requests: one for the coin balance, one for the divisor stored in bv
 * and one for the minimum stored in min. The confirm button checks the inputs, then verifies the
 * entered code with the server. Only on success does it submit the withdrawal with the amount and
 * a coin figure derived from amount and bv, then close the screen. The get-code button requests a
 * code and starts a 60-second countdown that keeps the button disabled. bv and min stay null until
 * their replies arrive, so confirming is blocked until both have loaded.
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
import com.lanvaren.bugu.ui.login.bean.WebDataBean;
import com.lanvaren.bugu.ui.mine.bean.WalletBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.utils.Utils;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

public class WalletWithdrawalCoinActivity extends BaseActivity {
    @BindView(R.id.money_et)
    EditText moneyEt;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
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
    /**
     * Divisor for the coin figure in verifyCode, filled from the setting requested with "16"; it
     * is null until that reply has been parsed.
     */
    Double bv;

    /**
     * Minimum amount as text from the setting requested with "17"; it is null until loaded,
     * compared numerically on confirm and shown in contentTv.
     */
    String min;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdrawal_coin;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("金币提现");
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
        titleTwoTv.setText("提现金币");
        // Keeps the first three characters and everything from index 7 on, replacing the four
        // between with asterisks: "abcdefghijk" becomes "abc****hijk". The account must have at
        // least 7 characters, or substring throws.
        phoneTv.setText(MyApplication.CurrentUser.ui_account.substring(0, 3)+"****"+MyApplication.CurrentUser.ui_account.substring(7, MyApplication.CurrentUser.ui_account.length()));
        // The three requests run concurrently and may complete in any order; nothing here waits
        // for them.
        getBalance();
        loadDetail();
        load();
    }

    void loadDetail(){
        APPApi.getHttpService().getUserAgreement("16").compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<WebDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(WebDataBean bean) {
                        // Parsed as a double; if this request fails, bv stays null and confirm
                        // keeps showing the not-yet-loaded toast.
                        bv = Double.parseDouble(bean.data.si_content);
                    }
                });
    }

    void load(){
        APPApi.getHttpService().getUserAgreement("17").compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<WebDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(WebDataBean bean) {
                        min = bean.data.si_content;
                        contentTv.setText("1.最少提现数"+min);
                    }
                });
    }



    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.all_get_ll, R.id.get_code_bt, R.id.sure_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_get_ll:
                // Copies the displayed balance text as-is into the amount field, so the amount
                // then equals whatever getBalance last wrote there.
                moneyEt.setText(balanceTv.getText().toString());
                break;
            case R.id.get_code_bt:
                getCode();
                break;
            case R.id.sure_bt:
                if(TextUtils.isEmpty(moneyEt.getText().toString())){
                    ToastUtils.showToast("请输入提现金额");
                    return;
                }
                if(TextUtils.isEmpty(codeEt.getText().toString())){
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                // The minimum and the rate must have come before the amount can be checked and
                // converted.
                if(min==null||bv==null){
                    ToastUtils.showToast("暂未获取到数据，请稍后再试");
                    return;
                }
                // Both sides are parsed as doubles. With min "10", an amount of "5" shows the
                // minimum toast and stops, while "10" passes on to code verification.
                if(Double.parseDouble(moneyEt.getText().toString())<Double.parseDouble(min)){
                    ToastUtils.showToast("最小提现数为"+min);
                    return;
                }
                verifyCode();
                break;
        }
    }

    /**
     * The progress dialog is dismissed on both outcomes; the withdrawal request starts only after
     * the server accepts the code.
     */
    void verifyCode(){
        RefreshDialog.getInstance().showProcessDialog(mContext);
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
                        // moneyEt is read again when the reply arrives, and the coin figure is the
                        // Utils.div result for that amount and bv with argument 2, turned into a
                        // string by concatenating it with an empty string.
                        String coin = "" + Utils.div(Double.parseDouble(moneyEt.getText().toString()), bv, 2);
                        withdrawal(coin);
                    }
                });
    }

    /**
     * Counts down 60 seconds in 1-second ticks. getCode starts it, and the button it disables is
     * enabled again only in onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // unbind() sets getCodeBt to null; onDestroy cancels the timer before that.
            if(getCodeBt!=null) {
                // l is the remaining time in milliseconds, so 42500 is shown as 42.
                getCodeBt.setText("重发(" + l / 1000 + ")");
                getCodeBt.setTextColor(Color.parseColor("#7D7D7D"));
                getCodeBt.setBackgroundResource(R.drawable.bg_button_8_uncheck);
            }

        }

        @Override
        public void onFinish() {
            //重新给Button设置文字
            if(getCodeBt!=null) {
                getCodeBt.setText("获取验证码");
                getCodeBt.setTextColor(Color.parseColor("#ffffff"));
                getCodeBt.setBackgroundResource(R.drawable.bg_big_button_8);
                getCodeBt.setEnabled(true);
            }
        }
    };

    void withdrawal(String coin){
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // Sends the entered amount and the computed coin figure, with the last two arguments
        // passed as empty strings.
        APPApi.getHttpService().saveUserWithrawalCoin(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                moneyEt.getText().toString(), coin, "", "")
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        // Subtracts the amount from the shown balance locally: "100" minus "30"
                        // gives "70.0". The screen finishes right after this.
                        balanceTv.setText(String.valueOf(Double.parseDouble(balanceTv.getText().toString())-Double.parseDouble(moneyEt.getText().toString())));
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
                    // Failures are ignored here without a message, leaving balanceTv showing its
                    // layout text.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(WalletBean beanDto) {
                        balanceTv.setText(beanDto.data.ud_coin);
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
                        // The countdown and the disabling happen only after the server confirms
                        // the code was sent; on failure the button stays usable.
                        timer.start();
                        getCodeBt.setEnabled(false);
                        ToastUtils.showToast(beanDto.data);
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no further onTick or onFinish runs for a destroyed screen.
        timer.cancel();
        super.onDestroy();
    }
}
