/*
 * Covers the home screen's feeds through HomeTest helpers: recommended users, nearby users by
 * distance after a location fix, new users paged by ten, search by name, and the video feed with
 * likes, refresh races and publishing. Other users' data is set up by posting to the test server
 * before the signed-in user's main screen opens. Results are checked both on the bound rows and by
 * asking the server directly. Video playback gets its media length from the ShadowMediaPlayer
 * provider.
 */
package com.lanvaren.bugu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.home.activity.HomeSearchActivity;
import com.lanvaren.bugu.ui.home.activity.MinePageActivity;
import com.lanvaren.bugu.ui.home.activity.PublishVideoActivity;
import com.lanvaren.bugu.ui.home.activity.TikTokVideoActivity;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;
import com.lanvaren.bugu.ui.home.bean.TiktokBean;
import com.lanvaren.bugu.ui.home.fragment.HomeFourFragment;
import com.lanvaren.bugu.ui.home.fragment.HomeFragment;
import com.lanvaren.bugu.ui.home.fragment.HomeOneFragment;
import com.lanvaren.bugu.ui.home.fragment.HomeThreeFragment;
import com.lanvaren.bugu.ui.home.fragment.HomeTwoFragment;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.zhongjh.common.entity.LocalFile;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home feeds, location, search and the video feed with publishing.
 */
public class FeedsTest extends HomeTest {

