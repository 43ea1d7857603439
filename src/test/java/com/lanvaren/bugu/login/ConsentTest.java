/*
 * Robolectric tests of the privacy consent: the welcome screen's consent dialog, the login
 * screen's checkbox that gates login and registration, and the legal text pages. A declined
 * consent leaves the stored value empty, and each blocked action shows a new PrivacyDialog rather
 * than reusing the old one. Ticking the box and agreeing unlocks the actions; unticking clears the
 * stored consent again. Legal texts are InfoActivity pages chosen by a string type extra and
 * loaded asynchronously, so their content is awaited.
 */
package com.lanvaren.bugu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.login.activity.InfoActivity;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.ui.login.activity.RegisterActivity;
import com.lanvaren.bugu.ui.main.activity.PrivacyDialog;
import com.lanvaren.bugu.ui.main.activity.WelcomeActivity;
import com.lanvaren.bugu.utils.SPUtils;

import org.junit.Test;

/**
 * The privacy consent and the legal texts.
 */
public class ConsentTest extends LoginBase {

    @Test
    public void declinedConsentKeepsLoginBlocked() {
        launch(WelcomeActivity.class);
        // Declining on the welcome screen still moves on to login, but stores no consent.
        dialog().findViewById(R.id.dialog_cancel).performClick();
        LoginActivity login = follow(LoginActivity.class);
        assertEquals("", SPUtils.get(MyApplication.getContext(), "", ""));
        // The dialog is kept so the next assertion can prove the login click raised a fresh one.
        Dialog declined = dialog();
        click(login, R.id.login_bt);
        Dialog asked = dialog();
        assertNotSame(declined, asked);
        assertTrue(asked instanceof PrivacyDialog && asked.isShowing());
        asked.findViewById(R.id.dialog_cancel).performClick();
        click(login, R.id.register_tv);
        assertNotSame(asked, dialog());
        // Neither blocked action started a screen.
        assertNull(started());
        // the back key on the first screen's dialog declines too
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // The back key declines like the cancel button: login opens and the welcome screen
        // finishes.
        dialog().onBackPressed();
        follow(LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void consentNeedsTheTickedBoxWhichCanBeWithdrawn() {
        // Stored consent alone does not unlock registration while the box is unticked.
        SPUtils.put(MyApplication.getContext(), "", "agree");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.register_tv);
        assertEquals("需同意隐私协议", toast());
        assertNull(started());
        // Ticking the box raises the dialog, and agreeing there unlocks registration.
        login.findViewById(R.id.yinsi_checkbox).performClick();
        dialog().findViewById(R.id.dialog_sure).performClick();
        click(login, R.id.register_tv);
        assertEquals(RegisterActivity.class.getName(), next().getComponent().getClassName());
        // Unticking clears the stored consent, so registering prompts again.
        login.findViewById(R.id.yinsi_checkbox).performClick();
        assertEquals("", SPUtils.get(MyApplication.getContext(), "", ""));
        Dialog before = dialog();
        click(login, R.id.register_tv);
        assertTrue(dialog() != before && dialog().isShowing());
        assertNull(started());
        // agreeing ticks the box and asks no more
        Dialog asked = dialog();
        asked.findViewById(R.id.dialog_sure).performClick();
        // After agreeing, no new dialog appears.
        assertSame(asked, dialog());
        assertTrue(((CheckBox) login.findViewById(R.id.yinsi_checkbox)).isChecked());
    }

    @Test
    public void legalTextsShowByType() {
        LoginActivity login = login();
        click(login, R.id.xieyi_tv);
        InfoActivity info = follow(InfoActivity.class);
        assertEquals("用户服务协议", text(info, R.id.tb_title_tv));
        await(() -> text(info, R.id.content_tv).trim().equals("使用本应用即表示您同意遵守本协议。"));
        click(login, R.id.yinsi_tv);
        // The privacy link opens InfoActivity with type "4".
        assertEquals("4", next().getStringExtra("type"));
        // the links in the privacy dialog's page call the page's bridge
        launch(WelcomeActivity.class);
        WebView page = dialog().findViewById(R.id.dialog_web);
        ((PrivacyDialog.WebInterface) shadowOf(page).getJavascriptInterface("Android")).showPrivacy("3");
        assertEquals("3", next().getStringExtra("type"));
        // Each entry is type, title and body text; type "11" has an empty title.
        String[][] pages = {{"5", "关于我们", "一款真诚交友的应用。"}, {"7", "情感对对碰说明", "写下您对感情的看法，寻找志同道合的人。"},
                {"8", "邀请规则", "好友填写您的邀请码完成注册即为有效邀请。"}, {"12", "常见问题", "遇到问题请通过意见反馈联系我们。"},
                {"13", "注销须知", "注销后账号资料将被删除且无法恢复。"}, {"14", "钱包说明", "金币可用于开通会员和解锁联系方式。"},
                {"11", "", "kefu@example.com"}};
        for (String[] p : pages) {
            InfoActivity page2 = launch(InfoActivity.class, new Intent(MyApplication.getContext(), InfoActivity.class).putExtra("type", p[0]));
            assertEquals(p[1], text(page2, R.id.tb_title_tv));
            // Content loads asynchronously and may carry surrounding whitespace, hence the await
            // and trim.
            await(() -> text(page2, R.id.content_tv).trim().equals(p[2]));
        }
    }
}
