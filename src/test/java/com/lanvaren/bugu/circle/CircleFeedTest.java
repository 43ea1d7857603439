/*
 * Exercises the circle tab end to end against the test server. Other users make posts over plain
 * HTTP through publish, the signed-in user opens the tab through openCircle, and the feeds are
 * read back through the adapter's data list and the bound row views. Posts are found by their
 * unique detail text, so row and rowView are the lookups every test builds on. reload forces a
 * fresh fetch by posting a location event. UI actions are followed by idling the main looper, and
 * waits go through await so that server replies can arrive.
 */
package com.lanvaren.bugu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import byc.imagewatcher.ImageWatcher;

import com.google.gson.Gson;
import com.lanvaren.bugu.AppTest;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.event.LocationEvent;
import com.lanvaren.bugu.ui.circle.fragment.CircleFragment;
import com.lanvaren.bugu.ui.home.activity.JuBaoActivity;
import com.lanvaren.bugu.ui.home.activity.WebActivity;
import com.lanvaren.bugu.ui.home.adapter.CircleAdapter;
import com.lanvaren.bugu.ui.home.bean.CircleBean;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.main.activity.WelcomeActivity;
import com.lanvaren.bugu.utils.SPUtils;
import com.lanvaren.bugu.weight.NineGridView;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The circle tab: feeds by sex, banner, likes, the more menu, paging, the picture grid and viewer.
 */