    @Test
    public void recommendedShowsUsersAndOpensTheirPage() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "secret1"), her = vip("1");
        MainActivity main = main(me);
        // The row is found by a predicate on its data, here the one whose ui_id is hers. It must
        // show her nickname, the online status and the vip icon.
        View row = row(list(fragment(main, HomeOneFragment.class)), (HomeOneBean.DataBean d) -> d.ui_id.equals(her.ui_id));
        assertEquals(her.ui_nickName, text(row, R.id.name_tv));
        assertEquals("在线", text(row, R.id.status_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.vip_iv).getVisibility());
        // Tapping the row opens MinePageActivity with her ui_id as the data extra.
        tap(row);
        Intent page = next();
        assertEquals(MinePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(her.ui_id, page.getStringExtra("data"));
    }

    @Test
    public void locationAsksForSettingsThenFillsCityAndNearbyByDistance() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "secret1"), near = newUser("1", "secret1"),
                far = newUser("1", "secret1"), nowhere = newUser("1", "secret1");
        // near sits 0.01 degrees of longitude from the fix used below and far 0.11 degrees, while
        // nowhere never reports a place.
        locate(near, "87.61", "43.80");
        locate(far, "87.71", "43.80");
        MainActivity main = main(me);
        // no location permission: the app only offers the system's settings page
        tap(dialog().findViewById(R.id.dialog_location_button));
        tap(dialog().findViewById(R.id.dialog_usepass));
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", main.getPackageName(), null), settings.getData());

        // Once the permissions are granted, a relaunched main screen can ask for location.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
        main = launch(MainActivity.class);
        tap(dialog().findViewById(R.id.dialog_location_button));
        // the AMap SDK runs but cannot reach its servers here and reports nothing: the app's listener gets
        // what it would report, a failure and then a fix
        AMapLocation fix = new AMapLocation("lbs");
        // A non-zero error code is reported with a failure toast.
        fix.setErrorCode(12);
        main.mLocationListener.onLocationChanged(fix);
        assertEquals("当前无法获取到位置信息请稍后再试", toast());
        fix = new AMapLocation("lbs");
        fix.setCity("乌鲁木齐市");
        fix.setLongitude(87.60);
        fix.setLatitude(43.80);
        // The good fix puts its city on the home header once the main looper idles.
        main.mLocationListener.onLocationChanged(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("乌鲁木齐市", text(fragment(main, HomeFragment.class).getView(), R.id.city_tv));

        RecyclerView list = list(fragment(main, HomeTwoFragment.class));
        // far is 0.11 degrees east at latitude 43.80, about 0.11 × 111.3 × cos 43.80 ≈ 8.84 km.
        // The distance therefore reads 88xx metres and the row shows 8.8…km.
        View row = row(list, (HomeOneBean.DataBean d) -> d.ui_id.equals(far.ui_id) && d.distance.matches("88\\d\\d"));
        assertTrue(text(row, R.id.city_sex_tv).matches("北京市 8\\.8\\d*km \\| 25岁"));
        List<String> ids = new ArrayList<>();
        for (Object d : data(list)) {
            ids.add(((HomeOneBean.DataBean) d).ui_id);
        }
        // Nearer users come first, and a user with no stored place is left out.
        assertTrue(ids.indexOf(near.ui_id) >= 0 && ids.indexOf(near.ui_id) < ids.indexOf(far.ui_id));
        assertFalse(ids.contains(nowhere.ui_id));
    }

    /** Another phone that opened its nearby tab at this place. */
    static void locate(UserBean.DataBean.UserInfoBean u, String lon, String lat) throws Exception {
        // The test relies on this request, page 1 of the nearby list with these coordinates, to
        // store them as the user's place.
        post("ApiIndexController/getPageIndex.json", "userId", u.ui_id, "token", u.ui_token, "type", "1", "area", "乌鲁木齐市",
                "lon", lon, "lat", lat, "pageIndex", "1", "pageSize", "10");
    }

    @Test
    public void newUsersComeNewestFirstAndPageByTen() throws Exception {
        List<UserBean.DataBean.UserInfoBean> women = new ArrayList<>();
        // Eleven women is one more than a page, so page 2 holds exactly the oldest.
        for (int i = 0; i < 11; i++) {
            women.add(newUser("1", "secret1"));
        }
        MainActivity main = main(newUser("0", "secret1"));
        RecyclerView list = list(fragment(main, HomeThreeFragment.class));
        View first = row(list, (HomeOneBean.DataBean d) -> true);
        // The first row is the last user created, and it shows the nickname in jianjie_tv.
        assertEquals(women.get(10).ui_nickName, text(first, R.id.jianjie_tv));
        assertEquals("北京市 北京市", text(first, R.id.city_tv));
        // After more loads the next page, item 10 is the first woman created, and no ui_id appears
        // twice.
        more(list);
        List<HomeOneBean.DataBean> all = data(list);
        assertEquals(women.get(0).ui_id, all.get(10).ui_id);
        HashSet<String> ids = new HashSet<>();
        all.forEach(d -> ids.add(d.ui_id));
        assertEquals(all.size(), ids.size());
    }

    @Test
    public void searchFindsUsersByName() throws Exception {
        UserBean.DataBean.UserInfoBean her = newUser("1", "secret1");
        MainActivity main = main(newUser("0", "secret1"));
        // An empty query is refused with a toast. Searching her nickname lists her, and tapping
        // her row passes her ui_id on.
        tap(fragment(main, HomeFragment.class).getView().findViewById(R.id.search_ll));
        Intent intent = next();
        assertEquals(HomeSearchActivity.class.getName(), intent.getComponent().getClassName());
        HomeSearchActivity search = launch(HomeSearchActivity.class, intent);
        click(search, R.id.search_tv);
        assertEquals("请输入搜索内容", toast());
        type(search, R.id.search_et, her.ui_nickName);
        click(search, R.id.search_tv);
        tap(row(search.findViewById(R.id.recycler_view), (HomeOneBean.DataBean d) -> d.ui_id.equals(her.ui_id)));
        assertEquals(her.ui_id, next().getStringExtra("data"));
    }

    @Test
    public void videoFeedLikesAndUnlikes() throws Exception {
        UserBean.DataBean.UserInfoBean her = newUser("1", "secret1");
        // A video by another user gives the viewer's feed a known entry, with topic 2 and city
        // 北京市.
        post("ApiIndexController/saveUserVideo.json", "userId", her.ui_id, "token", her.ui_token, "zhuti", "2",
                "province", "北京市", "city", "北京市", "detail", "周末爬山", "videoUrl", server.baseUrl() + "files/hill.mp4",
                "index", server.baseUrl() + "files/banner.png");
        MainActivity main = main(newUser("0", "secret1"));
        List<SimplePagerTitleView> titles = views(fragment(main, HomeFragment.class).getView(), SimplePagerTitleView.class);
        // The fourth pager title opens the video feed.
        tap(titles.get(3));
        RecyclerView feed = list(fragment(main, HomeFourFragment.class));
        View row = row(feed, (TiktokBean.DataBean d) -> "周末爬山".equals(d.uv_detail));
        assertEquals(her.ui_nickName, text(row, R.id.name_tv));
        tap(row);
        Intent intent = next();
        assertEquals(TikTokVideoActivity.class.getName(), intent.getComponent().getClassName());
        // the player needs to know the clip; the media player of the test host plays any for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TikTokVideoActivity video = launch(TikTokVideoActivity.class, intent);
        RecyclerView pages = (RecyclerView) ((ViewPager2) video.findViewById(R.id.view_pager)).getChildAt(0);
        // The pager's inner RecyclerView binds page 0 only after layout, so the test waits for its
        // holder.
        await(() -> pages.findViewHolderForAdapterPosition(0) != null);
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("#旅行", text(page, R.id.label_tv));
        assertEquals("@北京市", text(page, R.id.city_tv));
        tap(page.findViewById(R.id.like_ll));
        // The like is checked on screen and then on the server, whose first video for this user
        // must report dz true; a second tap brings the count back to 0.
        await(() -> "1".equals(likes(pages)));
        JsonObject mine = reply(post("ApiIndexController/getIndexVideo.json", "userId", MyApplication.CurrentUser.ui_id,
                "token", MyApplication.CurrentUser.ui_token, "pageIndex", "1", "pageSize", "10")).getAsJsonArray("data")
                .get(0).getAsJsonObject();
        assertTrue(mine.get("dz").getAsBoolean());
        tap(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_ll));
        await(() -> "0".equals(likes(pages)));
    }

    @Test
    public void refreshDropsStaleVideoPages() throws Exception {
        UserBean.DataBean.UserInfoBean her = newUser("1", "secret1");
        // Eleven videos, 视频0 to 视频10, so a first page of ten leaves one video for page 2.
        for (int i = 0; i <= 10; i++) {
            post("ApiIndexController/saveUserVideo.json", "userId", her.ui_id, "token", her.ui_token, "zhuti", "2",
                    "detail", "视频" + i, "videoUrl", server.baseUrl() + "files/v" + i + ".mp4");
        }
        MainActivity main = main(newUser("0", "secret1"));
        HomeFourFragment four = fragment(main, HomeFourFragment.class);
        RecyclerView feed = list(four);
        // Waits until the newest video shows, then settles pending work before the race starts.
        row(feed, (TiktokBean.DataBean d) -> "视频10".equals(d.uv_detail));
        settle();
        // the next page is asked for, and the user pulls to refresh before it arrives
        List<String> firsts = new ArrayList<>();
        // Records the first item's text on each full data change, so every list the adapter
        // receives during the race is seen.
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                firsts.add(((TiktokBean.DataBean) data(feed).get(0)).uv_detail);
            }
        });
        // The private loadMoreListener field is read by reflection so the next page can be asked
        // for directly, without scrolling.
        Field more = BaseQuickAdapter.class.getDeclaredField("loadMoreListener");
        more.setAccessible(true);
        ((BaseQuickAdapter.RequestLoadMoreListener) more.get(feed.getAdapter())).onLoadMoreRequested();
        refresh(four.getView());
        await(() -> !firsts.isEmpty());
        settle();
        // Every list that was set starts with the newest video, so the late next page did not
        // displace the refreshed first page.
        assertEquals(Set.of("视频10"), new HashSet<>(firsts));

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The first row opens the player screen, with every clip reported as one second long.
        tap(row(feed, 0));
        TikTokVideoActivity video = launch(TikTokVideoActivity.class, next());
        ViewPager2 pager = video.findViewById(R.id.view_pager);
        await(() -> ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0) != null);
        // the user swipes while the refresh loads
        refresh(video.getWindow().getDecorView());
        pager.beginFakeDrag();
        pager.fakeDragBy(-500);
        pager.endFakeDrag();
        await(() -> pager.getAdapter().getItemCount() >= 10);
    }

    static String likes(RecyclerView pages) {
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(0);
        // Null until page 0 is bound, so a wait on it keeps polling instead of failing.
        return holder == null ? null : text(holder.itemView, R.id.like_tv);
    }

    @Test
    public void publishedVideoJoinsTheFeed() throws Exception {
        MainActivity main = main(newUser("1", "secret1"));
        tap(fragment(main, HomeFourFragment.class).getView().findViewById(R.id.issue_btn));
        Intent intent = next();
        assertEquals(PublishVideoActivity.class.getName(), intent.getComponent().getClassName());
        PublishVideoActivity publish = launch(PublishVideoActivity.class, intent);
        // Checks run topic, then video, then text, and each refusal names the first missing field.
        click(publish, R.id.submit_bt);
        assertEquals("请选择主题", toast());
        picker(publish.findViewById(R.id.yuanyin_ll));
        // Wheel position 3 is stored as topic 运动, as the last assertion shows; city positions 1
        // and 0 give 北京市北京市.
        choose(3);
        click(publish, R.id.city_ll);
        choose(1, 0);
        assertEquals("北京市北京市", text(publish.getWindow().getDecorView(), R.id.city_tv));
        click(publish, R.id.submit_bt);
        assertEquals("请上传视频", toast());
        click(publish, R.id.video_iv);
        Intent pick = next();
        // The clip file is written so that its path exists when the picker result names it.
        File clip = new File(publish.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        ArrayList<LocalFile> files = new ArrayList<>();
        files.add(new LocalFile(Uri.fromFile(clip), "video/mp4", clip.getPath(), 5000));
        // The picker's reply is result code -1, which is RESULT_OK, with a one-item LocalFile list
        // under localFiles.
        shadowOf(publish).receiveResult(pick, -1, new Intent().putParcelableArrayListExtra("localFiles", files));
        click(publish, R.id.submit_bt);
        assertEquals("请输入内容", toast());
        type(publish, R.id.content_et, "海边日落");
        click(publish, R.id.submit_bt);
        await(publish::isFinishing);
        assertEquals("发布成功", toast());
        // The server's newest video for this user is this post, with its text, topic 运动 and the
        // clip's local path as uv_url.
        JsonObject first = reply(post("ApiIndexController/getIndexVideo.json", "userId", MyApplication.CurrentUser.ui_id,
                "token", MyApplication.CurrentUser.ui_token, "pageIndex", "1", "pageSize", "10")).getAsJsonArray("data")
                .get(0).getAsJsonObject();
        assertEquals("海边日落", first.get("uv_detail").getAsString());
        assertEquals("运动", first.get("zhuti").getAsString());
        assertEquals(clip.getPath(), first.get("uv_url").getAsString());
    }
}
