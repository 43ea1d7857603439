/*
 * Receives WeChat SDK callbacks. onCreate hands its intent to the shared API, which calls onResp.
 * A successful login sends its code out through EventBus, and the activity closes either way.
 */
package com.lanvaren.bugu.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.WXToenEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录和分享回调, 登录的 code 以 WXToenEvent 交给 LoginActivity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK cannot handle the intent, no callback will come, so the activity closes at
        // once.
        if (!MyApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Share results, cancellations and failed logins post nothing. Only a successful auth
        // response carries a code.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WXToenEvent(((SendAuth.Resp) baseResp).code));
        }
        finish();
    }
}
