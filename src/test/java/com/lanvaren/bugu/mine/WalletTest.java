/*
 * Drives the wallet screens end to end against the test server. Every test registers a user with
 * newUser, and most credit coins through server before opening the wallet from the mine tab. Each
 * then checks balances, log rows, toasts and which activity starts next. Server state is also read
 * back with wallet(userId, token), the raw getUserWallet.json reply, to confirm that a withdrawal
 * or purchase really took the balance down. The helpers at the end find a tab's fragment view,
 * take the latest popup window, fill in an SMS code and register an invitee with a given invite
 * code.
 */
package com.lanvaren.bugu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.mine.activity.MineTabActivity;
import com.lanvaren.bugu.ui.mine.activity.VipActivity;
import com.lanvaren.bugu.ui.mine.activity.VipWomanActivity;
import com.lanvaren.bugu.ui.mine.activity.WalletTopUpActivity;
import com.lanvaren.bugu.ui.mine.activity.WalletWithdrawalActivity;
import com.lanvaren.bugu.ui.mine.activity.WalletWithdrawalCoinActivity;
import com.lanvaren.bugu.ui.mine.fragment.MineFragment;
import com.lanvaren.bugu.ui.mine.fragment.WalletOneFragment;
import com.lanvaren.bugu.ui.mine.fragment.WalletThreeFragment;
import com.lanvaren.bugu.ui.mine.fragment.WalletTwoFragment;
import com.lanvaren.bugu.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The wallet's three tabs, top-up, both withdrawals and VIP bought with coins. */
public class WalletTest extends MineTest {

