/*
 * Exercises the account screens reached from the 'mine' tab: identity verification, the settings
 * page, phone and password changes on the security page, notification switches, feedback and
 * account deletion. Each test creates a fresh user, walks the screens with click, type and follow,
 * and checks toasts, the session in MyApplication and what the server returns when posted to
 * directly. settings and security open those pages from a new main screen; verified gets through
 * the SMS check that both password flows pass before their edit screen. setting reads the stored
 * switches, and masked builds the phone text the security page shows.
 */
package com.lanvaren.bugu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.ui.login.activity.InfoActivity;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.ui.mine.activity.AlertPhoneActivity;
import com.lanvaren.bugu.ui.mine.activity.AnQuanActivity;
import com.lanvaren.bugu.ui.mine.activity.FeedBackActivity;
import com.lanvaren.bugu.ui.mine.activity.RenZhengCenterActivity;
import com.lanvaren.bugu.ui.mine.activity.RenZhengOneActivity;
import com.lanvaren.bugu.ui.mine.activity.RenZhengThreeActivity;
import com.lanvaren.bugu.ui.mine.activity.RenZhengTwoActivity;
import com.lanvaren.bugu.ui.mine.activity.SetPasswordMineActivity;
import com.lanvaren.bugu.ui.mine.activity.SetPasswordPayActivity;
import com.lanvaren.bugu.ui.mine.activity.SettingActivity;
import com.lanvaren.bugu.ui.mine.activity.VerifySelfActivity;
import com.lanvaren.bugu.ui.mine.activity.YinSiNotActivity;
import com.lanvaren.bugu.ui.mine.activity.ZhuXiaoActivity;
import com.lanvaren.bugu.ui.mine.fragment.MineFragment;
import com.suke.widget.SwitchButton;
import com.zhongjh.common.entity.LocalFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Verification, settings, phone, passwords, switches, feedback and deleting the account. */
public class SettingsTest extends MineTest {
    /**
     * Endpoint prefixes for public and settings calls, joined with a method name when posting
     * straight to the server.
     */
    static final String PUB = "ApiPublicController/", SET = "ApiUserSettingController/";

    @Test
    public void verifyIdentityWithPhotoThenVideo() throws Exception {
        tap(mineTab(newUser("1", "pw1234")).getView(), R.id.renzheng_tv);
        RenZhengCenterActivity center = follow(RenZhengCenterActivity.class);
        // The button first offers verification; its label changes once a submission is pending.
        await(() -> text(center, R.id.renzheng_bt).equals("素颜认证"));
        click(center, R.id.renzheng_bt);
        RenZhengOneActivity photo = follow(RenZhengOneActivity.class);
        // Next with no photo is refused; then picked supplies one as the album result.
        click(photo, R.id.next_bt);
        assertEquals("请上传照片", toast());
        click(photo, R.id.pic_iv);
        shadowOf(photo).receiveResult(started(), Activity.RESULT_OK, picked(file("face.jpg")));
        click(photo, R.id.next_bt);

        RenZhengTwoActivity video = follow(RenZhengTwoActivity.class);
        click(video, R.id.next_bt);
        assertEquals("请上传视频", toast());
        click(video, R.id.pic_iv);
        File clip = file("me.mp4");
        // The video picker's result is built by hand: a list of LocalFile entries under the
        // "localFiles" extra, pointing at me.mp4.
        ArrayList<LocalFile> files = new ArrayList<>();
        files.add(new LocalFile(Uri.fromFile(clip), "video/mp4", clip.getPath(), 3000));
        shadowOf(video).receiveResult(started(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("localFiles", files));
        click(video, R.id.next_bt);
        follow(RenZhengThreeActivity.class);
        assertEquals("提交成功，请等待审核", toast());

        // A freshly launched centre must show the pending state, and tapping it then starts no
        // activity, so no second submission can begin.
        RenZhengCenterActivity again = launch(RenZhengCenterActivity.class);
        await(() -> text(again, R.id.renzheng_bt).equals("素颜认证(审核中)"));
        click(again, R.id.renzheng_bt);
        assertNull(started());
    }

    @Test
    public void settingsShowEmailClearCacheAndOfferTheUpdate() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        MineFragment mine = mineTab(me);
        // 4096 bytes in the cache dir make the size label non-zero, so the later "0K" shows the
        // clearing worked.
        Files.write(new File(mine.getActivity().getCacheDir(), "junk").toPath(), new byte[4096]);
        tap(mine.getView(), R.id.setting_tv);
        SettingActivity settings = follow(SettingActivity.class);
        await(() -> text(settings, R.id.email_tv).equals("kefu@example.com"));
        assertNotEquals("0K", text(settings, R.id.chea_tv));
        click(settings, R.id.clear_chae_ll);
        tap(dialog(), R.id.yes_bt);
        assertEquals("0K", text(settings, R.id.chea_tv));

        // Storage permissions for older platforms and media permissions for newer ones are granted
        // before checking for updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        click(settings, R.id.updata_ll);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.0", shadowOf(update).getTitle());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the update ends with a view intent for the APK, served through the app's file
        // provider under Download.
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.lanvaren.bugu.fileprovider/external_files/Download/update_1.apk", install.getDataString());
    }

