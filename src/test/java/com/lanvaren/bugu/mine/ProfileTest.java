/*
 * Drives the 'mine' tab of a freshly registered user through Robolectric and the test server. Each
 * test makes users with newUser, opens the tab with mineTab, taps views and follows the activities
 * the app starts, then checks the screen and, by posting to the server directly, what was stored.
 * Changes that depend on server replies are waited for with await rather than asserted at once.
 * The helpers at the end find things: choose completes a pick-one screen, list finds a tab's
 * RecyclerView among MineFragment's child fragments, and foot finds a footprint tab by its "type"
 * argument.
 */
package com.lanvaren.bugu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.home.activity.MinePageActivity;
import com.lanvaren.bugu.ui.login.activity.MuDiActivity;
import com.lanvaren.bugu.ui.login.activity.YiYuanActivity;
import com.lanvaren.bugu.ui.mine.activity.MineDataActivity;
import com.lanvaren.bugu.ui.mine.activity.MineTabActivity;
import com.lanvaren.bugu.ui.mine.activity.PhotoDetailActivity;
import com.lanvaren.bugu.ui.mine.activity.TikTokMineVideoActivity;
import com.lanvaren.bugu.ui.mine.activity.YuYinActivity;
import com.lanvaren.bugu.ui.mine.bean.PhotoBean;
import com.lanvaren.bugu.ui.mine.bean.ZhuJiBean;
import com.lanvaren.bugu.ui.mine.fragment.MineCircleFragment;
import com.lanvaren.bugu.ui.mine.fragment.MineFragment;
import com.lanvaren.bugu.ui.mine.fragment.MinePhotoFragment;
import com.lanvaren.bugu.ui.mine.fragment.MineVideoFragment;
import com.lanvaren.bugu.ui.mine.fragment.ZhuJiFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The summary, my profile, photos, posts, videos and footprints. */
public class ProfileTest extends MineTest {

