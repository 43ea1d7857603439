/*
 * Checks chat in the message tab end to end: one user sends through the IM API, and the other
 * opens the app and sees the conversation row, its preview, unread count and read mark, and the
 * badge on the main screen. Messages from the other side come from say() over the API, while the
 * app's own chat screen sends through RongConversationActivity. Several tests change server state
 * such as coins, VIP and unlocks between a pause and a resume of the main screen, and rely on the
 * resume to reload the list. One test holds back background work so it can replay replies in
 * reverse, and the last covers a woman greeting many men at once.
 */
package com.lanvaren.bugu.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.message.activity.DaZhaoHuActivity;
import com.lanvaren.bugu.ui.message.activity.ZhaoHuContentActivity;
import com.lanvaren.bugu.ui.mine.activity.WalletTopUpActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.conversation.RongConversationActivity;
import io.rong.imkit.manager.UnReadMessageManager;

/**
 * Chat and bulk greeting through the IM stand-in, and the rules of the conversation rows and the
 * unread badge.
 */
public class ChatTest extends MessageBase {

    @Test
    public void sentTextReachesTheOtherUnreadInListAndBadge() throws Exception {
        UserBean.DataBean.UserInfoBean man = user("0"), woman = user("1");
        say(man, woman, "在吗");
        // row() waits for the list to load, so the title check sees a bound row.
        View row = row(tab(startMain(woman).get()));
        assertEquals(man.ui_nickName, text(row, R.id.rc_conversation_title));
        tap(row);
        // Tapping the row only starts a chat intent; the screen is built from it separately so the
        // targetId extra can be checked first.
        Intent chat = next();
        assertEquals(man.ui_id, chat.getStringExtra("targetId"));
        RongConversationActivity screen = launch(RongConversationActivity.class, chat);
        ListView messages = screen.findViewById(R.id.rc_list);
        // One message from say(), then two once the reply has been sent from the screen.
        await(() -> messages.getCount() == 1);
        type(screen, R.id.rc_edit_text, "你好");
        click(screen, R.id.rc_send);
        await(() -> messages.getCount() == 2);

        MainActivity main = startMain(man).get();
        // The reply is unread for the man, so the badge is expected to reach 1; it is awaited
        // because the count arrives asynchronously.
        await(() -> ((TextView) main.findViewById(R.id.dot_tv)).getText().toString().equals("1"));
        row = row(tab(main));
        assertEquals(woman.ui_nickName, text(row, R.id.rc_conversation_title));
        assertEquals("你好", text(row, R.id.rc_conversation_content));
        assertEquals("1", text(row, R.id.rc_conversation_unread_count));
    }

