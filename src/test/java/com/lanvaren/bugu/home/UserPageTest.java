/*
 * Exercises the profile page, MinePageActivity, and the screens it leads to. Each test seeds
 * users, photos and posts on the test server over HTTP, then drives the activities under
 * Robolectric. page signs the viewer in and launches the page with the user's id in the "data"
 * extra, and shown polls until the page has loaded. Intents the screens start are taken with
 * next() or awaitStarted() and launched by hand. Each hop between screens is therefore checked
 * before it is performed.
 */
package com.lanvaren.bugu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.home.activity.JuBaoActivity;
import com.lanvaren.bugu.ui.home.activity.MinePageActivity;
import com.lanvaren.bugu.ui.home.activity.MorePhotoActivity;
import com.lanvaren.bugu.ui.home.activity.PhotoActivity;
import com.lanvaren.bugu.ui.home.activity.TouSuActivity;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;
import com.lanvaren.bugu.ui.home.bean.ReportBean;
import com.lanvaren.bugu.ui.home.fragment.HomeOneFragment;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.mine.activity.VipActivity;
import com.lanvaren.bugu.ui.mine.activity.WalletTopUpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import io.rong.imkit.conversation.RongConversationActivity;

/**
 * A user's page, album and burn-after-reading photos, WeChat unlock, the way to a chat, complaint and
 * report.
 */
public class UserPageTest extends HomeTest {

    /** Opens the user's page as a tap in a list does, once it shows the user. */
    static MinePageActivity page(UserBean.DataBean.UserInfoBean viewer, UserBean.DataBean.UserInfoBean user) {
        // The session switches on every call, so successive calls in one test can view the same
        // user as different viewers.
        signIn(viewer);
        return shown(launch(MinePageActivity.class, new Intent(MyApplication.getContext(), MinePageActivity.class)
                .putExtra("data", user.ui_id)), user);
    }

    static MinePageActivity shown(MinePageActivity page, UserBean.DataBean.UserInfoBean user) {
        // Waits on two things: the name shown matching the user, and the activity's private price
        // field, read by reflection, being set.
        await(() -> text(page.getWindow().getDecorView(), R.id.name_tv).equals(user.ui_nickName)
                && field(page, "price") != null);
        return page;
    }

    static View grid(MinePageActivity page, int position) {
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // row() asserts that a holder exists, so this first waits until the album holds more than
        // position items.
        await(() -> data(grid).size() > position);
        return row(grid, position);
    }

