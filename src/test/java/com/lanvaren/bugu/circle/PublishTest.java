/*
 * Drives PublishActivity from the circle tab's add button. Topic and city come from wheel dialogs
 * through choose, the text is typed, and media go through the album picker, where pick answers the
 * system pick and forwards the result. media writes a file for each name and registers it with the
 * content resolver. Album, registered in @Before under the album authority, reports each file's
 * type by its suffix and a video's length from its ms query. The tests then read the post back
 * from the circle feed, or check the form's refusals and the grid's limits.
 */
package com.lanvaren.bugu.circle;

import static com.lanvaren.bugu.circle.CircleFeedTest.PW;
import static com.lanvaren.bugu.circle.CircleFeedTest.feed;
import static com.lanvaren.bugu.circle.CircleFeedTest.flipSex;
import static com.lanvaren.bugu.circle.CircleFeedTest.frame;
import static com.lanvaren.bugu.circle.CircleFeedTest.openCircle;
import static com.lanvaren.bugu.circle.CircleFeedTest.row;
import static com.lanvaren.bugu.circle.CircleFeedTest.rowView;
import static com.lanvaren.bugu.circle.CircleFeedTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.bugu.AppTest;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.circle.activity.PublishActivity;
import com.lanvaren.bugu.ui.circle.adapter.AddPicAdapter;
import com.lanvaren.bugu.ui.circle.fragment.CircleFragment;
import com.lanvaren.bugu.ui.home.activity.VideoActivity;
import com.lanvaren.bugu.ui.home.bean.CircleBean;
import com.zhongjh.albumcamerarecorder.settings.PickActivity;
import com.zhongjh.common.entity.LocalFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Publishing a circle post from the circle tab, with pictures or a video picked from the album.
 */
public class PublishTest extends AppTest {
    private CircleFragment circle;

    @Before
    public void signInOnCircleTab() throws IOException {
        // The album provider must be registered before any media URI is resolved.
        Robolectric.setupContentProvider(Album.class, "album");
        signIn(newUser("0", PW));
        // openCircle needs a signed-in user, so these two calls must come in this order.
        circle = openCircle();
    }

    @Test
    public void publishPicturesThenSeeThemInTheFeed() throws Exception {
        PublishActivity publish = start();
        // Wheel position 1 of the topic gives 旅行, and positions 1 and 0 on the city wheels give
        // 北京市北京市.
        choose(publish, R.id.yuanyin_ll, 1);
        assertEquals("旅行", text(publish.getWindow().getDecorView(), R.id.yuanyin_tv));
        choose(publish, R.id.city_ll, 1, 0);
        assertEquals("北京市北京市", text(publish.getWindow().getDecorView(), R.id.city_tv));
        String words = "my pictures " + System.nanoTime();
        type(publish, R.id.content_et, words);
        pick(publish, media("a.jpg"), media("b.jpg"));
        // Two pictures plus the trailing add tile make 3 grid items.
        assertEquals(3, grid(publish).getItemCount());
        click(publish, R.id.submit_bt);
        // Submitting finishes the screen, and the success toast follows.
        await(publish::isFinishing);
        assertEquals("发布成功", toast());

        RecyclerView feed = feed(circle, 0);
        // The author has sex "0", and the flip is needed to see posts of the author's own sex in
        // the first feed.
        flipSex(circle);
        await(() -> row(feed, words) != null);
        CircleBean.DataBean post = row(feed, words);
        assertEquals("旅行", post.zhuti);
        assertEquals("北京市", post.ur_city);
        assertEquals(2, post.userReleasePicList.size());
        // Pictures come back as urp_type "0", while the video test below looks for "1" on the
        // video.
        assertEquals("0", post.userReleasePicList.get(1).urp_type);
        assertEquals(2, ((ViewGroup) rowView(feed, words).findViewById(R.id.nine_grid_view)).getChildCount());
    }

    @Test
    public void publishVideoThenSeeItAsAVideoCard() throws Exception {
        PublishActivity publish = start();
        choose(publish, R.id.yuanyin_ll, 0);
        choose(publish, R.id.city_ll, 2, 0);
        String words = "my video " + System.nanoTime();
        type(publish, R.id.content_et, words);
        // With the ms query, Album reports 30000, which is still accepted; a video fills the grid
        // alone, with no add tile.
        pick(publish, media("v.mp4?ms=30000"));
        assertEquals(1, grid(publish).getItemCount());
        LocalFile video = data(publish).get(0);
        // Gives the media-metadata shadow a frame for the video's path, so a frame can be read
        // from the clip when it is submitted.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        click(publish, R.id.submit_bt);
        await(publish::isFinishing);

        RecyclerView feed = feed(circle, 0);
        flipSex(circle);
        await(() -> row(feed, words) != null);
        List<CircleBean.DataBean.UserReleasePicListBean> media = row(feed, words).userReleasePicList;
        // The video post comes back with two media items, both served under the server's files
        // path, and the one typed "1" must be the .mp4. The row shows a video card instead of the
        // grid, and tapping the card starts VideoActivity with that URL.
        assertEquals(2, media.size());
        String url = null;
        for (CircleBean.DataBean.UserReleasePicListBean item : media) {
            assertTrue(item.urp_pic.startsWith(server.baseUrl() + "files/"));
            url = item.urp_type.equals("1") ? item.urp_pic : url;
        }
        assertTrue(url.endsWith(".mp4"));
        View row = rowView(feed, words);
        assertEquals(View.GONE, row.findViewById(R.id.nine_grid_view).getVisibility());
        tap(row.findViewById(R.id.video_card));
        assertEquals(url, awaitIntent(VideoActivity.class).getStringExtra("url"));
    }