    @Test
    public void menSeeThePreviewOnlyOnceTheChatIsUnlockedWomenAlways() throws Exception {
        UserBean.DataBean.UserInfoBean man = user("0"), woman = user("1");
        say(man, woman, "在吗");
        View tab = tab(startMain(woman).get());
        row(tab);
        settle();
        // A woman sees the preview without unlocking anything.
        assertEquals(VISIBLE, shown(tab, R.id.rc_conversation_content));

        say(woman, man, "你好");
        // he used a free key as a VIP today, and the VIP has run out since: no free key is left
        server.creditCoins(man.ui_id, 300);
        // Buys a VIP with the coins, then uses its free unlock on a newly created woman, so the
        // chat with this woman stays locked.
        post("ApiUserInfoController/saveUserVip.json", "userId", man.ui_id, "token", man.ui_token, "viId", "1");
        post("ApiIndexController/saveUserLock.json", "userId", man.ui_id, "token", man.ui_token, "accId", user("1").ui_id, "type", "1");
        // The server keeps users in a map keyed by id; setting that user's vipUntil to 0 puts the
        // VIP's expiry in the past.
        ReflectionHelpers.setField(((Map<?, ?>) ReflectionHelpers.getField(server, "users")).get(man.ui_id), "vipUntil", 0L);
        ActivityController<MainActivity> main = startMain(man);
        View mine = tab(main.get());
        // With no unlock for this chat, the man's row hides its content.
        await(() -> shown(mine, R.id.rc_conversation_content) == GONE);
        // no coins: the unlock sends him to top up
        tap(row(mine));
        // awaitDialog(null) returns the first dialog shown; passing pay later waits for a newer
        // one.
        Dialog pay = awaitDialog(null);
        tap(pay.findViewById(R.id.jinbi_bt));
        // Paying with coins he does not have starts the top-up screen, and a toast says the coins
        // are short.
        assertEquals(WalletTopUpActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("金币不足，请先充值", toast());

        // 100 coins are enough for this unlock; afterwards the chat opens with her id and, after a
        // resume, the preview shows.
        server.creditCoins(man.ui_id, 100);
        tap(row(mine));
        tap(awaitDialog(pay).findViewById(R.id.jinbi_bt));
        assertEquals(woman.ui_id, next().getStringExtra("targetId"));
        main.pause().resume();
        await(() -> shown(mine, R.id.rc_conversation_content) == VISIBLE);
    }

    @Test
    public void aLatePreviewReplyLeavesARowSinceBoundToAnotherChat() throws Exception {
        // Two women, and only open is unlocked, so only her row may show its preview.
        UserBean.DataBean.UserInfoBean man = user("0"), open = user("1"), shut = user("1");
        server.creditCoins(man.ui_id, 100);
        // This unlock is paid from the 100 coins credited above.
        post("ApiIndexController/saveUserLockCoin.json", "userId", man.ui_id, "token", man.ui_token, "accId", open.ui_id, "type", "1");
        say(open, man, "在吗");
        say(shut, man, "你好");
        ActivityController<MainActivity> main = startMain(man);
        RecyclerView list = (RecyclerView) ((ViewGroup) tab(main.get()).findViewById(R.id.container)).getChildAt(0);
        // shut spoke last, so her row is first and open's row, with its preview shown, is second.
        await(() -> list.getChildCount() == 2 && shown(list.getChildAt(1), R.id.rc_conversation_content) == VISIBLE);
        // the rows are bound twice, the second time in the other order, and the replies then come newest first
        List<Runnable> held = new ArrayList<>();
        // Every task scheduled on the io scheduler is collected in held rather than run, so the
        // replies requested during the two bindings stay pending.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
        try {
            main.pause().resume();
            settle();
            // A new message from open moves her row to the top, so the next binding puts the rows
            // the other way round.
            say(open, man, "还在吗");
            main.pause().resume();
            await(() -> text(list.getChildAt(0), R.id.rc_conversation_title).equals(open.ui_nickName));
        } finally {
            // Restores the default io scheduler even if a wait fails, so later tests are not left
            // with tasks that never run.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Running the held tasks newest first makes a reply from the first binding arrive last,
        // for a row now bound to the other chat; the assertions expect each row to keep the
        // visibility of the chat it shows now.
        Collections.reverse(held);
        held.forEach(Runnable::run);
        settle();
        assertEquals(VISIBLE, shown(list.getChildAt(0), R.id.rc_conversation_content));
        assertEquals(GONE, shown(list.getChildAt(1), R.id.rc_conversation_content));
    }

    @Test
    public void readMarkShowsOnlyWhileMyLastMessageIsRead() throws Exception {
        UserBean.DataBean.UserInfoBean man = user("0"), woman = user("1");
        say(woman, man, "在吗");
        ActivityController<MainActivity> main = startMain(woman);
        View tab = tab(main.get());
        row(tab);
        settle();
        // She has sent nothing yet, so there is no read mark.
        assertEquals(GONE, shown(tab, R.id.rc_conversation_read_receipt));

        // Fetching the messages with the man's IM token is expected to count as his reading hers,
        // which the next resume shows.
        post("ApiImController/messages.json", "imToken", man.ui_ry_token, "targetId", woman.ui_id);
        main.pause().resume();
        await(() -> shown(tab, R.id.rc_conversation_read_receipt) == VISIBLE);

        // Once he replies, her message is no longer the last one, so the mark goes.
        say(man, woman, "你好");
        main.pause().resume();
        await(() -> text(tab, R.id.rc_conversation_unread_count).equals("1"));
        assertEquals(GONE, shown(tab, R.id.rc_conversation_read_receipt));
    }

    @Test
    public void unreadBadgeCapsAt99AndGoesOnceRead() throws Exception {
        UserBean.DataBean.UserInfoBean man = user("0"), woman = user("1");
        // 100 messages, one more than the badge shows in digits, so it reads 99+.
        for (int i = 0; i < 100; i++) {
            say(man, woman, "第" + i + "条");
        }
        ActivityController<MainActivity> controller = startMain(woman);
        MainActivity main = controller.get();
        TextView dot = main.findViewById(R.id.dot_tv);
        await(() -> dot.getText().toString().equals("99+") && dot.getVisibility() == VISIBLE);
        tap(row(tab(main)));
        launch(RongConversationActivity.class, next());
        // Opening the chat reads the messages, and the badge is then hidden rather than showing 0.
        await(() -> dot.getVisibility() == GONE);
        // a closed main screen no longer observes the count
        controller.pause().stop().destroy();
        // The destroyed main screen must no longer be in the manager's observers; field() reads
        // that private list.
        assertFalse(((List<?>) field(UnReadMessageManager.getInstance(), "observers")).contains(main));
    }

    @Test
    public void womanGreetsNewMenInBulk() throws Exception {
        UserBean.DataBean.UserInfoBean older = user("0"), newer = user("0"), woman = user("1");
        View tab = tab(startMain(woman).get());
        // For a woman the left visitors entry is hidden and the right one shown; MessageHomeTest
        // checks the reverse for a man.
        assertEquals(GONE, shown(tab, R.id.fangke_ll));
        assertEquals(VISIBLE, shown(tab, R.id.fangke_right_ll));
        tap(tab.findViewById(R.id.dazhaohu));
        DaZhaoHuActivity list = launch(DaZhaoHuActivity.class, next());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        await(() -> rows.getChildCount() > 1);
        // The newer man is listed first, and the ids passed on keep that order.
        assertEquals(newer.ui_nickName, text(rows.getChildAt(0), R.id.name_tv));
        click(list, R.id.bt);
        assertTrue(list.isFinishing());

        Intent next = next();
        ArrayList<String> ids = next.getStringArrayListExtra("data");
        assertEquals(newer.ui_id, ids.get(0));
        assertEquals(older.ui_id, ids.get(1));
        ZhaoHuContentActivity greet = launch(ZhaoHuContentActivity.class, next);
        click(greet, R.id.send_tv);
        // Empty content is refused with a toast.
        assertEquals("请输入打招呼内容", toast());
        type(greet, R.id.content_et, "你好，认识一下");
        click(greet, R.id.send_tv);
        // The screen finishes at once and the sending follows, so the count below is awaited.
        assertTrue(greet.isFinishing());
        // sent one by one in the background: to every listed man
        await(() -> conversations(woman).size() == ids.size());
        // The older man, listed second, also received the text.
        assertEquals("你好，认识一下", conversations(older).get(0).getAsJsonObject().get("content").getAsString());
    }

    private static Dialog awaitDialog(Dialog old) {
        // Compares with the previous dialog by identity, so a dialog still showing from an earlier
        // step is not taken for the new one; null accepts any showing dialog.
        await(() -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