    @Test
    public void pageShowsProfilePhotosAndPostsOrClosesForNoUser() throws Exception {
        // She is made VIP so the vip_iv badge shows with vip_icon, and purpose "2" is what the
        // page turns into the tag asserted below.
        UserBean.DataBean.UserInfoBean her = vip(woman("wx_abcdefgh12", "2"));
        photos(her, "0", 2);
        post("ApiUserReleaseController/saveUserRelease.json", "userId", her.ui_id, "token", her.ui_token, "zhuti", "1",
                "province", "北京市", "city", "北京市", "detail", "今天天气不错");
        MainActivity main = main(vip("0"));
        // The tap in the home list only starts an intent; next() takes it and launch opens it, and
        // shown then confirms it carried her id.
        tap(row(list(fragment(main, HomeOneFragment.class)), (HomeOneBean.DataBean d) -> d.ui_id.equals(her.ui_id)));
        MinePageActivity page = shown(launch(MinePageActivity.class, next()), her);
        View root = page.getWindow().getDecorView();
        assertEquals("25岁", text(root, R.id.age_tv));
        assertEquals("北京市 北京市", text(root, R.id.city_top_tv));
        assertEquals("#结婚", text(root, R.id.mudi_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.wechat_ll).getVisibility());
        ImageView badge = root.findViewById(R.id.vip_iv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(R.drawable.vip_icon, shadowOf(badge.getDrawable()).getCreatedFromResId());
        // Two lists told apart by id: recycler_view is the album, with two uploaded photos, and
        // recyclerView holds her one post.
        await(() -> data(page.findViewById(R.id.recycler_view)).size() == 2);
        RecyclerView posts = page.findViewById(R.id.recyclerView);
        await(() -> data(posts).size() == 1);
        assertEquals(View.VISIBLE, root.findViewById(R.id.circle_card).getVisibility());

        // Id "1" matches no user here, so the page finishes itself and toasts that the user
        // doesn't exist.
        signIn(her);
        MinePageActivity none = launch(MinePageActivity.class, new Intent(page, MinePageActivity.class).putExtra("data", "1"));
        await(none::isFinishing);
        assertEquals("用户不存在", toast());
    }

    @Test
    public void burnAfterReadingShowsOnceForTwoSecondsOrSixForVip() throws Exception {
        // One burn-after-reading photo (type 1) and one normal photo (type 0); only the first is
        // marked with fen_ll in the grid.
        UserBean.DataBean.UserInfoBean her = newUser("1", "secret1"), me = newUser("0", "secret1");
        photos(her, "1", 1);
        photos(her, "0", 1);
        MinePageActivity page = page(me, her);
        View burn = grid(page, 0);
        assertEquals(View.VISIBLE, burn.findViewById(R.id.fen_ll).getVisibility());
        assertEquals(View.GONE, grid(page, 1).findViewById(R.id.fen_ll).getVisibility());
        tap(burn);
        PhotoActivity photo = launch(PhotoActivity.class, next());
        assertEquals("按住屏幕查看2S", text(photo.getWindow().getDecorView(), R.id.content_tv));
        // Holding the picture hides the hint, and after two seconds of held time the viewer closes
        // itself.
        press(photo);
        assertEquals(View.GONE, photo.findViewById(R.id.content_ll).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(photo::isFinishing);

        // A fresh page for the same viewer refuses the burned photo with a toast and starts
        // nothing, so the once-only rule outlives the earlier page instance.
        tap(grid(page(me, her), 0));
        assertEquals("您已查看过该图片,无法再次查看", toast());
        assertNull(started());

        // The normal photo shows no hint and stays open past seven seconds of press, so the timer
        // applies only to burn photos.
        tap(grid(page(me, her), 1));
        photo = launch(PhotoActivity.class, next());
        assertEquals(View.GONE, photo.findViewById(R.id.content_ll).getVisibility());
        press(photo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        settle();
        assertFalse(photo.isFinishing());

        // A new VIP viewer has not seen the photo yet; the hint promises six seconds, and the
        // viewer is still open after two but closes by six.
        tap(grid(page(vip("0"), her), 0));
        photo = launch(PhotoActivity.class, next());
        assertEquals("会员查看时间由2S延长到6S", text(photo.getWindow().getDecorView(), R.id.content_tv));
        press(photo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertFalse(photo.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(photo::isFinishing);
    }

    static void press(PhotoActivity photo) {
        // A lone ACTION_DOWN with no ACTION_UP keeps the press held, so idleFor can advance time
        // while the finger is still down.
        long now = SystemClock.uptimeMillis();
        photo.findViewById(R.id.bg_iv).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voiceClipPlaysOnceWhenTappedTwice() throws Exception {
        UserBean.DataBean.UserInfoBean her = newUser("1", "secret1");
        post(ACTOR + "updateMyInfo.json", "userId", her.ui_id, "token", her.ui_token, "uiv_nickName", her.ui_nickName,
                "uiv_age", "25", "uiv_live_province", "北京市", "uiv_live_city", "北京市",
                "uiv_voice", server.baseUrl() + "files/hello.m4a", "uiv_voice_time", "3");
        // the clip takes half a second to prepare
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 500));
        MinePageActivity page = page(newUser("0", "secret1"), her);
        click(page, R.id.voice_iv);
        // The first click creates the player, which is read from the private mMediaPlayer field by
        // reflection.
        MediaPlayer player = (MediaPlayer) field(page, "mMediaPlayer");
        // as on a device, a player refuses start() while it prepares
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // This second tap comes while the clip still prepares, so under ASSERT any start() now
        // fails the test; a second later the one player must be playing.
        click(page, R.id.voice_iv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
    }

    @Test
    public void albumPagesByTen() throws Exception {
        UserBean.DataBean.UserInfoBean her = newUser("1", "secret1");
        // Eleven photos: ten fill the first page, and the eleventh can arrive only through more(),
        // which scrolls until the list exceeds ten.
        photos(her, "0", 11);
        MinePageActivity page = page(newUser("0", "secret1"), her);
        click(page, R.id.more_tv);
        MorePhotoActivity album = launch(MorePhotoActivity.class, next());
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // The first page must land before paging, or more() would scroll a grid that is still
        // empty.
        await(() -> data(grid).size() >= 10);
        more(grid);
        assertEquals(11, data(grid).size());
    }

    @Test
    public void wechatUnlocksWithCoinsOrFreeVipQuota() throws Exception {
        UserBean.DataBean.UserInfoBean her = woman("wx_abcdefgh12", "1"), me = newUser("0", "secret1");
        MinePageActivity page = page(me, her);
        Dialog number = shows(() -> click(page, R.id.wechat_ll));
        // Before unlocking, the id is masked: wx_abcdefgh12 keeps its first four characters wx_a
        // and last four gh12, with *** between.
        assertEquals("wx_a***gh12", text(number.getWindow().getDecorView(), R.id.number_tv));
        assertEquals("解锁个人微信(50金币)", text(number.getWindow().getDecorView(), R.id.jinbi_bt));
        // With zero coins the coin button opens the top-up screen and toasts that coins are short;
        // the VIP button leads to VipActivity.
        tap(number.findViewById(R.id.jinbi_bt));
        assertEquals(WalletTopUpActivity.class.getName(), awaitStarted());
        assertEquals("金币不足，请先充值", toast());
        tap(number.findViewById(R.id.huiyuan_bt));
        assertEquals(VipActivity.class.getName(), awaitStarted());

        // Exactly the 50-coin price is credited, so the unlock shows the full id, hides the coin
        // button and leaves a balance of 0.
        server.creditCoins(me.ui_id, 50);
        click(page, R.id.wechat_ll);
        await(number::isShowing);
        tap(number.findViewById(R.id.jinbi_bt));
        await(() -> text(number.getWindow().getDecorView(), R.id.number_tv).equals("wx_abcdefgh12"));
        assertEquals(View.GONE, number.findViewById(R.id.jinbi_bt).getVisibility());
        assertEquals(0, coins(me));

        // a VIP unlocks three a day for free, then pays
        UserBean.DataBean.UserInfoBean vip = vip("0");
        // Four women with ids ending 0 to 3: the VIP sees the first three in full at once, while
        // the fourth stays masked as wx_a***gh13 with only the coin button shown.
        for (int i = 0; i < 4; i++) {
            her = woman("wx_abcdefgh1" + i, "1");
            MinePageActivity herPage = page(vip, her);
            View root = shows(() -> click(herPage, R.id.wechat_ll)).getWindow().getDecorView();
            String wechat = her.ui_wechat;
            if (i < 3) {
                await(() -> text(root, R.id.number_tv).equals(wechat));
            } else {
                assertEquals("wx_a***gh13", text(root, R.id.number_tv));
                assertEquals(View.VISIBLE, root.findViewById(R.id.jinbi_bt).getVisibility());
                assertEquals(View.GONE, root.findViewById(R.id.huiyuan_bt).getVisibility());
            }
        }
    }

    @Test
    public void chatIsFreeForWomenAndPaidOrVipForMen() throws Exception {
        // him and her are VIPs; me is a plain man with no coins.
        UserBean.DataBean.UserInfoBean him = vip("0"), her = vip("1"), me = newUser("0", "secret1");
        MainActivity main = main(her);
        // A VIP woman's chat button opens the conversation directly, with his id as targetId.
        tap(row(list(fragment(main, HomeOneFragment.class)), (HomeOneBean.DataBean d) -> d.ui_id.equals(him.ui_id))
                .findViewById(R.id.chat_rl));
        Intent chat = next();
        assertEquals(RongConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(him.ui_id, chat.getStringExtra("targetId"));

        main = main(me);
        View chatButton = row(list(fragment(main, HomeOneFragment.class)), (HomeOneBean.DataBean d) -> d.ui_id.equals(her.ui_id))
                .findViewById(R.id.chat_rl);
        // For a non-VIP man the same button raises a 30-coin paywall instead; each paywall() call
        // taps again and waits for a newer dialog.
        Dialog pay = paywall(chatButton);
        assertEquals("解锁联络方式(30金币)", text(pay.getWindow().getDecorView(), R.id.jinbi_bt));
        tap(pay.findViewById(R.id.jinbi_bt));
        assertEquals(WalletTopUpActivity.class.getName(), awaitStarted());
        assertEquals("金币不足，请先充值", toast());
        tap(paywall(chatButton).findViewById(R.id.huiyuan_bt));
        assertEquals(VipActivity.class.getName(), awaitStarted());
        // With exactly 30 coins the unlock starts the chat and spends them all, and a later tap
        // goes straight to the conversation, so the unlock lasts for this pair.
        server.creditCoins(me.ui_id, 30);
        tap(paywall(chatButton).findViewById(R.id.jinbi_bt));
        assertEquals(her.ui_id, next().getStringExtra("targetId"));
        assertEquals(0, coins(me));
        tap(chatButton);
        assertEquals(RongConversationActivity.class.getName(), awaitStarted());

        // From the profile page, a VIP man's chat_bt reaches the chat with no paywall.
        MinePageActivity page = page(vip("0"), her);
        click(page, R.id.chat_bt);
        assertEquals(her.ui_id, next().getStringExtra("targetId"));
    }

    static Dialog paywall(View chatButton) {
        return shows(() -> tap(chatButton));
    }

    @Test
    public void complaintNeedsReasonScreenshotAndText() throws Exception {
        UserBean.DataBean.UserInfoBean her = newUser("1", "secret1");
        MinePageActivity page = page(newUser("0", "secret1"), her);
        click(page, R.id.more_iv);
        tap(dialog().findViewById(R.id.complaints_tv));
        Intent intent = next();
        assertEquals(her.ui_id, intent.getStringExtra("data"));
        // with no reasons to pick from, here as their request failed, the reason row opens nothing
        APPApi.BASE_URL = server.baseUrl() + "gone/";
        TouSuActivity offline = launch(TouSuActivity.class, intent);
        // This toast marks that the failed load has finished before the reason row is tapped.
        await(() -> toast() != null && toast().startsWith("其他"));
        Dialog before = dialog();
        click(offline, R.id.yuanyin_ll);
        assertSame(before, dialog());
        // BASE_URL is static and shared, so it is restored before the next launch, or every later
        // request in the run would also fail.
        APPApi.BASE_URL = server.baseUrl();
        TouSuActivity complaint = launch(TouSuActivity.class, intent);
        // Submit checks the reason, then the screenshot, then the text, stopping at the first
        // missing one with its own toast; the steps below fill them in that order.
        click(complaint, R.id.submit_bt);
        assertEquals("请选择投诉原因", toast());
        // picker() keeps tapping until the reason list has arrived and a dialog opens; wheel row 2
        // chooses the harassment reason shown next.
        picker(complaint.findViewById(R.id.yuanyin_ll));
        choose(2);
        assertEquals("骚扰", text(complaint.getWindow().getDecorView(), R.id.yuanyin_tv));
        click(complaint, R.id.submit_bt);
        assertEquals("请上传截图", toast());
        click(complaint, R.id.photo_iv);
        Intent pick = next();
        File shot = new File(complaint.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(Uri.fromFile(shot), shot.getPath()));
        // The screenshot comes back as the photo picker's result: code -1 is Activity.RESULT_OK,
        // and the Photo list travels under the key keyOfEasyPhotosResult.
        shadowOf(complaint).receiveResult(pick, -1, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        click(complaint, R.id.submit_bt);
        assertEquals("请输入投诉内容", toast());
        type(complaint, R.id.content_et, "一直发骚扰消息");
        click(complaint, R.id.submit_bt);
        await(complaint::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void reportNeedsTypeAndText() throws Exception {
        UserBean.DataBean.UserInfoBean her = newUser("1", "secret1");
        MinePageActivity page = page(newUser("0", "secret1"), her);
        click(page, R.id.more_iv);
        tap(dialog().findViewById(R.id.jubao_tv));
        Intent intent = next();
        // The report screen receives the reported user's id under circleId, with type "1".
        assertEquals(her.ui_id, intent.getStringExtra("circleId"));
        assertEquals("1", intent.getStringExtra("type"));
        JuBaoActivity report = launch(JuBaoActivity.class, intent);
        click(report, R.id.submit_bt);
        assertEquals("请选择举报类型", toast());
        // Report types arrive as rows from the server; the row whose content is the advertising
        // type is picked.
        tap(row(report.findViewById(R.id.recycler_view), (ReportBean.DataBean d) -> d.rt_content.equals("广告")));
        click(report, R.id.submit_bt);
        assertEquals("请输入举报内容", toast());
        type(report, R.id.content_et, "发布广告");
        type(report, R.id.phone_et, "13900000000");
        click(report, R.id.submit_bt);
        // A successful submit finishes the screen, and a success toast follows.
        await(report::isFinishing);
        assertEquals("提交成功", toast());
    }
}
