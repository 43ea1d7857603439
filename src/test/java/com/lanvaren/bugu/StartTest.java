/*
 * Walks the app's launch flow under Robolectric: a fresh install gets the privacy dialog and, once
 * it is accepted, the login screen. Stored consent with a valid session goes straight to the main
 * screen, and a token the server rejects sends the user back to login with the session cleared.
 * Each screen reached is printed as its visible texts through show and texts.
 */
package com.lanvaren.bugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.main.activity.PrivacyDialog;
import com.lanvaren.bugu.ui.main.activity.WelcomeActivity;
import com.lanvaren.bugu.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the launcher with the application, as the manifest names them. `mvn -q test -Dtest=StartTest`
 * prints what each screen shows.
 */
public class StartTest extends AppTest {

    @Test
    public void freshInstallAsksForConsentThenShowsLogin() {
        launch(WelcomeActivity.class);
        // Nothing is stored yet, so the welcome screen's latest dialog must be the privacy prompt,
        // and it must already be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        show("privacy dialog", dialog.getWindow().getDecorView());
        // Accepting stores the consent value through SPUtils and then starts the login screen; the
        // test checks both.
        dialog.findViewById(R.id.dialog_sure).performClick();
        assertEquals("agree", SPUtils.get(MyApplication.getContext(), "", ""));
        assertEquals(LoginActivity.class.getName(), awaitStarted());
        show("login", launch(LoginActivity.class).getWindow().getDecorView());
    }

    @Test
    public void savedSessionOpensMainAndStaleOneLogin() throws Exception {
        // With consent stored first, no dialog appears and the welcome screen decides by the
        // session alone.
        SPUtils.put(MyApplication.getContext(), "", "agree");
        UserBean.DataBean.UserInfoBean user = newUser("0", "secret1");
        signIn(user);
        launch(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), awaitStarted());
        assertEquals(user.ui_id, MyApplication.CurrentUser.ui_id);
        MainActivity main = launch(MainActivity.class);
        show("main", main.getWindow().getDecorView());
        // The first tab carries the selected icon and the second the plain one, so the main screen
        // opens on its first tab.
        assertEquals(R.drawable.shouye_icon_sel, shadowOf(((ImageView) main.findViewById(R.id.one_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dongtai_icon, shadowOf(((ImageView) main.findViewById(R.id.two_iv)).getDrawable()).getCreatedFromResId());

        // With a token the server does not accept, the next launch ends on login, and by then both
        // the token and the current user are cleared.
        SystemParams.getInstance().setToken("stale");
        launch(WelcomeActivity.class);
        assertEquals(LoginActivity.class.getName(), awaitStarted());
        assertNull(SystemParams.getInstance().getToken());
        assertNull(MyApplication.CurrentUser);
        launch(LoginActivity.class);
        assertNull(MyApplication.CurrentUser);
    }

    /** Prints the texts a screen shows. */
    private static void show(String screen, View root) {
        StringBuilder out = new StringBuilder("== " + screen + ":");
        texts(root, out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped and every other text is appended as [text] in depth-first order,
        // so a title above a button prints as == login: [title] [button].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