    @Test
    public void changePhoneWithLoginPasswordAndCode() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        ActivityController<AnQuanActivity> security = security(me);
        assertEquals(masked(me.ui_account), text(security.get(), R.id.phone_tv));
        click(security.get(), R.id.haoma_ll);
        AlertPhoneActivity alert = follow(AlertPhoneActivity.class);
        String phone = newPhone();
        // A wrong password and a five-digit phone go in first; the number is judged before the
        // password, which is only reported after a valid phone and code.
        type(alert, R.id.password_et, "wrong1");
        type(alert, R.id.phone_et, "12345");
        click(alert, R.id.next_bt);
        assertEquals("请输入正确的手机号码", toast());
        type(alert, R.id.phone_et, phone);
        click(alert, R.id.get_code_tv);
        // A disabled code button marks the code as sent; server.lastCode then reads the code
        // issued for that number.
        await(() -> !alert.findViewById(R.id.get_code_tv).isEnabled());
        type(alert, R.id.code_et, server.lastCode(phone));
        click(alert, R.id.next_bt);
        await(() -> "登录密码错误".equals(toast()));
        type(alert, R.id.password_et, "pw1234");
        click(alert, R.id.next_bt);
        await(alert::isFinishing);
        assertEquals("修改成功", toast());
        // Pausing and resuming the security page makes it show the new number.
        security.pause().resume();
        assertEquals(masked(phone), text(security.get(), R.id.phone_tv));
        // Logging in with the new phone and the unchanged password shows the server moved the
        // account.
        assertTrue(post(PUB + "login.json", "phone", phone, "pwd", "pw1234", "code", "").contains("\"code\":200"));
    }

    @Test
    public void changeLoginPasswordAfterTheSmsCheck() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        click(security(me).get(), R.id.alert_login_password_ll);
        SetPasswordMineActivity set = verified(me, SetPasswordMineActivity.class);
        type(set, R.id.password_et, "newpw1");
        // Mismatched fields are refused with the toast; matching ones are then saved.
        type(set, R.id.confirm_password_et, "newpw2");
        click(set, R.id.next_bt);
        assertEquals("两次密码输入不一致", toast());
        type(set, R.id.confirm_password_et, "newpw1");
        click(set, R.id.next_bt);
        await(set::isFinishing);
        assertEquals("成功", toast());
        // The new password must work for a real login.
        assertTrue(post(PUB + "login.json", "phone", me.ui_account, "pwd", "newpw1", "code", "").contains("\"code\":200"));
    }

    @Test
    public void setThenChangePayPassword() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        ActivityController<AnQuanActivity> security = security(me);
        // With no pay password yet the row offers to set one; the first pass sets 123456 and the
        // second changes it to 654321, each after its own SMS check.
        assertEquals("设置", text(security.get(), R.id.pay_hit_tv));
        for (String pwd : new String[]{"123456", "654321"}) {
            click(security.get(), R.id.pay_password_ll);
            SetPasswordPayActivity pay = verified(me, SetPasswordPayActivity.class);
            // An empty field is refused with the six-digit hint.
            click(pay, R.id.next_bt);
            assertEquals("请输入6位支付密码", toast());
            type(pay, R.id.password_et, pwd);
            type(pay, R.id.confirm_password_et, pwd);
            click(pay, R.id.next_bt);
            await(pay::isFinishing);
            assertEquals("成功", toast());
            security.pause().resume();
            // After resume the row shows the change label and the session user holds the password
            // just saved.
            await(() -> text(security.get(), R.id.pay_hit_tv).equals("修改") && pwd.equals(MyApplication.CurrentUser.ui_pay_pwd));
        }
    }

    @Test
    public void switchesLoadSaveAndRevertWhenRefused() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        // Turning us_dz off on the server first means the like switch must load unchecked while
        // the official switch loads on.
        post(SET + "updateUserSetting.json", "userId", me.ui_id, "token", me.ui_token, "us_dz", "0");
        click(settings(me), R.id.message_tui_ll);
        YinSiNotActivity screen = follow(YinSiNotActivity.class);
        SwitchButton like = screen.findViewById(R.id.like_sb), official = screen.findViewById(R.id.official_sb);
        await(() -> !like.isChecked() && official.isChecked());
        // Flipping the switch saves at once; the dialog closing marks the save as done, after
        // which the server holds "1".
        like.toggle(false);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(like.isChecked() && setting(me).contains("\"us_dz\":\"1\""));

        // A bad token makes the next save fail: the switch flips off at once, returns to on, the
        // login screen starts and the server keeps the old "1" under us_offocial_news.
        MyApplication.CurrentUser.ui_token = "stale";
        official.toggle(false);
        assertFalse(official.isChecked());
        await(official::isChecked);
        assertEquals(LoginActivity.class.getName(), awaitStarted());
        assertTrue(setting(me).contains("\"us_offocial_news\":\"1\""));
    }

    @Test
    public void sendFeedback() throws Exception {
        click(settings(newUser("0", "pw1234")), R.id.feedback_ll);
        FeedBackActivity feedback = follow(FeedBackActivity.class);
        click(feedback, R.id.next_bt);
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.content_et, "很好用的应用");
        // The counter counts characters: the six-character text gives 6 against a limit of 50.
        assertEquals("6/50", text(feedback, R.id.num_tv));
        click(feedback, R.id.next_bt);
        await(feedback::isFinishing);
        assertEquals("反馈成功", toast());
    }

    @Test
    public void deleteAccountLogsOutForGood() throws Exception {
        UserBean.DataBean.UserInfoBean me = newUser("0", "pw1234");
        click(settings(me), R.id.zhuxiao_ll);
        ZhuXiaoActivity delete = follow(ZhuXiaoActivity.class);
        click(delete, R.id.suzhi_tv);
        // The agreement link opens an info page with type "13" while the deletion screen stays
        // usable behind it.
        assertEquals("13", follow(InfoActivity.class).getIntent().getStringExtra("type"));
        click(delete, R.id.next_bt);
        await(delete::isFinishing);
        assertEquals("注销成功", toast());
        // Deletion clears the session user and the saved token, starts login, finishes the main
        // screen, and the old credentials then get code 400.
        assertNull(MyApplication.CurrentUser);
        assertNull(SystemParams.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(), awaitStarted());
        assertTrue(main.get().isFinishing());
        assertTrue(post(PUB + "login.json", "phone", me.ui_account, "pwd", "pw1234", "code", "").contains("\"code\":400"));
    }

    /**
     * Each call starts a new main screen through mineTab before opening settings.
     */
    static SettingActivity settings(UserBean.DataBean.UserInfoBean me) {
        tap(mineTab(me).getView(), R.id.setting_tv);
        return follow(SettingActivity.class);
    }

    /**
     * followed returns a controller rather than the activity, so callers can pause and resume the
     * page to reload it.
     */
    static ActivityController<AnQuanActivity> security(UserBean.DataBean.UserInfoBean me) {
        click(settings(me), R.id.anquan_ll);
        return followed(AnQuanActivity.class);
    }

    /** Passes the SMS check on the own number, a wrong code first, and goes on to the next screen. */
    static <T extends Activity> T verified(UserBean.DataBean.UserInfoBean me, Class<T> next) {
        // The check screen is prefilled with the account's own number, so only the code is typed;
        // "x" is tried first to get the wrong-code toast.
        VerifySelfActivity check = follow(VerifySelfActivity.class);
        assertEquals(me.ui_account, text(check, R.id.password_et));
        click(check, R.id.get_code_tv);
        await(() -> !check.findViewById(R.id.get_code_tv).isEnabled());
        type(check, R.id.confirm_password_et, "x");
        click(check, R.id.next_bt);
        await(() -> "验证码错误".equals(toast()));
        type(check, R.id.confirm_password_et, server.lastCode(me.ui_account));
        click(check, R.id.next_bt);
        return follow(next);
    }

    /**
     * Reads the switches as stored on the server, returned as raw JSON text.
     */
    static String setting(UserBean.DataBean.UserInfoBean me) throws java.io.IOException {
        return post(SET + "getUserSetting.json", "userId", me.ui_id, "token", me.ui_token);
    }

    /**
     * Keeps the first three characters and everything from index 7 on, so 12345678901 gives
     * 123****8901; a string shorter than 7 characters throws.
     */
    static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
