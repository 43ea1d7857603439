package com.lanvaren.bugu.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanvaren.bugu.AppTest;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.mine.fragment.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/** What the tests of the 'mine' tab share. */
public abstract class MineTest extends AppTest {
    static final String INFO = "ApiUserInfoController/";

    static ActivityController<MainActivity> main;

    /** Starts the app from the launcher with the user's saved session and opens the 'mine' tab. */
    static MineFragment mineTab(UserBean.DataBean.UserInfoBean user) {
        main = startMain(user);
        click(main.get(), R.id.four_ll);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** The main screen comes back to the front. */
    static void back() {
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets up the activity that the app started next, from the app's own intent. */
    static <T extends Activity> ActivityController<T> followed(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type, awaitIntent(type)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void answer(Activity caller, Activity done) {
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the album hands back for a picked file. */
    static Intent picked(File file) {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(Uri.fromFile(file), file.getPath()));
        return new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
    }

    static File file(String name) throws IOException {
        File file = new File(MyApplication.getContext().getCacheDir(), name);
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A row of a list, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(RecyclerView list, int position) {
        assertTrue(row(list, position).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static java.util.List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