    @Test
    public void mineTabShowsMySummary() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        MineFragment mine = mineTab(me);
        // The expected name is built from the new account's id, so id 42 would show user42; await
        // retries until the label matches.
        await(() -> text(mine.getView(), R.id.name_tv).equals("user" + me.ui_id));
        assertEquals("0", MyApplication.CurrentUser.ui_isVip);
    }

    @Test
    public void editProfileWithAvatarVoiceAndPickers() throws Exception {
        MineFragment mine = mineTab(newUser("1", "pw1234"));
        tap(mine.getView(), R.id.data_tv);
        MineDataActivity data;
        // The follow and the first job-row click run while this thread holds the monitor of
        // server; settle() is called only after that lock is released.
        synchronized (server) {
            data = follow(MineDataActivity.class);
            click(data, R.id.zhiye_ll); // before the job list has come
        }
        settle();
        // With most fields still empty, next is refused with the incomplete-form toast.
        click(data, R.id.next_bt);
        assertEquals("请完善所有信息", toast());

        // Camera, storage and microphone are granted up front so the avatar and voice buttons go
        // straight to their screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(data, R.id.icon_iv);
        // The album result is injected by hand: started() supplies the intent the app launched,
        // and picked wraps face.jpg the way the picker would.
        shadowOf(data).receiveResult(started(), Activity.RESULT_OK, picked(file("face.jpg")));
        choose(data, R.id.mudi_ll, MuDiActivity.class);
        choose(data, R.id.yiyuan_ll, YiYuanActivity.class);
        click(data, R.id.zhiye_ll);
        // Pickers are chosen by index; per the final checks, job index 2, height index 20 and
        // weight index 5 read back as the job name, 170 and 55, and city indexes 2 and 0 give
        // options2Items.get(2).get(0).
        pick(2);
        click(data, R.id.height_ll);
        pick(20);
        click(data, R.id.tizhong_ll);
        pick(5);
        click(data, R.id.city_ll);
        pick(2, 0);
        type(data, R.id.wei_number_et, "wx_me");

        click(data, R.id.yuyin_w);
        YuYinActivity voice = follow(YuYinActivity.class);
        click(voice, R.id.record_bt);
        // Robolectric captures no sound, so the clip file is written with 64 zero bytes before
        // recording stops.
        Files.write(new File(voice.getCacheDir(), "voice.m4a").toPath(), new byte[64]);
        // Wall-clock time must pass, not looper time: 2100 ms keeps the recording over two
        // seconds, which the final check ui_voice_time >= 2 relies on.
        long end = System.currentTimeMillis() + 2100;
        await(() -> System.currentTimeMillis() > end);
        click(voice, R.id.record_bt);
        answer(data, voice);
        // EMULATE makes calls in a wrong state, such as the second tap during preparation, behave
        // like a real player's; MediaInfo(3000, 100) gives each clip 3000 ms of length and a 100
        // ms prepare delay.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 100));
        click(data, R.id.yuyin_iv);
        click(data, R.id.yuyin_iv); // again while the clip prepares
        // 200 ms of looper time outlasts the 100 ms prepare delay, so playback must have started
        // by the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(((MediaPlayer) field(data, "mMediaPlayer")).isPlaying());

        click(data, R.id.next_bt);
        await(data::isFinishing);
        assertEquals("修改成功", toast());
        UserBean.DataBean.UserInfoBean me = MyApplication.CurrentUser;
        assertEquals("金融 170 55 wx_me", me.zy + " " + me.ui_high + " " + me.ui_weight + " " + me.ui_wechat);
        assertEquals(MyApplication.options2Items.get(2).get(0), me.ui_live_city);
        assertTrue(me.md.length() > 0 && me.yy.length() > 0 && me.ui_headUrl.endsWith(".jpg") && me.ui_voice.endsWith(".m4a")
                && Integer.parseInt(me.ui_voice_time) >= 2);
    }

    @Test
    public void addNormalAndBurnAfterReadingPhotosThenDeleteOne() throws Exception {
        MineFragment mine = mineTab(newUser("1", "pw1234"));
        // The photo grid lives in a child fragment of the tab; the cast lets its items be read as
        // PhotoBean.DataBean.
        RecyclerView grid = list(mine, MinePhotoFragment.class);
        BaseQuickAdapter<PhotoBean.DataBean, ?> photos = (BaseQuickAdapter<PhotoBean.DataBean, ?>) grid.getAdapter();
        // Before any upload the grid already holds one entry, and row 0 is the one tapped to add a
        // photo.
        await(() -> photos.getData().size() == 1);
        // The two dialog choices both upload a photo but tag it differently: the first gives
        // up_type "0", the second "1".
        int[] kinds = {R.id.complaints_tv, R.id.jubao_tv};
        for (int i = 0; i < kinds.length; i++) {
            tapRow(grid, 0);
            tap(dialog(), kinds[i]);
            shadowOf(mine.getActivity()).receiveResult(started(), Activity.RESULT_OK, picked(file("me" + i + ".jpg")));
            // A copy is needed because the lambda can capture only an effectively final local, not
            // i; for i = 0 the grid must reach 2 entries, for i = 1 it must reach 3.
            int size = i + 2;
            await(() -> photos.getData().size() == size);
            assertEquals(String.valueOf(i), photos.getItem(i + 1).up_type);
        }

        // Row 2 is the second upload, with up_type "1"; after deleting it the first upload stays
        // at row 1 with "0".
        tapRow(grid, 2);
        PhotoDetailActivity detail = follow(PhotoDetailActivity.class);
        click(detail, R.id.delete_iv);
        tap(dialog(), R.id.yes_bt);
        await(detail::isFinishing);
        assertEquals("删除成功", toast());
        back();
        await(() -> photos.getData().size() == 2);
        assertEquals("0", photos.getItem(1).up_type);
    }

    @Test
    public void myPostsListAndDeleteOne() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        // The post is created on the server before the tab opens, so the list shows it on its
        // first load.
        post("ApiUserReleaseController/saveUserRelease.json", "userId", me.ui_id, "token", me.ui_token, "zhuti", "2", "detail", "my words");
        RecyclerView posts = list(mineTab(me), MineCircleFragment.class);
        await(() -> data(posts).size() == 1);
        View row = row(posts, 0);
        assertEquals("my words", text(row, R.id.content_tv));
        tap(row, R.id.more_iv);
        // Delete sits in a popup opened by the row's more button and is then confirmed in a
        // dialog.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.delete_tv);
        tap(dialog(), R.id.yes_bt);
        await(() -> data(posts).isEmpty());
        // The server is asked directly, to show the post is gone there and not only from the list.
        assertTrue(post(INFO + "getMyReleaseList.json", "userId", me.ui_id, "token", me.ui_token).contains("\"data\":[]"));
    }

    @Test
    public void myVideosPlayAndDeleteOne() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("1", "pw1234");
        // The URL points at the test server's files path; MediaInfo(1000, 0) makes the shadow
        // player treat it as one second long with no prepare delay.
        post("ApiIndexController/saveUserVideo.json", "userId", me.ui_id, "token", me.ui_token, "zhuti", "1",
                "videoUrl", server.baseUrl() + "files/v.mp4", "detail", "my video");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecyclerView videos = list(mineTab(me), MineVideoFragment.class);
        await(() -> data(videos).size() == 1);
        tapRow(videos, 0);
        TikTokMineVideoActivity player = follow(TikTokMineVideoActivity.class);
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, which lets row() lay out
        // and fetch a page.
        RecyclerView pages = (RecyclerView) ((ViewPager2) player.findViewById(R.id.view_pager)).getChildAt(0);
        await(() -> pages.getAdapter().getItemCount() == 1);
        row(pages, 0); // shown, then pulled to refresh
        refresh(player.getWindow().getDecorView());
        await(() -> pages.getAdapter().getItemCount() == 1);
        View page = row(pages, 0);
        // After the like, the page's counter must read 1.
        tap(page, R.id.like_ll);
        await(() -> text(page, R.id.like_tv).equals("1"));
        click(player, R.id.delete_iv);
        tap(dialog(), R.id.yes_bt);
        await(() -> player.findViewById(R.id.nodata_tv).getVisibility() == View.VISIBLE);
        // A second delete with no videos left runs the same dialog path; afterwards only the
        // server list is checked.
        click(player, R.id.delete_iv); // with nothing left
        tap(dialog(), R.id.yes_bt);
        assertTrue(post(INFO + "getMyVideoList.json", "userId", me.ui_id, "token", me.ui_token).contains("\"data\":[]"));
    }

    @Test
    public void footprintsShowWhoSawMeAndWhomISaw() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234"), her = newUser("1", "pw1234"), she = newUser("1", "pw1234");
        // Each getUserIndex call leaves a footprint: her views me, and me views she, so me gets
        // one visitor and one visited user.
        post("ApiIndexController/getUserIndex.json", "userId", her.ui_id, "token", her.ui_token, "accId", me.ui_id);
        post("ApiIndexController/getUserIndex.json", "userId", me.ui_id, "token", me.ui_token, "accId", she.ui_id);
        tap(mineTab(me).getView(), R.id.zuji_tv);
        MineTabActivity tabs = follow(MineTabActivity.class);
        RecyclerView sawMe = foot(tabs, "0"), iSaw = foot(tabs, "1");
        await(() -> data(sawMe).size() == 1 && data(iSaw).size() == 1);
        assertEquals(her.ui_id, ((ZhuJiBean.DataBean) data(sawMe).get(0)).uf_user_id);
        tapRow(iSaw, 0);
        // Tapping a visited user opens that user's page with the id in the "data" extra.
        assertEquals(she.ui_id, follow(MinePageActivity.class).getIntent().getStringExtra("data"));
    }

    /** Opens a choice screen from a row of the caller, takes its first item and hands it back. */
    static void choose(Activity caller, int row, Class<? extends Activity> screen) {
        click(caller, row);
        Activity choice = follow(screen);
        RecyclerView items = choice.findViewById(R.id.recycler_view);
        // await keeps the tap from landing before the list has data.
        await(() -> !data(items).isEmpty());
        tapRow(items, 0);
        click(choice, R.id.next_bt);
        answer(caller, choice);
    }

    /**
     * Only the child fragments of MineFragment are searched, so the tab must already be attached;
     * its view must hold a list with id recyclerView.
     */
    static RecyclerView list(MineFragment mine, Class<? extends Fragment> tab) {
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no " + tab);
    }

    static RecyclerView foot(MineTabActivity tabs, String type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            // Both footprint tabs are ZhuJiFragment instances, so only the "type" argument tells
            // them apart; a missing tab fails the test with AssertionError.
            if (f instanceof ZhuJiFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + type);
    }
}
