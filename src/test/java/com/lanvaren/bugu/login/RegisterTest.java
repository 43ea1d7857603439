/*
 * Walks the registration flow screen by screen, from the login screen to the main screen, and
 * checks that the account the app ends up holding has the chosen values. Each step fills fields,
 * clicks the next button and uses follow() to get the activity that click started. Screens that
 * return a choice to their parent are completed with answer(). Verification codes are read from
 * the test server by phone number after a get-code click. A second test replaces a forgotten
 * password and proves the change with a failed and then a successful login; a third checks the
 * refusal each step shows for bad or missing input.
 */
package com.lanvaren.bugu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.huantansheng.easyphotos.PickActivity;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.login.activity.ForgetActivity;
import com.lanvaren.bugu.ui.login.activity.LabelActivity;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.ui.login.activity.MuDiActivity;
import com.lanvaren.bugu.ui.login.activity.OptionalActivity;
import com.lanvaren.bugu.ui.login.activity.PerfectActivity;
import com.lanvaren.bugu.ui.login.activity.RegisterActivity;
import com.lanvaren.bugu.ui.login.activity.SelectSexActivity;
import com.lanvaren.bugu.ui.login.activity.SetNewPasswordActivity;
import com.lanvaren.bugu.ui.login.activity.SetPasswordActivity;
import com.lanvaren.bugu.ui.login.activity.XinggeActivity;
import com.lanvaren.bugu.ui.login.activity.YiYuanActivity;
import com.lanvaren.bugu.ui.main.activity.MainActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/**
 * Registering in steps, and replacing a forgotten password.
 */
public class RegisterTest extends LoginBase {

