/*
 * Robolectric tests that drive the invite screens against the test server. Accounts are built by
 * posting the registration steps directly: halfRegistered runs the first three steps, invitee
 * finishes with an invite code, and spendingInvitee has that invitee buy a VIP plan with credited
 * coins. Screens are then reached by clicks, with next() skipping recorded starts until one
 * targets the wanted activity. List checks go through row and cell, which scroll a RecyclerView
 * and idle the main looper so a view holder exists before it is read. pickDate walks the date
 * dialog's view tree to find the year wheel and the confirm button.
 */
package com.lanvaren.bugu.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvaren.bugu.AppTest;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.invite.activity.InviteActivity;
import com.lanvaren.bugu.ui.invite.activity.InviteChildActivity;
import com.lanvaren.bugu.ui.invite.activity.InviteSearchActivity;
import com.lanvaren.bugu.ui.invite.adapter.InviteAdapter;
import com.lanvaren.bugu.ui.invite.bean.InviteHomeBean;
import com.lanvaren.bugu.ui.login.activity.InfoActivity;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.ui.login.activity.OptionalActivity;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.main.activity.WelcomeActivity;
import com.lanvaren.bugu.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/**
 * The invite screen from the main screen's invite button, its details with the date filter, and the search.
 */
public class InviteTest extends AppTest {

    @Test
    public void inviteScreenShowsCodeQrRankingRulesAndShares() throws Exception {
        // Each loop pass registers one invitee with this user's code and one with a brand-new
        // user's code. That leaves this user with 3 invitees and three other users with 1 each.
        UserBean.DataBean.UserInfoBean me = newUser("0", "secret1");
        for (int i = 0; i < 3; i++) {
            invitee(me.ui_invite_code);
            invitee(newUser("0", "secret1").ui_invite_code);
        }
        // The click only records the start of InviteActivity; next finds that intent and launch
        // builds the screen from it.
        click(startMain(me).get(), R.id.ask_ll);
        InviteActivity invite = launch(InviteActivity.class, next(InviteActivity.class));
        TextView code = invite.findViewById(R.id.code_tv);
        // The code arrives with the screen's data request, so the test polls for it before reading
        // the other totals.
        await(() -> code.getText().length() > 0);
        assertEquals(me.ui_invite_code, code.getText().toString());
        assertEquals("3", text(invite, R.id.zongren_tv));
        // None of the invitees spent anything, so the income is zero, shown with two decimals.
        assertEquals("0.00", text(invite, R.id.zong_shou_tv));
        // The QR image has to decode, via ZXing, to exactly the invite code text.
        assertEquals(me.ui_invite_code, decode(((BitmapDrawable) ((ImageView) invite.findViewById(R.id.code_iv)).getDrawable()).getBitmap()));

        // the ranking, most invitees first: medals for the first three, numbers after
        RecyclerView ranking = invite.findViewById(R.id.recycler_view);
        // The adapter's data is searched rather than the views, because rows off screen have no
        // views yet.
        List<InviteHomeBean.DataBean.InviteListBean> rank = ((InviteAdapter) ranking.getAdapter()).getData();
        int mine = 0;
        // If this user's nickname is absent from the ranking, the index runs past the end and the
        // test fails with an exception.
        while (!rank.get(mine).nickName.equals(me.ui_nickName)) {
            mine++;
        }
        assertEquals("3", cell(ranking, mine, R.id.renshu_tv));
        assertEquals("0.00", cell(ranking, mine, R.id.shouru_tv));
        // This user plus the three one-invitee users give at least four rows, so position 3 exists
        // for the numbered-rank check.
        assertTrue(rank.size() >= 4);
        // Top rows show a medal image and hide the number; position 3 shows the text "4", its
        // position plus one.
        assertEquals(View.VISIBLE, row(ranking, 0).findViewById(R.id.rank_iv).getVisibility());
        assertEquals(View.GONE, row(ranking, 0).findViewById(R.id.rank_tv).getVisibility());
        assertEquals("4", cell(ranking, 3, R.id.rank_tv));

        // Copying puts the plain code on the clipboard and shows the copied toast.
        click(invite, R.id.copy_ll);
        assertEquals(me.ui_invite_code, ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", toast());

        // The rules link opens InfoActivity with the same invite rules text that ConsentTest
        // expects for type "8".
        click(invite, R.id.guize_tv);
        InfoActivity rules = launch(InfoActivity.class, next(InfoActivity.class));
        await(() -> text(rules, R.id.content_tv).length() > 0);
        assertEquals("好友填写您的邀请码完成注册即为有效邀请。", text(rules, R.id.content_tv).trim());

        // no WeChat app here: the served SDK refuses the request and the app shows nothing
        share(invite, R.id.weixin_ll);
        // The newest line under the SDK's log tag records the refused request. The toast is still
        // the earlier clipboard one, and no screen is started.
        List<ShadowLog.LogItem> wx = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10");
        assertTrue(wx.get(wx.size() - 1).msg.startsWith("sendReq failed"));
        assertEquals("已复制到剪贴板", toast());
        assertNull(started());
        // the QQ stand-in reports QQ as not available
        share(invite, R.id.qq_ll);
        // The QQ choice ends in the share-failed toast.
        assertEquals("分享失败", toast());
        // no Weibo app here: the app asks for it before handing over to the SDK
        share(invite, R.id.weibo_ll);
        // Weibo only shows its install prompt; started() stays empty.
        assertEquals("请先安装微博", toast());
        assertNull(started());
    }

    @Test
    public void inviteLinkCodeReachesNewUsersRegistration() throws Exception {
        // MyApplication.code is static, so it is cleared here and again at the end, keeping other
        // tests from inheriting a code.
        UserBean.DataBean.UserInfoBean inviter = newUser("0", "secret1");
        MyApplication.code = null;
        // With consent already stored, the welcome screen goes straight on to the login screen.
        SPUtils.put(MyApplication.getContext(), "", "agree");
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), awaitStarted());
        // the launcher registers for links 2 s after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Delivering the link to the running welcome screen copies its code query parameter into
        // MyApplication.code.
        welcome.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.example/share?code=" + inviter.ui_invite_code)));
        assertEquals(inviter.ui_invite_code, MyApplication.code);

