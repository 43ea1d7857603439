/*
 * Drives the app through Robolectric to check that leaving an account clears the session
 * everywhere: from the settings screen, after the same account logs in again through the API, and
 * when a screen is handed error type 6. main() signs a user in, runs the welcome screen and then
 * the main screen it leads to, and waits until the IM client reports that user as connected.
 * assertLoggedOut() then expects the login screen to be started next, and the current user, the
 * cached user file, the saved token and user id and the IM user id all to be null.
 * errorTypesShowTheirText() also checks the text each error type shows, either in a given TextView
 * or as a toast.
 */
package com.lanvaren.bugu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.ui.login.activity.CodeLoginActivity;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.main.activity.WelcomeActivity;
import com.lanvaren.bugu.ui.mine.activity.SettingActivity;
import com.lanvaren.bugu.ui.mine.fragment.MineFragment;
import com.lanvaren.bugu.utils.SPUtils;
import com.lanvaren.bugu.utils.StreamUtil;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Logging out, and being logged out when the account logs in elsewhere; the error types behind it.
 */
public class LogoutTest extends LoginBase {

    /** The main screen of a user with a saved session. */
    static ActivityController<MainActivity> main(UserBean.DataBean.UserInfoBean user) {
        SPUtils.put(MyApplication.getContext(), "", "agree");
        signIn(user);
        launch(WelcomeActivity.class);
        // Builds MainActivity from the intent the welcome screen started, so it gets whatever
        // extras that path passes, and runs it through setup() to a resumed, visible state.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next()).setup();
        // The IM connection completes asynchronously; without this wait, a logout check could see
        // a null IM user id only because the connection had not finished, not because logout
        // cleared it.
        await(() -> user.ui_id.equals(RongIMClient.getInstance().getCurrentUserId()));
        return main;
    }

    static void assertLoggedOut(ActivityController<MainActivity> main) {
        // Each check below covers a separate piece of session state, and all must hold for the
        // test to pass, so a path that only clears the in-memory user still fails here.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertNull(MyApplication.CurrentUser);
        assertNull(StreamUtil.restoreObject(MyApplication.getCacheFile() + UserBean.DataBean.UserInfoBean.TAG));
        assertNull(SystemParams.getInstance().getToken());
        assertNull(SystemParams.getInstance().getUserId());
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        ActivityController<MainActivity> main = main(newUser("0", "pw"));
        // Opens the fourth tab from the bottom bar, then its settings entry; follow() then yields
        // the started SettingActivity.
        click(main.get(), R.id.four_ll);
        click(main.get(), R.id.setting_tv);
        SettingActivity settings = follow(SettingActivity.class);
        click(settings, R.id.log_out_bt);
        // The dialog title is checked before confirming, so a logout button that skipped the
        // confirmation would fail here.
        assertEquals("确定退出当前账号？", ((TextView) dialog().findViewById(R.id.title_tv)).getText().toString());
        dialog().findViewById(R.id.yes_bt).performClick();
        assertLoggedOut(main);
        // The settings screen must finish as well as the main screen beneath it.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void loginElsewhereForcesLogout() throws Exception {
        UserBean.DataBean.UserInfoBean user = newUser("1", "pw");
        ActivityController<MainActivity> main = main(user);
        // Logs the same account in again through the API, outside the app, so the session the app
        // holds is no longer the latest one.
        post("ApiPublicController/login.json", "phone", user.ui_account, "pwd", "pw", "code", "");
        // A resume makes the main screen contact the server again; without it nothing in this test
        // would reveal the second login.
        main.pause().resume();
        awaitToast("您的账号已经在其他设备上登录，请重新登录");
        assertLoggedOut(main);
    }

    @Test
    public void errorTypesShowTheirText() {
        CodeLoginActivity screen = launch(CodeLoginActivity.class);
        LoginActivity login = launch(LoginActivity.class);
        MineFragment tab = MineFragment.newInstance();
        // The same checks run against three hosts of showDError, two activities and a fragment,
        // bound as method references so one loop covers them all.
        List<BiConsumer<NetError, TextView>> hosts = Arrays.asList(screen::showDError, login::showDError, tab::showDError);
        String[] texts = {"数据解析异常", "网络无连接", "手机号或密码错误", "暂无数据", "业务异常", "其他超时"};
        for (BiConsumer<NetError, TextView> host : hosts) {
            for (int type = 0; type < 6; type++) {
                // Only type 2 is expected to show the message it carries; the other types show
                // fixed texts, and type 5 with message 超时 is expected to show 其他超时, which matches
                // the HTTP 404 check further down.
                NetError error = new NetError(type == 2 ? "手机号或密码错误" : "超时", type);
                TextView empty = new TextView(screen);
                // Given a TextView, the text goes into that view; given null, the same text is
                // expected as a toast instead.
                host.accept(error, empty);
                assertEquals(texts[type], empty.getText().toString());
                host.accept(error, null);
                assertEquals(texts[type], toast());
            }
        }
        // failures of the network layer itself: an unknown host, an HTTP error
        APPApi.BASE_URL = "http://bugu.invalid/bugu/";
        // The .invalid domain never resolves, so the code request fails before reaching any server
        // and is expected to be reported as no connection.
        click(screen, R.id.get_code_tv);
        awaitToast("网络无连接");
        // A path the test server does not serve, so the request gets an HTTP 404 reply, expected
        // in a type-5 toast.
        APPApi.BASE_URL = server.baseUrl() + "gone/";
        click(screen, R.id.get_code_tv);
        await(() -> toast().startsWith("其他") && toast().contains("HTTP 404"));
        // type 6 logs out from any screen
        screen.showDError(new NetError("", 6), null);
        login.showDError(new NetError("", 6), null);
        // One login intent is expected per call, two in all.
        for (int i = 0; i < 2; i++) {
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        }
        assertTrue(screen.isFinishing() && login.isFinishing());
    }
}
