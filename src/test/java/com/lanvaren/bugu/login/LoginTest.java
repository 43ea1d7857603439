/*
 * Robolectric tests of the login paths against the test server: password login, SMS code login
 * with its resend countdown, and WeChat login that binds a phone. Most tests begin with login()
 * from LoginBase, which ticks and agrees to the privacy box, and follow the flow through the
 * starts each screen records. Logging in with a password on a half-registered account resumes at
 * that account's next registration step instead of opening the main screen. The WeChat test plays
 * WeChat's part by hand, giving WXEntryActivity an auth response and sending the user info
 * straight to LoginActivity's handler.
 */
package com.lanvaren.bugu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.ui.login.activity.BindPhoneActivity;
import com.lanvaren.bugu.ui.login.activity.CodeLoginActivity;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.ui.login.activity.OptionalActivity;
import com.lanvaren.bugu.ui.login.activity.PerfectActivity;
import com.lanvaren.bugu.ui.login.activity.SelectSexActivity;
import com.lanvaren.bugu.ui.login.bean.OtherLoginBean;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;

/**
 * Logging in with a password, an SMS code or WeChat.
 */
public class LoginTest extends LoginBase {

    @Test
    public void passwordLoginOpensMain() throws Exception {
        UserBean.DataBean.UserInfoBean user = newUser("1", "secret1");
        LoginActivity activity = login();
        type(activity, R.id.phone_et, user.ui_account);
        type(activity, R.id.password_et, "secret1");
        click(activity, R.id.login_bt);
        // A good login opens the main screen, records the user in MyApplication and SystemParams,
        // and finishes the login screen. The chat client connects asynchronously, so that check is
        // awaited.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(user.ui_id, MyApplication.CurrentUser.ui_id);
        assertEquals(user.ui_id, SystemParams.getInstance().getUserId());
        assertTrue(activity.isFinishing());
        await(() -> user.ui_id.equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    @Test
    public void passwordLoginRefusesBadInputAndResumesUnfinishedRegistration() throws Exception {
        LoginActivity activity = login();
        // Inputs are checked in order: first the phone, then the password.
        click(activity, R.id.login_bt);
        assertEquals("请输入手机号码", toast());
        String phone = newPhone();
        type(activity, R.id.phone_et, phone);
        click(activity, R.id.login_bt);
        assertEquals("请输入密码", toast());
        // An account that only finished step 1 still rejects a wrong password.
        String id = partial(phone, 1, "pw1");
        type(activity, R.id.password_et, "wrong");
        click(activity, R.id.login_bt);
        awaitToast("手机号或密码错误");
        // Step n resumes at screens[n - 1] with the user id. Only the step-2 screen also gets the
        // sex that step saved, "0" from partial.
        Class<?>[] screens = {SelectSexActivity.class, PerfectActivity.class, OptionalActivity.class};
        for (int step = 1; step <= 3; step++) {
            if (step > 1) {
                phone = newPhone();
                id = partial(phone, step, "pw1");
            }
            type(activity, R.id.phone_et, phone);
            type(activity, R.id.password_et, "pw1");
            click(activity, R.id.login_bt);
            Intent intent = next();
            assertEquals(screens[step - 1].getName(), intent.getComponent().getClassName());
            assertEquals(id, intent.getStringExtra("data"));
            assertEquals(step == 2 ? "0" : null, intent.getStringExtra("sex"));
        }
        // A resumed registration signs no one in and keeps the login screen open.
        assertNull(MyApplication.CurrentUser);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codeLoginWaitsAMinuteBeforeResend() throws Exception {
        UserBean.DataBean.UserInfoBean user = newUser("0", "pw");
        click(login(), R.id.xin_ll);
        CodeLoginActivity activity = follow(CodeLoginActivity.class);
        type(activity, R.id.phone_et, user.ui_account);
        click(activity, R.id.get_code_tv);
        awaitToast("验证码已发送");
        TextView resend = activity.findViewById(R.id.get_code_tv);
        // The resend button is disabled for 60 s. After 30 s the label shows 60 - 30 = 30 seconds
        // left, and after 60 s it is enabled again with its first label.
        assertFalse(resend.isEnabled());
        idle(Duration.ofSeconds(30));
        assertEquals("重新发送(30)", resend.getText().toString());
        idle(Duration.ofSeconds(30));
        assertEquals("获取验证码", resend.getText().toString());
        assertTrue(resend.isEnabled());
        type(activity, R.id.code_et, server.lastCode(user.ui_account));
        click(activity, R.id.next_bt);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(user.ui_id, MyApplication.CurrentUser.ui_id);
    }

    @Test
    public void codeLoginRefusesAWrongOrSupersededCode() throws Exception {
        // Validation order: asking for a code without a phone, then submitting without a phone,
        // then submitting with a phone but no code.
        CodeLoginActivity activity = launch(CodeLoginActivity.class);
        click(activity, R.id.get_code_tv);
        awaitToast("请输入手机号");
        click(activity, R.id.next_bt);
        assertEquals("请输入手机号码", toast());
        String phone = newPhone();
        type(activity, R.id.phone_et, phone);
        click(activity, R.id.next_bt);
        assertEquals("请输入验证码", toast());
        click(activity, R.id.get_code_tv);
        awaitToast("验证码已发送");
        String first = server.lastCode(phone);
        // The wrong code is chosen to differ from the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        type(activity, R.id.code_et, first.equals("000000") ? "111111" : "000000");
        click(activity, R.id.next_bt);
        awaitToast("验证码错误");
        // The test waits out the countdown so a second code can be requested. Once it arrives, the
        // first code is rejected too.
        idle(Duration.ofSeconds(60));
        click(activity, R.id.get_code_tv);
        await(() -> !first.equals(server.lastCode(phone)));
        type(activity, R.id.code_et, first);
        click(activity, R.id.next_bt);
        awaitToast("验证码错误");
        assertNull(started());
    }

    @Test
    public void weChatLoginBindsAPhone() throws Exception {
        String phone = newPhone(), avatar = "https://thirdwx.qlogo.cn/a.png";
        LoginActivity activity = login();
        // the served WeChat SDK hands the auth request to the WeChat app, which is not installed here
        click(activity, R.id.wei_ll);
        // The SDK's request is recorded as a start aimed at the WeChat package, with the user-info
        // scope.
        Intent auth = next();
        assertEquals("com.tencent.mm", auth.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", auth.getStringExtra("_wxapi_sendauth_req_scope"));
        // WeChat would answer with a code through WXEntryActivity; LoginActivity then asks WeChat's server
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        // WXEntryActivity passes the code on, and LoginActivity queries WeChat's server. Offline,
        // that lookup fails with a toast; online, its reply is not checked.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get().onResp(resp);
        idle(Duration.ofMillis(500));
        if (offline()) {
            awaitToast("请求失败");
        }
        // WeChat's user info, as it would reply, goes to the backend: a new WeChat account binds a new phone
        Handler userInfo = (Handler) field(activity, "handler");
        userInfo.obtainMessage(0, "{\"openid\":\"openid-" + phone + "\",\"nickname\":\"微信用户\",\"headimgurl\":\"" + avatar + "\"}").sendToTarget();
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        type(bind, R.id.phone_et, phone);
        click(bind, R.id.get_code_tv);
        awaitToast("验证码已发送");
        // A malformed code is refused before the real one is typed.
        type(bind, R.id.code_et, "x");
        click(bind, R.id.next_bt);
        awaitToast("验证码错误");
        type(bind, R.id.code_et, server.lastCode(phone));
        click(bind, R.id.next_bt);
        // A new WeChat account continues to sex selection. The backend lookup by openid confirms
        // the WeChat avatar was saved.
        assertEquals(SelectSexActivity.class.getName(), next().getComponent().getClassName());
        OtherLoginBean account = new Gson().fromJson(post("ApiPublicController/weChatLogin.json", "openId", "openid-" + phone),
                OtherLoginBean.class);
        assertEquals(avatar, account.data.userInfo.ui_headUrl);
        // a registered account binds by its phone, and its next WeChat login goes straight in
        UserBean.DataBean.UserInfoBean user = newUser("1", "pw");
        // loginWX is called directly with an openid that nothing is bound to yet.
        activity.loginWX("openid-" + user.ui_id, "微信用户", "");
        bind = follow(BindPhoneActivity.class);
        type(bind, R.id.phone_et, user.ui_account);
        // The code left from this user's registration is kept, so the await below waits for the
        // newly issued one.
        String registered = server.lastCode(user.ui_account);
        click(bind, R.id.get_code_tv);
        await(() -> !registered.equals(server.lastCode(user.ui_account)));
        type(bind, R.id.code_et, server.lastCode(user.ui_account));
        click(bind, R.id.next_bt);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(user.ui_id, MyApplication.CurrentUser.ui_id);
        // Clearing the current user shows that the second loginWX signs in by itself, with no
        // binding step.
        MyApplication.CurrentUser = null;
        activity.loginWX("openid-" + user.ui_id, "微信用户", "");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(user.ui_id, MyApplication.CurrentUser.ui_id);
    }

    private static boolean offline() {
        try {
            // The WeChat API host is treated as unreachable when its name does not resolve.
            InetAddress.getByName("api.weixin.qq.com");
            return false;
        } catch (UnknownHostException e) {
            return true;
        }
    }
}