public class CircleFeedTest extends AppTest {
    /**
     * Password shared by every user these tests create; PublishTest imports it too.
     */
    static final String PW = "pw1234";
    /**
     * One client serves all publish calls; each request runs synchronously on the test thread.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Test
    public void browseFeedsBySexAndOpenBanner() throws Exception {
        // Posts exist from a sex "1" user and a sex "0" user before the sex "0" viewer signs in,
        // so each feed's sex filter can be told apart.
        UserBean.DataBean.UserInfoBean her = newUser("1", PW), him = newUser("0", PW), me = newUser("0", PW);
        String hers = publish(her, 0), his = publish(him, 0);
        signIn(me);
        CircleFragment circle = openCircle();
        // Every one of the three tabs first lists only posts whose author has sex "1", the
        // opposite of the viewer's.
        for (int tab = 0; tab < 3; tab++) {
            RecyclerView feed = feed(circle, tab);
            await(() -> sexes(feed).equals(Collections.singleton("1")));
        }
        await(() -> row(feed(circle, 0), hers) != null);
        View row = rowView(feed(circle, 0), hers);
        assertEquals("旅行", text(row, R.id.biaoqian_tv));
        assertEquals("北京市 北京市", text(row, R.id.city_tv));
        assertEquals(her.ui_nickName, text(row, R.id.name_tv));
        // si_liao_ll is shown on a post by the other sex and, as checked below, hidden on a post
        // by the viewer's own sex.
        assertEquals(View.VISIBLE, row.findViewById(R.id.si_liao_ll).getVisibility());

        // Flipping the switch turns all three tabs to posts of the viewer's own sex.
        flipSex(circle);
        for (int tab = 0; tab < 3; tab++) {
            RecyclerView feed = feed(circle, tab);
            await(() -> sexes(feed).equals(Collections.singleton("0")));
        }
        await(() -> row(feed(circle, 0), his) != null);
        assertEquals(View.GONE, rowView(feed(circle, 0), his).findViewById(R.id.si_liao_ll).getVisibility());

        // The banner gets its adapter only once its data has loaded. One frame then lays out its
        // pages so there is an ImageView to tap, and the tap must start WebActivity with an intent
        // whose page shows the expected greeting.
        Banner banner = circle.getView().findViewById(R.id.banner);
        await(() -> banner.getAdapter() != null);
        frame();
        tap(first(banner, ImageView.class));
        Intent web = awaitIntent(WebActivity.class);
        assertTrue(text(launch(WebActivity.class, web).getWindow().getDecorView(), "欢迎来到动态广场"));
    }

    @Test
    public void likeAndUnlike() throws Exception {
        UserBean.DataBean.UserInfoBean her = newUser("1", PW), me = newUser("0", PW);
        String hers = publish(her, 0);
        signIn(me);
        RecyclerView feed = feed(openCircle(), 0);
        await(() -> row(feed, hers) != null);
        tap(rowView(feed, hers).findViewById(R.id.zan_ll));
        // The like counts as done when the row's dz flag turns true, and the count text then reads
        // 1.
        await(() -> row(feed, hers).dz);
        assertEquals("1", text(rowView(feed, hers), R.id.zan_tv));
        // Reloading from the server keeps the like, so it was stored and not only drawn.
        reload(feed, hers);
        assertTrue(row(feed, hers).dz);
        assertEquals("1", text(rowView(feed, hers), R.id.zan_tv));

        // A second tap unlikes, taking dz back to false and the count back to 0.
        tap(rowView(feed, hers).findViewById(R.id.zan_ll));
        await(() -> !row(feed, hers).dz);
        assertEquals("0", text(rowView(feed, hers), R.id.zan_tv));

        // liked meanwhile on another phone: the row is stale and the server refuses a second like
        post("ApiUserReleaseController/saveUserDz.json", "userId", me.ui_id, "token", me.ui_token, "urId", row(feed, hers).ur_id, "type", "0");
        // The row still says not liked, so the tap sends a like that the server refuses; the app
        // shows the refusal toast and leaves the count at 0.
        tap(rowView(feed, hers).findViewById(R.id.zan_ll));
        await(() -> "已经赞过了".equals(toast()));
        assertEquals("0", text(rowView(feed, hers), R.id.zan_tv));
    }

    @Test
    public void womanSeesMenFirstThenDeletesHerPostAndReportsAnother() throws Exception {
        UserBean.DataBean.UserInfoBean him = newUser("0", PW), she = newUser("1", PW), me = newUser("1", PW);
        String his = publish(him, 0), hers = publish(she, 0), mine = publish(me, 0);
        signIn(me);
        CircleFragment circle = openCircle();
        RecyclerView feed = feed(circle, 0);
        await(() -> row(feed, his) != null);
        // The viewer has sex "1", so the first feed shows the man's post and none by her own sex,
        // her own post included.
        assertNull(row(feed, mine));
        flipSex(circle);
        // After the flip, the same feed holds her own post and drops the man's.
        await(() -> row(feed, mine) != null && row(feed, his) == null);

        // On another user's post, the more menu's one action is 举报, and it opens JuBaoActivity
        // with that post's ur_id as circleId and type "0".
        assertEquals("举报", more(feed, hers).getText());
        String herId = row(feed, hers).ur_id;
        tap(more(feed, hers));
        Intent report = awaitIntent(JuBaoActivity.class);
        assertEquals(herId, report.getStringExtra("circleId"));
        assertEquals("0", report.getStringExtra("type"));

        // On the viewer's own post, the action is 删除. Confirming in the dialog removes the row,
        // and a reload from the server shows that it stays gone.
        TextView delete = more(feed, mine);
        assertEquals("删除", delete.getText());
        tap(delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_bt));
        await(() -> row(feed, mine) == null);
        reload(feed, hers);
        assertNull(row(feed, mine));
    }

    @Test
    public void pagesLoadInTurnUntilAShortPageAndAReloadStartsOver() throws Exception {
        UserBean.DataBean.UserInfoBean her = newUser("1", PW), me = newUser("0", PW);
        List<String> posts = new ArrayList<>();
        // Inserting each new post at the front keeps posts newest first, which is the order the
        // feed must show.
        for (int i = 0; i < 12; i++) {
            posts.add(0, publish(her, 0));
        }
        signIn(me);
        RecyclerView feed = feed(openCircle(), 0);
        await(() -> row(feed, posts.get(0)) != null);
        // Only the first page of 10 loads at first, although 12 posts exist.
        assertEquals(10, data(feed).size());
        // The expected total is every sex "1" post on the server, fetched as a single page of
        // 100000, so any other sex "1" posts on the server count too.
        int total = new Gson().fromJson(post("ApiUserReleaseController/getUserReleasePageList.json", "userId", me.ui_id,
                "token", me.ui_token, "type", "0", "pageIndex", "1", "pageSize", "100000", "sex", "1"), CircleBean.class).data.size();
        // Each round scrolls to the last adapter item to trigger the next page. It then checks
        // whether that item is the footer saying there is no more, which ends paging after a short
        // page.
        await(() -> {
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            frame();
            RecyclerView.ViewHolder last = feed.findViewHolderForAdapterPosition(feed.getAdapter().getItemCount() - 1);
            return last != null && "没有更多了".equals(((TextView) last.itemView).getText().toString());
        });
        // The pages together hold exactly the total with no ur_id twice, and the 12 newest items
        // are these posts in order.
        assertEquals(total, data(feed).size());
        HashSet<String> ids = new HashSet<>();
        for (CircleBean.DataBean item : data(feed)) {
            ids.add(item.ur_id);
        }
        assertEquals(total, ids.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(posts.get(i), data(feed).get(i).ur_detail);
        }
        // leaving the screen and coming back starts over from page 1
        List<CircleBean.DataBean> paged = data(feed);
        // Pausing and resuming the activity refetches page 1. The wait ends when the adapter holds
        // a new list, or when the old list has grown past the total; in that second case the loop
        // below fails and names the duplicated post's text.
        main.pause().resume();
        await(() -> data(feed) != paged || paged.size() > total);
        ids.clear();
        for (CircleBean.DataBean item : data(feed)) {
            assertTrue(item.ur_detail, ids.add(item.ur_id));
        }
        // A location reload also starts over, back to a single page of 10.
        reload(feed, posts.get(0));
        assertEquals(10, data(feed).size());
    }

    @Test
    public void picturesShowInANineGridAndOpenInTheViewer() throws Exception {
        UserBean.DataBean.UserInfoBean her = newUser("1", PW), me = newUser("0", PW);
        String one = publish(her, 1), four = publish(her, 4), nine = publish(her, 9);
        signIn(me);
        RecyclerView feed = feed(openCircle(), 0);
        await(() -> row(feed, one) != null);

        NineGridView grid = rowView(feed, one).findViewById(R.id.nine_grid_view);
        // A single picture fills more than half the grid width.
        assertEquals(1, grid.getChildCount());
        assertTrue(grid.getChildAt(0).getWidth() > grid.getWidth() / 2);
        // Nine pictures lie in three columns: tile 3 starts a new row under tile 2 at tile 0's
        // left, and tile 8 ends at the grid's bottom.
        grid = rowView(feed, nine).findViewById(R.id.nine_grid_view);
        assertEquals(9, grid.getChildCount());
        assertEquals(grid.getChildAt(0).getLeft(), grid.getChildAt(3).getLeft());
        assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(2).getTop());
        assertEquals(grid.getChildAt(8).getBottom(), grid.getHeight());
        // Four pictures use two columns, with tile 2 opening the second row, and no video card is
        // shown.
        grid = rowView(feed, four).findViewById(R.id.nine_grid_view);
        assertEquals(4, grid.getChildCount());
        assertEquals(grid.getChildAt(0).getLeft(), grid.getChildAt(2).getLeft());
        assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(1).getTop());
        assertEquals(View.GONE, rowView(feed, four).findViewById(R.id.video_card).getVisibility());

        // Tapping tile 1 opens the viewer dialog on all four pictures, positioned at the tapped
        // one.
        tap(grid.getChildAt(1));
        frame();
        ImageWatcher watcher = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageWatcher.class);
        assertEquals(4, watcher.getAdapter().getCount());
        assertEquals(1, watcher.getCurrentItem());
        Dialog viewer = ShadowDialog.getLatestDialog();
        // A long press on the viewer's picture opens a further dialog, one that has root_layout,
        // on top of the viewer.
        assertTrue(first(watcher, ImageView.class).performLongClick());
        assertTrue(ShadowDialog.getLatestDialog() != viewer);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.root_layout));

        // a post without pictures, bound on a row that showed pictures, shows no tiles
        String none = publish(her, 0);
        // The reload waits for a refreshed list that holds the new post before its row is
        // inspected.
        reload(feed, none);
        assertEquals(0, ((NineGridView) rowView(feed, none).findViewById(R.id.nine_grid_view)).getChildCount());
    }

    /** A post made on another phone, with the given number of pictures; returns its text. */
    static String publish(UserBean.DataBean.UserInfoBean user, int pictures) throws IOException {
        // The nanoTime suffix makes the text unique, and the tests use it as the post's key in row
        // and rowView.
        String detail = "post " + System.nanoTime();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String[] fields = {"userId", user.ui_id, "token", user.ui_token, "zhuti", "2", "province", "北京市", "city", "北京市", "detail", detail};
        // fields holds name and value pairs, so the loop steps by two and each pair becomes one
        // form part.
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        // Each picture is a part named pic0, pic1 and so on, carrying three bytes typed as
        // image/jpeg; with 0 pictures, only the form fields are sent.
        for (int i = 0; i < pictures; i++) {
            body.addFormDataPart("pic" + i, i + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        }
        Request request = new Request.Builder().url(server.baseUrl() + "ApiUserReleaseController/saveUserRelease.json").post(body.build()).build();
        // The response is closed unread; callers find the post later by its text.
        HTTP.newCall(request).execute().close();
        return detail;
    }

    /**
     * Controller of the MainActivity that openCircle built last, kept so that a test can drive its
     * lifecycle.
     */
    static ActivityController<MainActivity> main;

    /** Main screen of a signed-in user with a known city, on the circle tab. */
    static CircleFragment openCircle() {
        // A known city and coordinates are set before launch, so the app starts with a location
        // already known.
        MyApplication.city = "北京市";
        MyApplication.lon = "116.40";
        MyApplication.lat = "39.90";
        SPUtils.put(MyApplication.getContext(), "", "agree");
        // The welcome screen must move on to MainActivity, so the caller has to sign in first. The
        // main screen is then built separately, through a controller the test keeps.
        launch(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), awaitStarted());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Clicking two_ll switches to the circle tab, whose fragment is then looked up among the
        // activity's fragments; if none is found, the test fails.
        click(main.get(), R.id.two_ll);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                return (CircleFragment) f;
            }
        }
        throw new AssertionError("no circle tab");
    }

    static RecyclerView feed(CircleFragment circle, int tab) {
        for (Fragment f : circle.getChildFragmentManager().getFragments()) {
            // Each child fragment's data argument holds its tab index as text, so tab 2 matches
            // "2".
            if (f.getArguments().getString("data").equals(String.valueOf(tab))) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    static void flipSex(CircleFragment circle) {
        tap(circle.getView().findViewById(R.id.switch_iv));
        // Idles 600 ms of main-looper time, so work delayed after the switch runs before the feeds
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Reloads the feeds as a new location fix does, until the post is there. */
    static void reload(RecyclerView feed, String detail) {
        // The list instance from before the reload is kept because the wait checks identity: the
        // adapter must hold a new list, and that list must contain the post.
        List<CircleBean.DataBean> before = data(feed);
        EventBus.getDefault().post(new LocationEvent());
        await(() -> data(feed) != before && row(feed, detail) != null);
    }

    static List<CircleBean.DataBean> data(RecyclerView feed) {
        return ((CircleAdapter) feed.getAdapter()).getData();
    }

    static Set<String> sexes(RecyclerView feed) {
        Set<String> sexes = new HashSet<>();
        for (CircleBean.DataBean item : data(feed)) {
            sexes.add(item.tUserInfo.ui_sex);
        }
        return sexes;
    }

    static CircleBean.DataBean row(RecyclerView feed, String detail) {
        for (CircleBean.DataBean item : data(feed)) {
            if (detail.equals(item.ur_detail)) {
                return item;
            }
        }
        return null;
    }

    static View rowView(RecyclerView feed, String detail) {
        // The row is scrolled into place and one frame lets it bind. If the post is missing or its
        // holder is not bound, findViewHolderForAdapterPosition gives null and this line throws
        // NullPointerException.
        int position = data(feed).indexOf(row(feed, detail));
        feed.scrollToPosition(position);
        frame();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the row's more menu and returns its one action. */
    static TextView more(RecyclerView feed, String detail) {
        tap(rowView(feed, detail).findViewById(R.id.more_iv));
        // The popup is the application's latest, which is the one the tap just opened. delete_tv
        // holds the one action, whose text depends on whose post it is.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.delete_tv);
    }

    static void tap(View view) {
        // performClick returns true only when a click listener ran, so a tap on a view with no
        // listener fails; pending main-looper tasks run afterwards.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void frame() {
        // Advances the main looper by 50 ms, so posted scroll and layout work gets done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Whether a visible text under the view contains the words. */
    static boolean text(View view, String words) {
        // A depth-first search that stops at the first TextView containing the words; the loop's
        // instanceof check also keeps the cast from failing on a leaf view.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (text(((ViewGroup) view).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }

    static <T extends View> T first(View view, Class<T> type) {
        List<T> found = views(view, type);
        // Returns null when no view of the type exists under view.
        return found.isEmpty() ? null : found.get(0);
    }
}