    @Test
    public void formNeedsTopicCityAndTextAndTheGridKeepsNinePicturesOrOneShortVideo() throws Exception {
        PublishActivity publish = start();
        String[] refusals = {"请选择主题", "请选择城市", "请输入内容"};
        // The three refusals come in a fixed order: topic, city, then text. After each one, the
        // missing field is filled so that the next submit meets the next check.
        for (int i = 0; i < 3; i++) {
            click(publish, R.id.submit_bt);
            assertEquals(refusals[i], toast());
            if (i == 0) {
                choose(publish, R.id.yuanyin_ll, 2);
            } else if (i == 1) {
                choose(publish, R.id.city_ll, 1, 0);
            }
        }

        // 30001 ms is one over the limit, so the video is refused with a toast and only the add
        // tile remains.
        pick(publish, media("long.mp4?ms=30001"));
        assertEquals("选择视频不可超过30秒", toast());
        assertEquals(1, grid(publish).getItemCount());

        // Four pictures give 5 items; a video picked next is ignored because pictures are already
        // in.
        pick(publish, media("1.jpg"), media("2.jpg"), media("3.jpg"), media("4.jpg"));
        assertEquals(5, grid(publish).getItemCount());
        // with pictures in, no video is taken, and no more pictures than make nine
        pick(publish, media("short.mp4?ms=1000"));
        assertEquals(5, grid(publish).getItemCount());
        // Six more would make ten, but the grid stops at nine pictures. At nine the add tile is
        // gone, so item 8 is a real file with a path.
        pick(publish, media("5.jpg"), media("6.jpg"), media("7.jpg"), media("8.jpg"), media("9.jpg"), media("10.jpg"));
        assertEquals(9, grid(publish).getItemCount());
        assertTrue(data(publish).get(8).getPath() != null);

        // Deleting one keeps 9 items: eight pictures plus the add tile, which is marked by its
        // null path and shows the 8/9 count.
        tap(tile(publish, 2).findViewById(R.id.delete_iv));
        assertEquals(9, grid(publish).getItemCount());
        assertEquals(null, data(publish).get(8).getPath());
        assertEquals("8/9\n(最多选择)", text(tile(publish, 8), R.id.num_tv));
    }

    /** The add button of the feed opens the publish screen. */
    private PublishActivity start() {
        // The first child fragment of the circle tab holds add_ll, and the screen is launched from
        // the intent that the tap started.
        tap(circle.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.add_ll));
        return launch(PublishActivity.class, awaitIntent(PublishActivity.class));
    }

    /** Opens a picker row and submits the given wheel positions. */
    private static void choose(Activity activity, int row, int... values) {
        // The tap is repeated inside await until a dialog other than the previous latest one
        // appears.
        Dialog before = ShadowDialog.getLatestDialog();
        await(() -> {
            tap(activity.findViewById(row));
            return ShadowDialog.getLatestDialog() != before;
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(picker, NumberPicker.class);
        // Values go to the wheels in view order, so (1, 0) sets the first wheel to 1 and the
        // second to 0. Every TextView reading 确定 is then tapped to submit.
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        for (TextView button : views(picker, TextView.class)) {
            if (button.getText().toString().equals("确定")) {
                tap(button);
            }
        }
    }

    /** Taps the add tile and answers the album picker's system pick with the given content. */
    private static void pick(PublishActivity publish, Uri... uris) {
        // While there is room, the add tile is the last item, so its position is the count minus
        // one. The tap must start the picker for a result with request code 101.
        tap(tile(publish, grid(publish).getItemCount() - 1));
        ShadowActivity.IntentForResult request = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        PickActivity pick = Robolectric.buildActivity(PickActivity.class, request.intent).setup().get();
        // The first URI creates the ClipData and the rest are added to it, so uris must hold at
        // least one.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        // The picker's own pick request is answered with RESULT_OK and the clip. Once the picker
        // finishes, its result code and intent are handed to the publish screen as the reply to
        // request 101.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        await(pick::isFinishing);
        shadowOf(publish).receiveResult(request.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        frame();
    }

    private static RecyclerView.Adapter<?> grid(PublishActivity publish) {
        return ((RecyclerView) publish.findViewById(R.id.recycler_view)).getAdapter();
    }

    private static List<LocalFile> data(PublishActivity publish) {
        return ((AddPicAdapter) grid(publish)).getData();
    }

    private static View tile(PublishActivity publish, int position) {
        RecyclerView grid = publish.findViewById(R.id.recycler_view);
        grid.scrollToPosition(position);
        frame();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A file in the album: content://album/name?ms=duration. */
    private static Uri media(String name) throws IOException {
        Uri uri = Uri.parse("content://album/" + name);
        // getLastPathSegment drops the query, so v.mp4?ms=30000 is stored as v.mp4 in the cache
        // directory.
        File file = new File(MyApplication.getContext().getCacheDir(), uri.getLastPathSegment());
        // The supplier opens the file only when the app reads the URI, so the app gets the file as
        // written below.
        shadowOf(MyApplication.getContext().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Names containing .jpg get a real 20 by 20 JPEG; every other name gets 64 zero bytes.
            if (name.contains(".jpg")) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(new byte[64]);
            }
        }
        return uri;
    }

    /** The system album: the types and video durations of media(). */
    public static class Album extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns one row holding the ms query parameter, for example 30001 for
            // long.mp4?ms=30001. MatrixCursor needs the projection to have exactly one column for
            // this row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{uri.getQueryParameter("ms")});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The path alone decides the type: a path ending in .mp4 is video/mp4, and any other
            // is image/jpeg.
            return uri.getPath().endsWith(".mp4") ? "video/mp4" : "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
