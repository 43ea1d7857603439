/*
 * Broadcast receiver that, on every broadcast it receives, creates a WeChat API instance for the
 * given context and registers the app with WeChat.
 */
package com.lanvaren.bugu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description: 将app注册到微信
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The app id is null at creation and is supplied by the registerApp call below; false
        // turns off the SDK's signature check.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null, false);
        // 将该app注册到微信
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}
