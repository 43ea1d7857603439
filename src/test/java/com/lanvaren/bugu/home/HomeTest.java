package com.lanvaren.bugu.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvaren.bugu.AppTest;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.main.bean.MineUserBean;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Helpers of the home tests: the main screen as the launcher opens it, rows of its lists, pickers, and what
 * other phones do through the stand-in.
 */
public abstract class HomeTest extends AppTest {
    static final String ACTOR = "ApiUserInfoController/";

    /** Launcher with a saved session, as the app starts: the main screen with the IM connected. */
    static MainActivity main(UserBean.DataBean.UserInfoBean user) {
        MainActivity main = startMain(user).get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The first fragment of the given type under the activity, searched through the child fragments. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(com.lanvaren.bugu.R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Waits until the list holds an item that matches, then scrolls to it and returns its row. */
    static <T> View row(RecyclerView list, Predicate<T> match) {
        int[] at = {-1};
        await(() -> {
            List<T> data = data(list);
            for (int i = 0; i < data.size(); i++) {
                if (match.test(data.get(i))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return row(list, at[0]);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** Scrolls to the end of the list until its next page has been added. */
    static void more(RecyclerView list) {
        // the screens ask for page 1 in initData and again in onResume: let both replies land first
        settle();
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout(list);
            return data(list).size() > 10;
        });
    }

    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Does what brings up a new dialog, until it shows, and returns it. */
    static Dialog shows(Runnable action) {
        Dialog before = dialog();
        action.run();
        await(() -> dialog() != before && dialog().isShowing());
        return dialog();
    }

    /** Taps a view until the picker it opens (once its list has arrived) shows. */
    static void picker(View opener) {
        Dialog before = dialog();
        await(() -> {
            tap(opener);
            return dialog() != before;
        });
    }

    /** Turns the wheels of the picker on screen to the given rows and presses its submit text. */
    static void choose(int... rows) {
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        for (int i = 0; i < rows.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(rows[i]);
        }
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    /** The user as the stand-in has them now. */
    static UserBean.DataBean.UserInfoBean fresh(UserBean.DataBean.UserInfoBean u) throws IOException {
        return new Gson().fromJson(post(ACTOR + "getUserInfoIndex.json", "userId", u.ui_id, "token", u.ui_token),
                MineUserBean.class).data;
    }

    /** A user who bought VIP with coins credited for it. */
    static UserBean.DataBean.UserInfoBean vip(String sex) throws IOException {
        return vip(newUser(sex, "secret1"));
    }

    static UserBean.DataBean.UserInfoBean vip(UserBean.DataBean.UserInfoBean u) throws IOException {
        server.creditCoins(u.ui_id, 300);
        post(ACTOR + "saveUserVip.json", "userId", u.ui_id, "token", u.ui_token, "viId", "1");
        return fresh(u);
    }

    /** A woman whose profile, as she edited it, names a WeChat id and a purpose. */
    static UserBean.DataBean.UserInfoBean woman(String wechat, String purpose) throws IOException {
        UserBean.DataBean.UserInfoBean u = newUser("1", "secret1");
        post(ACTOR + "updateMyInfo.json", "userId", u.ui_id, "token", u.ui_token, "uiv_nickName", u.ui_nickName,
                "uiv_age", "25", "uiv_live_province", "北京市", "uiv_live_city", "北京市", "uiv_wechat", wechat,
                "uiv_purpose", purpose);
        return fresh(u);
    }

    static int coins(UserBean.DataBean.UserInfoBean u) throws IOException {
        return reply(post(ACTOR + "getUserWallet.json", "userId", u.ui_id, "token", u.ui_token)).getAsJsonObject("data")
                .get("ud_coin").getAsInt();
    }

    static JsonObject reply(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** Uploads pictures as the user's phone does (type "1": burn after reading). */
    static void photos(UserBean.DataBean.UserInfoBean u, String type, int count) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", u.ui_id).addFormDataPart("token", u.ui_token).addFormDataPart("type", type);
        for (int i = 0; i < count; i++) {
            body.addFormDataPart("pic" + i, "p" + i + ".png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        }
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + ACTOR + "saveUserPic.json")
                .post(body.build()).build()).execute().close();
    }
}
