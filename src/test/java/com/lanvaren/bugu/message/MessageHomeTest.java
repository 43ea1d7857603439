/*
 * Checks the top of the message tab for a man and a woman: the counters and badges for visitors,
 * likes and official messages, and the screens they open. Server state is prepared through the API
 * as the other user would create it: visit() fetches the other user's page, and like() publishes a
 * post for the owner and likes it as the fan. startMain opens the app for the user under test and
 * tab() switches to the message tab, after which values that load asynchronously are awaited. The
 * last test checks that the badges go once their screens have been opened and the main screen
 * resumes.
 */
package com.lanvaren.bugu.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.home.activity.MinePageActivity;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.message.activity.FangKeActivity;
import com.lanvaren.bugu.ui.message.activity.GuanFangMessageActivity;
import com.lanvaren.bugu.ui.message.activity.HuDongActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * The message tab, and the entries it leads to: visitors, likes, official messages.
 */
public class MessageHomeTest extends MessageBase {

    @Test
    public void messageTabShowsCountersBadgesAndConversations() throws Exception {
        UserBean.DataBean.UserInfoBean man = user("0"), woman = user("1");
        visit(woman, man);
        like(woman, man);
        say(woman, man, "你好");
        View tab = tab(startMain(man).get());
        // One visit from the woman, so the counter reads 1; it is awaited because the tab fills in
        // after loading.
        await(() -> text(tab, R.id.fang_num_tv).equals("1"));
        // For a man the left visitors entry shows, and both the right one and the bulk greeting
        // button are hidden.
        assertEquals(VISIBLE, shown(tab, R.id.fangke_ll));
        assertEquals(GONE, shown(tab, R.id.fangke_right_ll));
        assertEquals(GONE, shown(tab, R.id.dazhaohu));
        assertEquals("1", text(tab, R.id.hudong_tv));
        // No step in this test sends an official message; the count of 1 comes from the welcome
        // message that the last test reads on the official screen.
        assertEquals("1", text(tab, R.id.guanfang_tv));
        View row = row(tab);
        assertEquals(woman.ui_nickName, text(row, R.id.rc_conversation_title));
        assertEquals("1", text(row, R.id.rc_conversation_unread_count));
        // a man sees the preview only of a chat he unlocked
        await(() -> shown(row, R.id.rc_conversation_content) == GONE);
    }

    @Test
    public void visitorsListWhoViewedMeAndLeadToTheirPages() throws Exception {
        UserBean.DataBean.UserInfoBean man = user("0"), woman = user("1");
        visit(man, woman);
        View tab = tab(startMain(woman).get());
        // The right-hand counter belongs to the entry shown to a woman.
        await(() -> text(tab, R.id.fang_right_num_tv).equals("1"));
        tap(tab.findViewById(R.id.fangke_right_ll));
        FangKeActivity visitors = launch(FangKeActivity.class, next());
        RecyclerView rows = visitors.findViewById(R.id.recycler_view);
        await(() -> rows.getChildCount() > 1);
        // all_tv and day_tv are read from the screen around the list, and both count the single
        // visit made in this test.
        assertEquals("1", text(rows.getRootView(), R.id.all_tv));
        assertEquals("1", text(rows.getRootView(), R.id.day_tv));
        View row = rows.getChildAt(0);
        assertEquals(man.ui_nickName, text(row, R.id.name_tv));
        // Only the end of the content text is checked.
        assertTrue(text(row, R.id.content_tv).endsWith("查看了你的个人信息"));
        // Tapping a visitor opens that visitor's page, with the id as the data extra.
        tap(row);
        Intent page = next();
        assertEquals(MinePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(man.ui_id, page.getStringExtra("data"));
    }

    @Test
    public void likesAndOfficialMessagesOpenFromTheirBadgesWhichThenGo() throws Exception {
        UserBean.DataBean.UserInfoBean man = user("0"), woman = user("1");
        like(woman, man);
        ActivityController<MainActivity> main = startMain(man);
        View tab = tab(main.get());
        // Both badges are awaited together, as they may load separately.
        await(() -> shown(tab, R.id.hudong_tv) == VISIBLE && shown(tab, R.id.guanfang_tv) == VISIBLE);

        tap(tab.findViewById(R.id.hudong_ll));
        HuDongActivity likes = launch(HuDongActivity.class, next());
        RecyclerView rows = likes.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() > 1);
        assertEquals(woman.ui_nickName, text(rows.getChildAt(0), R.id.name_tv));
        // On a like row, time_tv carries the action text rather than a time.
        assertEquals("赞了你的动态", text(rows.getChildAt(0), R.id.time_tv));

        tap(tab.findViewById(R.id.guanfang_ll));
        GuanFangMessageActivity official = launch(GuanFangMessageActivity.class, next());
        RecyclerView notes = official.findViewById(R.id.recyclerView);
        await(() -> notes.getChildCount() > 1);
        assertEquals("欢迎加入，完善资料和认证可获得更多推荐", text(notes.getChildAt(0), R.id.content_tv));

        // Opening the two screens is expected to clear both counts, which shows once a resume
        // reloads the tab.
        main.pause().resume();
        await(() -> shown(tab, R.id.hudong_tv) == GONE && shown(tab, R.id.guanfang_tv) == GONE);
    }

    /** The visitor opens the other's page, as MinePageActivity does. */
    private static void visit(UserBean.DataBean.UserInfoBean visitor, UserBean.DataBean.UserInfoBean other) throws IOException {
        // The visitor counters in the tests above depend on this request recording a visit; the
        // type is sent empty.
        post("ApiIndexController/getUserIndex.json", "userId", visitor.ui_id, "token", visitor.ui_token, "accId", other.ui_id, "type", "");
    }

    /** The owner publishes a post and the fan likes it. */
    private static void like(UserBean.DataBean.UserInfoBean fan, UserBean.DataBean.UserInfoBean owner) throws IOException {
        post("ApiUserReleaseController/saveUserRelease.json", "userId", owner.ui_id, "token", owner.ui_token, "detail", "周末爬山");
        // The post id is read as the fan sees the owner's posts: the first entry of data, which is
        // the post just published, since the owner has no other.
        String id = JsonParser.parseString(post("ApiIndexController/getUserReleaseIndex.json", "userId", fan.ui_id, "token", fan.ui_token,
                "accId", owner.ui_id, "pageIndex", "1", "pageSize", "10")).getAsJsonObject().getAsJsonArray("data").get(0)
                .getAsJsonObject().get("ur_id").getAsString();
        // Likes the post with type "0"; the likes screen is then expected to list this fan.
        post("ApiUserReleaseController/saveUserDz.json", "userId", fan.ui_id, "token", fan.ui_token, "urId", id, "type", "0");
    }
}
