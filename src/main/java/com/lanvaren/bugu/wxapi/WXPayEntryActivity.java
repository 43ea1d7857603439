/*
 * Receives WeChat payment callbacks through the shared API and forwards each response, success or
 * failure, to EventBus before closing.
 */
package com.lanvaren.bugu.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.TopUpEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调, 结果以 TopUpEvent 交给 WalletTopUpActivity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent is not handled, no response arrives, so the screen closes here.
        if (!MyApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The whole response is posted, so the receiver must check its error code itself.
        EventBus.getDefault().post(new TopUpEvent(baseResp));
        finish();
    }
}