        // OptionalActivity, the last registration step, prefills its invite field from
        // MyApplication.code.
        String id = halfRegistered();
        OptionalActivity optional = launch(OptionalActivity.class, new Intent(MyApplication.getContext(), OptionalActivity.class)
                .putExtra("data", id));
        assertEquals(inviter.ui_invite_code, text(optional, R.id.yao_et));
        // Confirming finishes registration with that code and opens the main screen.
        click(optional, R.id.confirm_bt);
        assertEquals(MainActivity.class.getName(), awaitStarted());

        // Back as the inviter, the home count must reach 1 for the user who registered through the
        // link.
        signIn(inviter);
        InviteActivity invite = launch(InviteActivity.class);
        await(() -> text(invite, R.id.zongren_tv).equals("1"));
        MyApplication.code = null;
    }

    @Test
    public void inviteDetailsFilterByDate() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "secret1");
        // The friend's 300-coin purchase is expected to show up as 3.00 of income for this user.
        String friend = spendingInvitee(me);
        signIn(me);
        InviteActivity invite = launch(InviteActivity.class);
        // The details are opened only after the income shows, so both detail screens load data
        // that includes the purchase.
        await(() -> text(invite, R.id.zong_shou_tv).equals("3.00"));
        // Both totals open InviteChildActivity, each with its own title and a bracketed total.
        click(invite, R.id.zongren_ll);
        InviteChildActivity people = launch(InviteChildActivity.class, next(InviteChildActivity.class));
        assertEquals("有效邀请人数", text(people, R.id.title_tv));
        assertEquals("(1人)", text(people, R.id.people_num_tv));
        click(invite, R.id.zongshou_ll);
        InviteChildActivity income = launch(InviteChildActivity.class, next(InviteChildActivity.class));
        assertEquals("邀请好友总收入", text(income, R.id.title_tv));
        assertEquals("(3.00元)", text(income, R.id.people_num_tv));

        // one day, two rows: the friend's spending and the sign-up, newest first
        RecyclerView days = income.findViewById(R.id.recycler_view);
        // The income list is grouped by day: each outer row holds a nested RecyclerView of that
        // day's entries.
        await(() -> rows(days) == 1);
        String today = LocalDate.now().toString();
        assertEquals(today, cell(days, 0, R.id.time_tv));
        RecyclerView entries = (RecyclerView) row(days, 0).findViewById(R.id.recycler_view);
        assertEquals(2, rows(entries));
        assertEquals("user" + friend, cell(entries, 0, R.id.name_tv));
        assertEquals("好友消费分成", cell(entries, 0, R.id.content_tv));
        assertEquals("+3.00", cell(entries, 0, R.id.price_tv));
        assertEquals("邀请好友注册成功", cell(entries, 1, R.id.content_tv));
        // The sign-up entry earns nothing and is shown as "+0".
        assertEquals("+0", cell(entries, 1, R.id.price_tv));
        // the day's header folds its rows away and back
        View header = row(days, 0).findViewById(R.id.select_ll);
        header.performClick();
        assertEquals(View.GONE, entries.getVisibility());
        header.performClick();
        assertEquals(View.VISIBLE, entries.getVisibility());
        // A third click leaves the day folded again before the date is picked.
        header.performClick();

        // today's date keeps the day, back unfolded though its row was folded; a year earlier empties the list
        settle();
        // Zero years keeps today's date, and the reloaded row comes back unfolded.
        pickDate(income, 0);
        assertEquals(today, text(income, R.id.time_tv));
        settle();
        assertEquals(1, rows(days));
        assertEquals(View.VISIBLE, row(days, 0).findViewById(R.id.recycler_view).getVisibility());
        // One year back, there are no entries, so the list empties.
        pickDate(income, -1);
        assertEquals(LocalDate.now().minusYears(1).toString(), text(income, R.id.time_tv));
        await(() -> rows(days) == 0);
    }

    @Test
    public void searchMyInvitees() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "secret1");
        // One invitee only signed up, giving 1 row; the other also spent, giving 2 rows, so the
        // unfiltered search shows 3.
        String one = invitee(me.ui_invite_code).ui_id, two = spendingInvitee(me);
        signIn(me);
        InviteChildActivity details = launch(InviteChildActivity.class, new Intent(MyApplication.getContext(), InviteChildActivity.class)
                .putExtra("type", "1").putExtra("data", "2"));
        click(details, R.id.search_ll);
        InviteSearchActivity search = launch(InviteSearchActivity.class, next(InviteSearchActivity.class));
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // the first request has no keyword and lists every row
        await(() -> rows(list) == 3);

        // Typing text makes the clear icon appear.
        type(search, R.id.search_et, "user" + one);
        assertEquals(View.VISIBLE, search.findViewById(R.id.clear_iv).getVisibility());
        click(search, R.id.search_tv);
        // Searching the first invitee's nickname leaves only its sign-up row.
        await(() -> rows(list) == 1);
        assertEquals("邀请好友注册成功", cell(list, 0, R.id.content_tv));

        type(search, R.id.search_et, "user" + two);
        click(search, R.id.search_tv);
        // The spender's name search gives both of its rows, and the test waits until the first row
        // shows that name.
        await(() -> rows(list) == 2 && cell(list, 0, R.id.name_tv).equals("user" + two));

        type(search, R.id.search_et, "nobody");
        click(search, R.id.search_tv);
        // An unmatched keyword empties the list and shows the no-data view.
        await(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.noDataTv).getVisibility());

        click(search, R.id.clear_iv);
        assertEquals("", text(search, R.id.search_et));
        assertEquals(View.GONE, search.findViewById(R.id.clear_iv).getVisibility());
        click(search, R.id.search_tv);
        // With the field cleared, searching is refused with a prompt toast.
        assertEquals("请输入搜索内容", toast());
    }

    /** A user who went through the first three registration steps, as another phone would; returns the id. */
    private static String halfRegistered() throws IOException {
        // verification makes the server issue an SMS code, and server.lastCode reads it back for
        // verifyCode. registerFirstStep returns the new user id in the msg field.
        String phone = newPhone();
        post("ApiPublicController/verification.json", "phone", phone);
        post("ApiPublicController/verifyCode.json", "phone", phone, "code", server.lastCode(phone), "type", "0");
        String id = new Gson().fromJson(post("ApiPublicController/registerFirstStep.json", "phone", phone, "pwd", "secret2"),
                BaseModel.class).msg;
        post("ApiPublicController/registerSecondStep.json", "userId", id, "sex", "1");
        // The nickname "user" plus the id is what the search tests type as a keyword.
        post("ApiPublicController/registerThirdStep.json", "userId", id, "uiv_nickName", "user" + id, "uiv_age", "23",
                "uiv_live_province", "北京市", "uiv_live_city", "北京市");
        return id;
    }

    /** A new user who registered with the invite code. */
    private static UserBean.DataBean.UserInfoBean invitee(String code) throws IOException {
        // registerLastStep links the user to the code's owner and returns the full user info,
        // including its own invite code and token.
        return new Gson().fromJson(post("ApiPublicController/registerLastStep.json", "userId", halfRegistered(),
                "ui_invite_code", code), UserBean.class).data.userInfo;
    }

    /** An invitee of the user who buys a 300-coin VIP plan; returns the id. */
    private static String spendingInvitee(UserBean.DataBean.UserInfoBean inviter) throws IOException {
        UserBean.DataBean.UserInfoBean friend = invitee(inviter.ui_invite_code);
        // The credited coins pay for the VIP purchase; the friend's token authorises the request.
        server.creditCoins(friend.ui_id, 300);
        post("ApiUserInfoController/saveUserVip.json", "userId", friend.ui_id, "token", friend.ui_token, "viId", "1");
        return friend.ui_id;
    }

    /** Picks today's date, moved by the given years, in the details' date picker. */
    private static void pickDate(InviteChildActivity activity, int years) {
        click(activity, R.id.time_ll);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With null text, find returns the first NumberPicker in tree order, which this helper
        // takes as the year wheel.
        NumberPicker year = (NumberPicker) find(dialog.getWindow().getDecorView(), null);
        // setValueInternal is called with notify set to true so the picker's change listener runs
        // as if the user scrolled. A plain setValue does not notify.
        ReflectionHelpers.callInstanceMethod(year, "setValueInternal", ClassParameter.from(int.class, year.getValue() + years),
                ClassParameter.from(boolean.class, true));
        // The confirm button is found by its label, since a Button is a TextView.
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        // Idling runs the reload that the new date triggers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view showing the text, or the first wheel when text is null. */
    private static View find(View view, String text) {
        // Depth-first, pre-order search. Null text matches any NumberPicker; otherwise a TextView
        // must match the text exactly. The result is null when nothing matches.
        if (text == null ? view instanceof NumberPicker : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The ViewGroup test sits in the loop condition, so leaf views are never cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void share(InviteActivity invite, int target) {
        // The invite image opens the share dialog; after any choice the dialog must have closed.
        click(invite, R.id.yaoqing_iv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(target).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static Intent next(Class<?> type) {
        Intent next;
        // started() takes the next recorded start. If no start for the type is queued, it returns
        // null and getComponent throws, failing the test.
        do {
            next = started();
        } while (!next.getComponent().getClassName().equals(type.getName()));
        return next;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Pixels are copied as ARGB ints row by row, with the width as stride. QRCodeReader throws
        // when no code is found.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static int rows(RecyclerView list) {
        // Rows are counted from the adapter's data, so off-screen rows count too.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Without idling after the scroll, the holder is not yet bound and
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String cell(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