    @Test
    public void registerStepByStepOpensMain() throws Exception {
        // Kept so the end of the test can check that this screen, the root of the flow, is
        // finished once registration opens the main screen.
        LoginActivity login = login();
        click(login, R.id.register_tv);
        RegisterActivity register = follow(RegisterActivity.class);
        // A new number each run, so the server has no account for it yet.
        String phone = newPhone();
        type(register, R.id.phone_et, phone);
        click(register, R.id.get_code_tv);
        awaitToast("验证码已发送");
        // The toast is awaited first because the server only holds a code for the number once the
        // request has returned.
        type(register, R.id.code_et, server.lastCode(phone));
        click(register, R.id.next_bt);
        SetPasswordActivity password = follow(SetPasswordActivity.class);
        type(password, R.id.password_et, "pw1234");
        type(password, R.id.confirm_password_et, "pw1234");
        click(password, R.id.next_bt);
        SelectSexActivity sex = follow(SelectSexActivity.class);
        // Before any choice the girl icon shows its selected drawable and the boy icon its plain
        // one; clicking boy_ll then stores sex "0", which the end of the test checks.
        assertEquals(R.drawable.jiejie_icon_sel, shadowOf(((ImageView) sex.findViewById(R.id.girl_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.gege_icon, shadowOf(((ImageView) sex.findViewById(R.id.boy_iv)).getDrawable()).getCreatedFromResId());
        click(sex, R.id.boy_ll);
        click(sex, R.id.next_bt);
        // Choosing a sex asks for confirmation in a dialog, and the next screen is followed only
        // after its yes button.
        dialog().findViewById(R.id.yes_bt).performClick();

        PerfectActivity perfect = follow(PerfectActivity.class);
        click(perfect, R.id.icon_iv);
        // The avatar comes from the third-party picker activity; instead of driving it, the test
        // hands back its result.
        PickActivity album = follow(PickActivity.class);
        File face = new File(MyApplication.getContext().getCacheDir(), "face.png");
        // The file only needs to exist with some content; its uri is returned as the picked image,
        // and the final check expects the uploaded avatar url under the server's files/ path.
        Files.write(face.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Delivers RESULT_OK with the file uri as the reply to the intent the picker started.
        shadowOf(album).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));
        answer(perfect, album);
        type(perfect, R.id.nick_name_et, "小王");
        type(perfect, R.id.wei_number_et, "wx_wang");
        click(perfect, R.id.mudi_ll);
        MuDiActivity purpose = follow(MuDiActivity.class);
        // tapRows takes row positions; the purpose chosen here is read back at the end as md.
        tapRows(purpose, 1);
        click(purpose, R.id.next_bt);
        answer(perfect, purpose);
        click(perfect, R.id.yiyuan_ll);
        YiYuanActivity will = follow(YiYuanActivity.class);
        tapRows(will, 0);
        click(will, R.id.next_bt);
        answer(perfect, will);
        click(perfect, R.id.label_ll);
        LabelActivity label = follow(LabelActivity.class);
        // Four rows are tapped but only three labels may be chosen: the fourth tap is refused with
        // a toast, and the label text then holds the first three joined with #.
        tapRows(label, 0, 1, 2, 3);
        assertEquals("最多选择3个标签", toast());
        click(label, R.id.next_bt);
        answer(perfect, label);
        assertEquals("#阳光#成熟#运动", text(perfect, R.id.label_tv));
        click(perfect, R.id.height_ll);
        // Each pick chooses a wheel position; the final assertions read back the height, age and
        // city chosen in these picks.
        pick(20);
        click(perfect, R.id.tizhong_ll);
        pick(20);
        click(perfect, R.id.age_ll);
        pick(9);
        click(perfect, R.id.city_ll);
        // City takes two positions where the other pickers take one.
        pick(1, 0);
        click(perfect, R.id.zhiye_ll);
        pick(1);
        // The third test shows this button refusing when the fields are empty; here every required
        // field is filled.
        click(perfect, R.id.next_bt);

        OptionalActivity optional = follow(OptionalActivity.class);
        // PerfectActivity must have finished by the time the optional screen is up.
        assertTrue(perfect.isFinishing());
        click(optional, R.id.qingkuang_ll);
        pick(1);
        click(optional, R.id.xingge_ll);
        XinggeActivity character = follow(XinggeActivity.class);
        tapRows(character, 0, 2);
        click(character, R.id.next_bt);
        answer(optional, character);
        assertEquals("#开朗#幽默", text(optional, R.id.xingge_tv));
        type(optional, R.id.num_et, "真诚交友");
        // The counter shows typed length over the limit: the four characters typed give 4/50.
        assertEquals("4/50", text(optional, R.id.num_tv));
        click(optional, R.id.confirm_bt);
        // Confirming starts the main screen, and CurrentUser is expected to hold the registered
        // account with the values chosen along the way.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        UserBean.DataBean.UserInfoBean me = MyApplication.CurrentUser;
        assertEquals(phone, me.ui_account);
        assertEquals("0", me.ui_sex);
        assertEquals("小王", me.ui_nickName);
        assertEquals("170", me.ui_high);
        assertEquals("25", me.ui_age);
        assertEquals("北京市", me.ui_live_city);
        assertEquals("结婚", me.md);
        assertTrue(me.ui_headUrl.startsWith(server.baseUrl() + "files/"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        UserBean.DataBean.UserInfoBean user = newUser("0", "old123");
        LoginActivity login = login();
        click(login, R.id.forget_tv);
        ForgetActivity forget = follow(ForgetActivity.class);
        // On this screen the phone number goes into the field with id password_et and the code
        // into confirm_password_et.
        type(forget, R.id.password_et, user.ui_account);
        click(forget, R.id.get_code_tv);
        awaitToast("验证码已发送");
        type(forget, R.id.confirm_password_et, server.lastCode(user.ui_account));
        click(forget, R.id.next_bt);
        SetNewPasswordActivity reset = follow(SetNewPasswordActivity.class);
        // The forget screen finishes once the code is accepted, leaving the login screen under the
        // reset screen.
        assertTrue(forget.isFinishing());
        type(reset, R.id.password_et, "new123");
        type(reset, R.id.confirm_password_et, "new123");
        click(reset, R.id.next_bt);
        awaitToast("修改成功");
        assertTrue(reset.isFinishing());
        // The old password must now be refused and the new one accepted, which shows that the
        // server's copy changed and not just a local value.
        type(login, R.id.phone_et, user.ui_account);
        type(login, R.id.password_et, "old123");
        click(login, R.id.login_bt);
        awaitToast("手机号或密码错误");
        type(login, R.id.password_et, "new123");
        click(login, R.id.login_bt);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(user.ui_id, MyApplication.CurrentUser.ui_id);
    }

    @Test
    public void phoneCodeAndPasswordStepsRefuseBadInput() throws Exception {
        UserBean.DataBean.UserInfoBean user = newUser("1", "pw");
        RegisterActivity register = launch(RegisterActivity.class);
        // First empty, then a number the format check rejects, then an already registered one;
        // only the last reaches the server, which is why only it is checked with awaitToast.
        click(register, R.id.get_code_tv);
        assertEquals("请输入手机号码", toast());
        type(register, R.id.phone_et, "12800001234");
        click(register, R.id.get_code_tv);
        assertEquals("请输入正确的手机号码", toast());
        type(register, R.id.phone_et, user.ui_account);
        click(register, R.id.get_code_tv);
        awaitToast("验证码已发送");
        // Next without a code is refused on the screen; with a valid code for a registered number,
        // the server refuses it.
        click(register, R.id.next_bt);
        assertEquals("请输入验证码", toast());
        type(register, R.id.code_et, server.lastCode(user.ui_account));
        click(register, R.id.next_bt);
        awaitToast("该手机号已注册");

        ForgetActivity forget = launch(ForgetActivity.class);
        // Too short for the format check; the immediate toast check expects the refusal before any
        // request.
        type(forget, R.id.password_et, "1380000");
        click(forget, R.id.get_code_tv);
        assertEquals("请输入正确的手机号码", toast());
        String stranger = newPhone();
        type(forget, R.id.password_et, stranger);
        click(forget, R.id.get_code_tv);
        awaitToast("验证码已发送");
        type(forget, R.id.confirm_password_et, server.lastCode(stranger));
        click(forget, R.id.next_bt);
        awaitToast("该手机号未注册");
        // A refused number leaves the forget screen open for another try.
        assertFalse(forget.isFinishing());

        // Starts the reset screen directly with the account as its extra, skipping the code step,
        // so the server has no verification for this number.
        Intent unverified = new Intent(MyApplication.getContext(), SetNewPasswordActivity.class).putExtra("data", user.ui_account);
        SetNewPasswordActivity reset = launch(SetNewPasswordActivity.class, unverified);
        // Mismatched passwords are refused on the screen itself; matching ones reach the server,
        // which wants the phone verified first.
        type(reset, R.id.password_et, "a1");
        type(reset, R.id.confirm_password_et, "a2");
        click(reset, R.id.next_bt);
        assertEquals("两次密码输入不一致", toast());
        type(reset, R.id.confirm_password_et, "a1");
        click(reset, R.id.next_bt);
        awaitToast("请先验证手机号");

        PerfectActivity perfect = launch(PerfectActivity.class);
        // Nothing filled in, so next is refused with a toast.
        click(perfect, R.id.next_bt);
        assertEquals("请完善所有信息", toast());

        // the option lists did not arrive: their rows do nothing
        APPApi.BASE_URL = server.baseUrl() + "gone/";
        // No assertion follows these clicks; the test passes as long as they raise nothing.
        click(launch(PerfectActivity.class), R.id.zhiye_ll);
        OptionalActivity optional = launch(OptionalActivity.class);
        click(optional, R.id.edu_ll);
        click(optional, R.id.shouru_ll);
    }
}
