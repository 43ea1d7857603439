/*
 * Lets the current user pick a recharge option and pay for it. Options come from the server as one
 * comma-separated string of colon pairs; each pair becomes a RadioButton that carries the split
 * pair as its tag. Confirming opens a PayWindow. Any type other than "1" places an order through
 * saveUserRecharge and hands the returned fields to the WeChat OpenSDK. The outcome arrives later
 * as a TopUpEvent on EventBus, which is why the activity registers in initData and unregisters in
 * onDestroy.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.TopUpEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.bean.CodeBean;
import com.lanvaren.bugu.ui.mine.bean.PayBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.PayWindow;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值: rechargeData 的选项为 "价格:金币" 逗号分隔; 下单后用微信支付, 结果由 WXPayEntryActivity 发 TopUpEvent
 */
public class WalletTopUpActivity extends BaseActivity {
    /**
     * Holds the option buttons added at runtime; its checked id is how the confirm handler finds
     * the selection.
     */
    RadioGroup moneyRg;
    /**
     * Kept as a field so the inner pay listener can read the chosen type and close the window it
     * belongs to.
     */
    PayWindow payWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_top_up;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("充值");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        // Must be looked up before rechargeData, because that call's callback adds buttons to this
        // group.
        moneyRg = findViewById(R.id.money_rg);
        rechargeData();
    }

    void rechargeData() {
        APPApi.getHttpService().rechargeData(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(CodeBean data) {
                        // Example: data "6:60,30:300" gives two buttons, "60金币  ¥6" and "300金币
                        // ¥30", tagged {"6","60"} and {"30","300"}. Each item must contain a
                        // colon, or pc[1] is out of range.
                        for (String item : data.data.split(",")) {
                            String[] pc = item.split(":");
                            RadioButton rb = new RadioButton(mContext);
                            rb.setText(pc[1] + "金币  ¥" + pc[0]);
                            // The tag carries the pair to the confirm handler, so no separate list
                            // of options is kept.
                            rb.setTag(pc);
                            moneyRg.addView(rb);
                        }
                    }
                });
    }

    @Override
    protected void addListener() {
        findViewById(R.id.sure_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById(-1)
                // yields null, which triggers the prompt.
                RadioButton rb = findViewById(moneyRg.getCheckedRadioButtonId());
                if (rb == null) {
                    ToastUtils.showToast("请选择充值金额");
                    return;
                }
                // Declared final so the pay window's listener can still use the pair after this
                // handler returns. pc[0] is passed on as the price and pc[1] as the coin count.
                final String[] pc = (String[]) rb.getTag();
                payWindow = new PayWindow(moneyRg, mContext, "¥" + pc[0], new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The window closes first, so it is gone whether the chosen type is
                        // rejected or an order is placed.
                        payWindow.close();
                        // 没有支付宝SDK, 只能微信支付
                        if (payWindow.type.equals("1")) {
                            ToastUtils.showToast("暂不支持支付宝支付");
                            return;
                        }
                        saveUserRecharge(pc[0], pc[1]);
                    }
                });
                payWindow.show();
            }
        });
    }

    void saveUserRecharge(String price, String coin) {
        // The progress dialog stays up until either callback cancels it. It covers the order
        // request, not the payment step that follows.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserRecharge(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, price, "0", coin)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<PayBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(PayBean data) {
                        RefreshDialog.getInstance().cancleShow();
                        // Every PayReq field is copied from the order response. sendReq only
                        // starts the payment; the result does not come back here but through
                        // topUp.
                        PayReq req = new PayReq();
                        req.appId = data.data.appid;
                        req.partnerId = data.data.partnerid;
                        req.prepayId = data.data.prepayid;
                        req.packageValue = data.data.packages;
                        req.nonceStr = data.data.noncestr;
                        req.timeStamp = data.data.timestamp;
                        req.sign = data.data.sign;
                        MyApplication.api.sendReq(req);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topUp(TopUpEvent event) {
        // Only ERR_OK counts as success and closes the screen. A cancel or any other error code
        // leaves the screen open, so the user can try again.
        if (event.resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showToast("充值成功");
            finish();
        } else {
            ToastUtils.showToast("支付未完成");
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initData, so no TopUpEvent reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
