package com.brilelin.atakeoff.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.ui.activity.AccountSettingActivity;
import com.brilelin.atakeoff.ui.activity.AuthenticationActivity;
import com.brilelin.atakeoff.ui.activity.ChangeLoginPasswordActivity;
import com.brilelin.atakeoff.ui.activity.ChangeNickNameActivity;
import com.brilelin.atakeoff.ui.activity.ChangePaymentPasswordActivity;
import com.brilelin.atakeoff.ui.activity.ChangePhoneActivity;
import com.brilelin.atakeoff.ui.activity.ChangeSexActivity;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import static com.brilelin.atakeoff.profile.Steps.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35-J42: the profile, reached from the Mine tab, and the screens that change it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Runnable restore;

    @Before
    public void setUp() throws Exception {
        restore = Steps.fresh();
    }

    @After
    public void tearDown() {
        restore.run();
    }

    private static ActivityController<AccountSettingActivity> settings(String phone) {
        Steps.login(phone);
        return Steps.open(AccountSettingActivity.class, new Intent(app(), AccountSettingActivity.class), phone);
    }

    @Test
    public void j35ShowsTheProfileFromTheMineTab() {
        Phone.tap(mine(), R.id.iv_setting);
        AccountSettingActivity s = Phone.next(AccountSettingActivity.class);
        Phone.waitFor(() -> Phone.texts(s).contains("已实名"));
        assertTrue(Phone.texts(s), Phone.texts(s).contains("用户名\n13800000000\n昵称\n测试用户\n>\n性别\n男\n>\n实名认证\n已实名\n"
                + ">\n手机号\n13800000000\n>\n登录密码\n修改\n>\n支付密码\n修改\n>\n收货地址\n>\n推荐人\n无\n"));
        assertEquals(1, MemberHelper.getMemberInfo().getNameAccept());
        assertTrue(MemberHelper.isLogin());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j36ChangesTheAvatarHereAndOnMine() throws Exception {
        MainActivity main = mine();
        Phone.tap(main, R.id.iv_setting);
        AccountSettingActivity s = Phone.next(AccountSettingActivity.class);
        Phone.waitFor(() -> Phone.texts(s).contains("13800000000"));
        assertFalse(red(s.findViewById(R.id.iv_setting_personal_head)));
        Phone.tap(s, R.id.ll_head);
        // the system asks for the storage permission and the user allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(s).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        s.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // the gallery returns a picture, the crop writes its square into the file it was given
        ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(s).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap square = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(s).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Phone.waitFor(() -> red(s.findViewById(R.id.iv_setting_personal_head)) && red(main.findViewById(R.id.iv_mine_user_portrait)));
        String avatar = (String) Steps.held(1, "avatar");
        assertTrue(avatar, avatar.matches("http://127.0.0.1:\\d+/upload/1_\\w+\\.jpg"));
        Path stored = Files.createTempFile("avatar", ".jpg");
        try (InputStream in = new URL(avatar).openStream()) {
            Files.copy(in, stored, StandardCopyOption.REPLACE_EXISTING);
        }
        assertArrayEquals(Files.readAllBytes(out.toPath()), Files.readAllBytes(stored));
    }

    /** The centre of the view as drawn is red. */
    private static boolean red(View v) {
        Steps.advance();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int c = b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    private static MainActivity mine() {
        MainActivity main = Steps.launch();
        Phone.idleFor(600);
        Phone.tap(main, R.id.ll_tab4);
        Steps.login(Phone.next(LoginActivity.class), "13800000000", "123456");
        Phone.idleFor(600);
        Phone.tap(main, R.id.ll_tab4);
        Phone.waitFor(() -> Phone.texts(main).contains("测试用户") || Steps.advance());
        return main;
    }

    @Test
    public void j37ChangesTheNickname() throws Exception {
        ActivityController<AccountSettingActivity> s = settings("13800000000");
        Phone.tap(s.get(), R.id.ll_nick);
        ChangeNickNameActivity nick = Phone.next(ChangeNickNameActivity.class);
        assertEquals("测试用户", ((EditText) nick.findViewById(R.id.et_name)).getText().toString());
        Steps.type(nick, R.id.et_name, " 小明 ");
        Phone.tap(nick, R.id.tv_find_back_pass_confirm);
        Steps.waitToast("修改成功");
        assertTrue(nick.isFinishing());
        Steps.back(s, "小明");
        assertEquals("小明", Steps.held(1, "nick"));
    }

    @Test
    public void j38ChangesTheSex() throws Exception {
        ActivityController<AccountSettingActivity> s = settings("13800000000");
        Phone.tap(s.get(), R.id.ll_sex);
        ChangeSexActivity sex = Phone.next(ChangeSexActivity.class);
        Phone.tap(sex, R.id.tv_lady);
        Phone.tap(sex, R.id.tv_commit);
        Steps.waitToast("修改成功");
        assertTrue(sex.isFinishing());
        Steps.back(s, "性别\n女\n");
        assertEquals(2, Steps.held(1, "sex"));
    }

    @Test
    public void j39VerifiesTheRealName() throws Exception {
        ActivityController<AccountSettingActivity> s = settings("13800000001");
        Phone.waitFor(() -> Phone.texts(s.get()).contains("未认证"));
        Phone.tap(s.get(), R.id.ll_name);
        AuthenticationActivity auth = Phone.next(AuthenticationActivity.class);
        Steps.type(auth, R.id.et_name, "李四");
        Steps.type(auth, R.id.et_ID, "11010119900307002x");
        Phone.tap(auth, R.id.tv_find_back_pass_confirm);
        Steps.waitToast("提交成功");
        assertTrue(auth.isFinishing());
        Steps.back(s, "已实名");
        assertEquals("李四", Steps.held(2, "real_name"));
        Phone.idleFor(600);
        Phone.tap(s.get(), R.id.ll_name);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void j40ChangesTheBoundPhone() {
        ActivityController<AccountSettingActivity> s = settings("13800000000");
        Phone.tap(s.get(), R.id.ll_bindPhone);
        ChangePhoneActivity c = Phone.next(ChangePhoneActivity.class);
        assertTrue(Phone.texts(c).contains("13800000000"));
        Steps.type(c, R.id.et_new_phone, "13700000009");
        Steps.type(c, R.id.et_image_code, captcha());
        Phone.tap(c, R.id.tv_sms_code);
        Steps.waitToast("发送成功");
        Steps.type(c, R.id.et_sms_code, Phone.backend().smsCode(MemberHelper.getSession()));
        Steps.type(c, R.id.et_find_back_pass, "123456");
        Phone.tap(c, R.id.tv_find_back_pass_confirm);
        Steps.waitToast("手机号修改成功");
        assertTrue(c.isFinishing());
        Steps.back(s, "手机号\n13700000009\n");
    }

    @Test
    public void j41ChangesTheLoginPassword() throws Exception {
        ActivityController<AccountSettingActivity> s = settings("13800000000");
        Phone.tap(s.get(), R.id.ll_changeLogin);
        changePassword(Phone.next(ChangeLoginPasswordActivity.class));
        assertEquals(hash("654321"), Steps.held(1, "pass"));
        assertEquals(hash("123456"), Steps.held(1, "paypass"));
    }

    @Test
    public void j42ChangesThePaymentPassword() throws Exception {
        ActivityController<AccountSettingActivity> s = settings("13800000000");
        Phone.tap(s.get(), R.id.ll_changePay);
        changePassword(Phone.next(ChangePaymentPasswordActivity.class));
        assertEquals(hash("654321"), Steps.held(1, "paypass"));
        assertEquals(hash("123456"), Steps.held(1, "pass"));
    }

    private static void changePassword(android.app.Activity c) {
        assertTrue(Phone.texts(c).contains("13800000000"));
        Steps.type(c, R.id.et_find_back_pass_verify_code, captcha());
        Phone.tap(c, R.id.tv_find_back_pass_get_code);
        Steps.waitToast("发送成功");
        Steps.type(c, R.id.et_find_back_pass_set_code, Phone.backend().smsCode(MemberHelper.getSession()));
        Steps.type(c, R.id.et_find_back_pass, "654321");
        Steps.type(c, R.id.et_find_back_pass_new, "654321");
        Phone.tap(c, R.id.tv_find_back_pass_confirm);
        Steps.waitToast("修改成功");
        assertTrue(c.isFinishing());
    }

    @Test
    public void nicknameAndRealNameAreCheckedBeforeTheyAreSent() throws Exception {
        ChangeNickNameActivity nick = Robolectric.buildActivity(ChangeNickNameActivity.class, new Intent(app(), ChangeNickNameActivity.class)
                .putExtra("nickname", "测试用户")).setup().get();
        Steps.type(nick, R.id.et_name, "  ");
        assertEquals("请输入昵称", Steps.tapToast(nick, R.id.tv_find_back_pass_confirm));
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        Steps.type(auth, R.id.et_name, " 李 ");
        Steps.type(auth, R.id.et_ID, "11010119900307002X");
        assertEquals("姓名不能少于2位", Steps.tapToast(auth, R.id.tv_find_back_pass_confirm));
        Steps.type(auth, R.id.et_name, "李四");
        Steps.type(auth, R.id.et_ID, "11010119900307002");
        assertEquals("请输入15或者18位身份证号码", Steps.tapToast(auth, R.id.tv_find_back_pass_confirm));
        assertFalse(nick.isFinishing() || auth.isFinishing());
        assertEquals("测试用户", Steps.held(1, "nick"));
    }

    @Test
    public void phoneChangeIsCheckedBeforeItIsSent() {
        ChangePhoneActivity c = Robolectric.buildActivity(ChangePhoneActivity.class, new Intent(app(), ChangePhoneActivity.class)
                .putExtra("phone", "13800000000")).setup().get();
        Steps.type(c, R.id.et_new_phone, "23900000009");
        Steps.type(c, R.id.et_image_code, "abcd");
        assertEquals(app().getString(R.string.hint_input_phone_number_true), Steps.tapToast(c, R.id.tv_sms_code));
        assertEquals(app().getString(R.string.hint_input_phone_number_true), Steps.tapToast(c, R.id.tv_find_back_pass_confirm));
        Steps.type(c, R.id.et_new_phone, "13700000009");
        Steps.type(c, R.id.et_image_code, "");
        assertEquals(app().getString(R.string.hint_input_txt_code), Steps.tapToast(c, R.id.tv_sms_code));
        assertEquals(app().getString(R.string.hint_input_register_password), Steps.tapToast(c, R.id.tv_find_back_pass_confirm));
        Steps.type(c, R.id.et_find_back_pass, "12345");
        assertEquals(app().getString(R.string.hint_password_leng), Steps.tapToast(c, R.id.tv_find_back_pass_confirm));
        Steps.type(c, R.id.et_find_back_pass, "123456");
        assertEquals(app().getString(R.string.hint_input_sms_code), Steps.tapToast(c, R.id.tv_find_back_pass_confirm));
        assertFalse(c.isFinishing());
    }

    @Test
    public void passwordChangeIsCheckedBeforeItIsSent() {
        ChangeLoginPasswordActivity c = Robolectric.buildActivity(ChangeLoginPasswordActivity.class,
                new Intent(app(), ChangeLoginPasswordActivity.class).putExtra("phone", "13800000000")).setup().get();
        assertEquals("请输入图片验证码", Steps.tapToast(c, R.id.tv_find_back_pass_get_code));
        assertEquals(app().getString(R.string.hint_input_register_password), Steps.tapToast(c, R.id.tv_find_back_pass_confirm));
        Steps.type(c, R.id.et_find_back_pass, "123456789012345678901");
        assertEquals(app().getString(R.string.hint_password_leng), Steps.tapToast(c, R.id.tv_find_back_pass_confirm));
        Steps.type(c, R.id.et_find_back_pass, "654321");
        Steps.type(c, R.id.et_find_back_pass_new, "654320");
        assertEquals("两次密码不一致", Steps.tapToast(c, R.id.tv_find_back_pass_confirm));
        Steps.type(c, R.id.et_find_back_pass_new, "654321");
        assertEquals(app().getString(R.string.hint_input_sms_code), Steps.tapToast(c, R.id.tv_find_back_pass_confirm));
        assertFalse(c.isFinishing());
    }

    /** The code on the captcha image the screen loaded from the stand-in. */
    private static String captcha() {
        Phone.waitFor(() -> Phone.backend().captcha(MemberHelper.getSession()) != null);
        return Phone.backend().captcha(MemberHelper.getSession()).toLowerCase();
    }

    private static String hash(String password) throws Exception {
        java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest((Steps.held(1, "salt") + password).getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
