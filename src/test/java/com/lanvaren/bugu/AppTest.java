package com.lanvaren.bugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.server.BuguServer;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.main.activity.WelcomeActivity;
import com.lanvaren.bugu.utils.SPUtils;

import com.lanvaren.bugu.weight.RefreshDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app under Robolectric against the backend stand-in, started once on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BuguServer server;
    private static int phones = 1000;
    private static final OkHttpClient http = new OkHttpClient();

    @Before
    public void startServer() throws Exception {
        // FileProvider keeps the roots it found first, and each test has other folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        if (server == null) {
            server = new BuguServer(0);
            server.start();
        }
        APPApi.BASE_URL = server.baseUrl();
        // each test is a new process: static state of the app and its libraries starts afresh
        MyApplication.CurrentUser = null;
        MyApplication.city = MyApplication.lon = MyApplication.lat = MyApplication.code = MyApplication.isAtWhere = null;
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(RefreshDialog.class, "mInstance", null);
        // a click re-enables clicks through the looper, which a test may end before
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        RongIM.getInstance().logout();
        // an installed app is signed; MainActivity reads its signature
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        Signature signature = new Signature("30820122");
        info.signatures = new Signature[]{signature};
        info.signingInfo = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(info.signingInfo)).setSignatures(info.signatures);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, where the network replies arrive, until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the replies in flight arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    protected static String newPhone() {
        return "1380000" + (++phones);
    }

    /** Calls the stand-in directly, as another phone would, and returns the reply's JSON. */
    protected static String post(String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        return http.newCall(request).execute().body().string();
    }

    /** A user who went through every registration step, made through the stand-in's own endpoints. */
    protected static UserBean.DataBean.UserInfoBean newUser(String sex, String password) throws IOException {
        String phone = newPhone();
        post("ApiPublicController/verification.json", "phone", phone);
        post("ApiPublicController/verifyCode.json", "phone", phone, "code", server.lastCode(phone), "type", "0");
        String id = new Gson().fromJson(post("ApiPublicController/registerFirstStep.json", "phone", phone, "pwd", password),
                BaseModel.class).msg;
        post("ApiPublicController/registerSecondStep.json", "userId", id, "sex", sex);
        post("ApiPublicController/registerThirdStep.json", "userId", id, "uiv_nickName", "user" + id, "uiv_age", "25",
                "uiv_live_province", "北京市", "uiv_live_city", "北京市");
        return new Gson().fromJson(post("ApiPublicController/registerLastStep.json", "userId", id),
                UserBean.class).data.userInfo;
    }

    /** Logs the user in as a saved session would. */
    protected static void signIn(UserBean.DataBean.UserInfoBean user) {
        MyApplication.CurrentUser = user;
        MyApplication.save();
        SystemParams.getInstance().setUserId(user.ui_id);
        SystemParams.getInstance().setToken(user.ui_token);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(MyApplication.getContext(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next activity that the app started, or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs until the app starts an activity, and returns its intent. */
    protected static Intent next() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started()) != null);
        return next[0];
    }

    /** Runs until the app starts an activity, checks that it is of this type, and returns its intent. */
    protected static Intent awaitIntent(Class<?> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Launches the screen that the app started next, from the app's own intent. */
    protected static <T extends Activity> T follow(Class<T> type) {
        return launch(type, awaitIntent(type));
    }

    /** Runs until the app starts an activity, and returns which. */
    protected static String awaitStarted() {
        return next().getComponent().getClassName();
    }

    /** The launcher with the user's saved session, as the app starts: the main screen with the IM connected. */
    protected static ActivityController<MainActivity> startMain(UserBean.DataBean.UserInfoBean user) {
        while (started() != null) {
        }
        SPUtils.put(MyApplication.getContext(), "", "agree");
        signIn(user);
        launch(WelcomeActivity.class);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        await(() -> user.ui_id.equals(RongIMClient.getInstance().getCurrentUserId()));
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All views of a type under a root, in order. */
    protected static <T extends View> List<T> views(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    protected static <T extends View> List<T> views(View root, Class<T> type) {
        return views(root, type, new ArrayList<>());
    }

    /** Turns the wheels of the picker on screen to the given rows and confirms. */
    protected static void pick(int... rows) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> submit = new ArrayList<>();
        root.findViewsWithText(submit, "确定", View.FIND_VIEWS_WITH_TEXT);
        List<NumberPicker> wheels = views(root, NumberPicker.class);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        submit.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list under the root down as far as it starts a refresh. */
    protected static void refresh(View root) {
        ((SwipeRefreshLayout.OnRefreshListener) field(root.findViewById(R.id.swipe_refresh), "mListener")).onRefresh();
    }

    /** A field of the app's object, as the app set it. */
    protected static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