    @Test
    public void coinTabShowsBalanceAndLog() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        server.creditCoins(me.ui_id, 500);
        View coins = tab(wallet(me), WalletOneFragment.class);
        RecyclerView log = coins.findViewById(R.id.recycler_view);
        // Waits on both the balance text and the log size, since either may show up later than the
        // other; the 500 credited above is expected as the single log entry.
        await(() -> text(coins, R.id.keyong_tv).equals("500") && data(log).size() == 1);
        assertEquals("500", text(coins, R.id.all_tv));
        // A credit row shows its amount with a leading plus sign.
        assertEquals("+500", text(row(log, 0), R.id.money_tv));
        tap(coins, R.id.chongzhi_bt);
        // awaitStarted gives the class name of the activity the tap started, so each button is
        // checked against its own screen.
        assertEquals(WalletTopUpActivity.class.getName(), awaitStarted());
        tap(coins, R.id.tixian_bt);
        assertEquals(WalletWithdrawalCoinActivity.class.getName(), awaitStarted());
    }

    @Test
    public void topUpMakesAnOrderAndHandsItToWeChatPayUnpaid() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        tap(tab(wallet(me), WalletOneFragment.class), R.id.chongzhi_bt);
        WalletTopUpActivity topUp = follow(WalletTopUpActivity.class);
        click(topUp, R.id.sure_bt);
        // Confirming before any amount is chosen only toasts.
        assertEquals("请选择充值金额", toast());
        RadioGroup amounts = topUp.findViewById(R.id.money_rg);
        // The amount buttons are filled in after the screen opens, so the test waits for all three
        // before picking the second, which the popup shows as ¥30.
        await(() -> amounts.getChildCount() == 3);
        ((RadioButton) amounts.getChildAt(1)).performClick();
        click(topUp, R.id.sure_bt);
        View pay = popup();
        assertEquals("¥30", text(pay, R.id.money_tv));
        tap(pay, R.id.ali_ll);
        tap(pay, R.id.sure_bt);
        // Choosing Alipay in the pay popup only toasts; no order is sent on to a payment app.
        assertEquals("暂不支持支付宝支付", toast());

        List<Object> sent = new ArrayList<>();
        // Replaces the WeChat API with a proxy that records the argument of each sendReq call, so
        // no WeChat app is needed; sendReq returns the result of add, and every other method
        // returns false.
        MyApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add(args[0]));
        click(topUp, R.id.sure_bt);
        // A fresh popup; its confirm, with no method tapped this time, is expected to reach
        // sendReq.
        tap(popup(), R.id.sure_bt);
        await(() -> !sent.isEmpty());
        assertFalse(((PayReq) sent.get(0)).prepayId.isEmpty());
        // The prepay id only starts a payment, so the server balance must still be 0 coins.
        assertTrue(wallet(me.ui_id, me.ui_token).contains("\"ud_coin\":0,"));
    }

    @Test
    public void withdrawCoinsFromTheMinimumAfterTheSmsCode() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        server.creditCoins(me.ui_id, 150);
        tap(tab(wallet(me), WalletOneFragment.class), R.id.tixian_bt);
        WalletWithdrawalCoinActivity out;
        // Holds the server object's lock while the screen opens, and the toast checked inside
        // expects the minimum and the rate not to have arrived yet.
        synchronized (server) {
            out = follow(WalletWithdrawalCoinActivity.class);
            type(out, R.id.money_et, "100");
            type(out, R.id.code_et, "1");
            click(out, R.id.sure_bt); // before the minimum and the rate have come
            assertEquals("暂未获取到数据，请稍后再试", toast());
            // Clears both fields so that the checks after loading start from empty input.
            type(out, R.id.money_et, "");
            type(out, R.id.code_et, "");
        }
        await(() -> text(out, R.id.balance_tv).equals("150") && text(out, R.id.content_tv).equals("1.最少提现数100"));
        // The phone is masked as its first three characters, four asterisks, then everything from
        // index 7, e.g. 13800001234 becomes 138****1234.
        assertEquals(me.ui_account.substring(0, 3) + "****" + me.ui_account.substring(7), text(out, R.id.phone_tv));
        click(out, R.id.sure_bt);
        // The checks run in a fixed order: the amount first, then the code, then the minimum, as
        // the next three toasts show.
        assertEquals("请输入提现金额", toast());
        type(out, R.id.money_et, "99");
        click(out, R.id.sure_bt);
        assertEquals("请输入验证码", toast());
        sms(out, me.ui_account);
        click(out, R.id.sure_bt);
        // 99 is below the loaded minimum of 100, so the request is refused even with a valid code.
        assertEquals("最小提现数为100", toast());
        // Fills in the whole balance of 150, which clears the minimum.
        click(out, R.id.all_get_ll);
        click(out, R.id.sure_bt);
        await(out::isFinishing);
        assertEquals("提现申请已提交", toast());
        assertEquals("0.0", text(out, R.id.balance_tv));
        // The server side must match the screen: all 150 coins are gone.
        assertTrue(wallet(me.ui_id, me.ui_token).contains("\"ud_coin\":0,"));
        // 10 coins a yuan (agreement 16): what the app asks for 125 coins
        assertEquals(12.5, Utils.div(125, 10.0, 2), 0);
    }

    @Test
    public void inviteIncomeAndItsWithdrawal() throws Exception {
        // The invitee uses my invite code, which is "BG" followed by my user id.
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234"), friend = invitee("BG" + me.ui_id);
        server.creditCoins(friend.ui_id, 100);
        // The friend spends the 100 coins on plan 4, which the test expects to give me 1.00 of
        // invite income and two log rows.
        post(INFO + "saveUserVip.json", "userId", friend.ui_id, "token", friend.ui_token, "viId", "4");
        View income = tab(wallet(me), WalletTwoFragment.class);
        RecyclerView log = income.findViewById(R.id.recycler_view);
        await(() -> text(income, R.id.keyong_tv).equals("1.00") && data(log).size() == 2);
        tap(income, R.id.tixian_bt);
        WalletWithdrawalActivity out = follow(WalletWithdrawalActivity.class);
        await(() -> text(out, R.id.balance_tv).equals("1.00"));
        click(out, R.id.all_get_ll);
        sms(out, me.ui_account);
        click(out, R.id.sure_bt);
        // With the amount and the code given, the next check asks for the payout account and name.
        assertEquals("请输入账号和姓名", toast());
        type(out, R.id.account_et, "pay@example.com");
        type(out, R.id.name_et, "王五");
        click(out, R.id.sure_bt);
        await(out::isFinishing);
        assertEquals("提现申请已提交", toast());
        assertTrue(wallet(me.ui_id, me.ui_token).contains("\"ud_yq_tx\":\"0.00\""));
    }

    @Test
    public void spendingTabShowsVipBoughtAndLeadsToVip() throws Exception {
        // Registered with "1", the value invitee sends as sex; this user's spending tab button
        // leads to VipWomanActivity, not VipActivity.
        UserBean.DataBean.UserInfoBean me = newUser("1", "pw1234");
        server.creditCoins(me.ui_id, 100);
        // Plan 4 takes exactly the 100 credited coins, which the spending tab then shows as the
        // total spent.
        post(INFO + "saveUserVip.json", "userId", me.ui_id, "token", me.ui_token, "viId", "4");
        View spent = tab(wallet(me), WalletThreeFragment.class);
        RecyclerView log = spent.findViewById(R.id.recycler_view);
        await(() -> text(spent, R.id.all_tv).equals("100") && data(log).size() == 1);
        assertEquals("开通会员30天", text(row(log, 0), R.id.coin_tv));
        tap(spent, R.id.tixian_bt);
        assertEquals(VipWomanActivity.class.getName(), awaitStarted());
    }

    @Test
    public void buyVipWithCoinsOnlyWhenTheyCoverThePlan() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        MineFragment mine = mineTab(me);
        tap(mine.getView(), R.id.vip_tv);
        VipActivity vip = follow(VipActivity.class);
        RecyclerView plans = vip.findViewById(R.id.recycler_view);
        await(() -> data(plans).size() == 3);
        click(vip, R.id.tv_startVip);
        // Starting VIP with no plan chosen only toasts.
        assertEquals("请选择VIP", toast());
        tapRow(plans, 0);
        click(vip, R.id.tv_startVip);
        // With 0 coins the first plan is not covered, so a yes/no dialog appears, and yes leads to
        // top-up.
        await(() -> dialog().findViewById(R.id.no_bt) != null);
        tap(dialog(), R.id.yes_bt);
        assertEquals(WalletTopUpActivity.class.getName(), awaitStarted());

        // 300 coins are credited, and the balance ends at 0 after the purchase, so the first plan
        // costs exactly 300.
        server.creditCoins(me.ui_id, 300);
        click(vip, R.id.tv_startVip);
        await(vip::isFinishing);
        assertEquals("开通成功", toast());
        back();
        // After going back, the mine tab's name gains two spaces and "VIP".
        await(() -> text(mine.getView(), R.id.name_tv).equals("user" + me.ui_id + "  VIP"));
        assertTrue(wallet(me.ui_id, me.ui_token).contains("\"ud_coin\":0,"));
    }

    /**
     * Opens the wallet through the mine tab's wallet entry and returns the tab screen that opens.
     */
    static MineTabActivity wallet(UserBean.DataBean.UserInfoBean me) {
        tap(mineTab(me).getView(), R.id.wallet_tv);
        return follow(MineTabActivity.class);
    }

    /**
     * Picks the first fragment of the given type that the wallet's fragment manager holds and
     * returns its view; if none is there, the test fails with an AssertionError naming the type.
     */
    static View tab(MineTabActivity wallet, Class<? extends Fragment> type) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    /**
     * Returns the raw JSON reply, so callers match exact text such as "\"ud_coin\":0,"; this
     * depends on the server's field format and order.
     */
    static String wallet(String userId, String token) throws IOException {
        return post(INFO + "getUserWallet.json", "userId", userId, "token", token);
    }

    static View popup() {
        // Robolectric keeps only the most recently shown popup window, so this returns the newest
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Asks for the SMS code on the screen and types the one that arrives. */
    static void sms(android.app.Activity screen, String phone) {
        click(screen, R.id.get_code_bt);
        // Waiting until the button is disabled ensures the code request has been handled before
        // the server is asked for the last code sent to that phone.
        await(() -> !screen.findViewById(R.id.get_code_bt).isEnabled());
        type(screen, R.id.code_et, server.lastCode(phone));
    }

    /** A woman who registers with an invite code. */
    static UserBean.DataBean.UserInfoBean invitee(String code) throws IOException {
        // Runs the public registration steps in order: request a code, verify it, first step, sex,
        // profile, then the last step carrying the invite code.
        String phone = newPhone(), pub = "ApiPublicController/";
        post(pub + "verification.json", "phone", phone);
        post(pub + "verifyCode.json", "phone", phone, "code", server.lastCode(phone), "type", "0");
        // The first registration step returns the new user's id in the msg field.
        String id = new Gson().fromJson(post(pub + "registerFirstStep.json", "phone", phone, "pwd", "pw1234"), BaseModel.class).msg;
        post(pub + "registerSecondStep.json", "userId", id, "sex", "1");
        post(pub + "registerThirdStep.json", "userId", id, "uiv_nickName", "friend", "uiv_age", "22");
        // The last step returns the full user record, whose userInfo holds the id and token used
        // later.
        return new Gson().fromJson(post(pub + "registerLastStep.json", "userId", id, "ui_invite_code", code), UserBean.class).data.userInfo;
    }
}
