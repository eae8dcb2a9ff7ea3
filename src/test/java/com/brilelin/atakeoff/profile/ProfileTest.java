/*
 * Drives the account settings screen and the screens it opens (nickname, sex, real-name check,
 * bound phone, login and payment passwords) through Robolectric, then checks both the rendered
 * text and the value Phone.held returns for the member's phone and field. settings() logs in
 * through a real login screen and waits until the profile shows the phone number, so each change
 * test starts from a loaded screen. back() replays the pause and resume the settings screen gets
 * when a child screen closes, and waits for the reloaded text. The last three tests build the
 * change screens directly with their extras and check the order of the validation toasts while the
 * screen stays open.
 */
package com.brilelin.atakeoff.profile;

import android.Manifest;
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
import com.brilelin.atakeoff.ui.activity.DividendsActivity;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35-J42: the profile, reached from the Mine tab, and the screens that change it. */
public class ProfileTest extends Phone {
    /** The profile screen of phone, logged in; shown once its first answer is in. */
    private static ActivityController<AccountSettingActivity> settings(String phone) {
        // The boolean result is ignored here; the wait for the phone number below is what shows
        // that this member's profile loaded.
        logsIn(phone, "123456");
        // setup() takes the activity through create, start and resume, so anything it loads in
        // those callbacks has already begun when this returns.
        ActivityController<AccountSettingActivity> c = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        // The phone number appears only once the profile answer has been applied, so later taps
        // never hit rows of an unfilled screen.
        Phone.waitFor(() -> Phone.texts(c.get()).contains(phone));
        return c;
    }

    /** Logs in on a login screen opened here; false when the screen stays (the password is refused). */
    private static boolean logsIn(String phone, String password) {
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not from an activity.
        Phone.app().startActivity(new Intent(Phone.app(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        LoginActivity login = Phone.next(LoginActivity.class);
        Phone.type(login, R.id.ed_login_account, phone);
        Phone.type(login, R.id.ed_login_password, password);
        Phone.tapToast(login, R.id.tv_login_activity_login);
        // Waiting on either outcome covers both cases: an accepted login closes the screen, and a
        // refused one leaves it open with a toast, such as 用户名或密码错误 in j41.
        Phone.until(() -> login.isFinishing() || !Phone.toast().isEmpty());
        // Only isFinishing marks success, so a wrong password, which leaves the screen open,
        // returns false.
        return login.isFinishing();
    }

    /** Back on a screen after the one it started closed: it pauses and resumes as on the phone, and shows text once reloaded. */
    private static void back(ActivityController<?> c, String shown) {
        // Pause followed by resume is the lifecycle the settings screen goes through when a screen
        // on top of it closes; the wait then lets its reloaded text appear before the caller
        // checks anything.
        c.pause().resume();
        Phone.waitFor(() -> Phone.texts(c.get()).contains(shown));
    }

    @Test
    public void j35ShowsTheProfileFromTheMineTab() {
        // mine() leaves the app on the Mine tab, logged in as 13800000000; the settings icon there
        // opens the profile.
        Phone.tap(mine(), R.id.iv_setting);
        AccountSettingActivity s = Phone.next(AccountSettingActivity.class);
        // The verification status is part of the loaded profile, so once it shows, the full text
        // can be compared.
        Phone.waitFor(() -> Phone.texts(s).contains("已实名"));
        // The rows appear in screen order: a label, then its value, then ">" where the row opens
        // another screen. The assertion message is the actual text, so a mismatch shows what was
        // rendered.
        assertTrue(Phone.texts(s), Phone.texts(s).contains("用户名\n13800000000\n昵称\n测试用户\n>\n性别\n男\n>\n实名认证\n已实名\n"
                + ">\n手机号\n13800000000\n>\n登录密码\n修改\n>\n支付密码\n修改\n>\n收货地址\n>\n推荐人\n无\n"));
        // The stored member info agrees with the screen: getNameAccept is 1 for this member, who
        // shows as 已实名.
        assertEquals(1, MemberHelper.getMemberInfo().getNameAccept());
        assertTrue(MemberHelper.isLogin());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j36ChangesTheAvatarHereAndOnMine() throws Exception {
        // main is kept so that the Mine tab's portrait can be checked after the change, which
        // proves the new avatar reaches both screens.
        MainActivity main = mine();
        Phone.tap(main, R.id.iv_setting);
        AccountSettingActivity s = Phone.next(AccountSettingActivity.class);
        Phone.waitFor(() -> Phone.texts(s).contains("13800000000"));
        // The head starts out not red, so the red check later can pass only through the picture
        // set below.
        assertFalse(red(s.findViewById(R.id.iv_setting_personal_head)));
        // With the storage permission denied, tapping the head row leads to a permission request,
        // which the next lines read and answer.
        shadowOf(Phone.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Phone.tap(s, R.id.ll_head);
        // the system asks for the storage permission and the user allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(s).getLastRequestedPermission();
        shadowOf(Phone.app()).grantPermissions(asked.requestedPermissions);
        // Both steps are needed: the grant makes later permission checks pass, and the direct
        // callback plays the system's answer to the dialog, after which the screen starts the
        // picker.
        s.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // the gallery returns a picture, the crop writes its square into the file it was given
        ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
        // ACTION_PICK confirms the gallery was opened before its result is delivered.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A RESULT_OK carrying a content Uri moves the screen on to the crop step, which is
        // checked next.
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(s).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names its output file in EXTRA_OUTPUT, and the test writes there what a
        // crop app would.
        File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // An 800 by 800 picture filled entirely with red makes the centre-pixel test in red()
        // unambiguous, and its JPEG bytes are compared with the upload below.
        Bitmap square = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // The output directory is created first so that the FileOutputStream can open the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The result carries no data, so the only picture available is the file written above.
        shadowOf(s).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Both the settings head and the Mine tab portrait must turn red, which means the new
        // avatar also reaches the main screen that is still open.
        Phone.waitFor(() -> red(s.findViewById(R.id.iv_setting_personal_head)) && red(main.findViewById(R.id.iv_mine_user_portrait)));
        String avatar = (String) Phone.held("13800000000", "avatar");
        assertTrue(avatar, avatar.matches("http://127.0.0.1:\\d+/upload/1_\\w+\\.jpg"));
        Path stored = Files.createTempFile("avatar", ".jpg");
        try (InputStream in = new URL(avatar).openStream()) {
            Files.copy(in, stored, StandardCopyOption.REPLACE_EXISTING);
        }
        // Comparing the downloaded bytes with the written file shows that the upload sent the crop
        // output unchanged, not a re-encoded copy.
        assertArrayEquals(Files.readAllBytes(out.toPath()), Files.readAllBytes(stored));
    }

    /** The centre of the view as drawn is red. */
    private static boolean red(View v) {
        // The 300 ms idle gives pending image work time to set the drawable before it is drawn.
        Phone.idleFor(300);
        // Drawing into an offscreen bitmap yields real pixels only under the NATIVE graphics mode
        // set on j36. A view with zero width or height would make createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int c = b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
        // Only the centre pixel is sampled, with room for JPEG and scaling error: (250,10,5)
        // counts as red, while (180,0,0) and (250,80,0) do not.
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    private static MainActivity mine() {
        // The first tap on the fourth tab happens while logged out; after Phone.logIn the tab is
        // tapped again so the Mine screen loads for the member.
        MainActivity main = Phone.launch();
        Phone.idleFor(600);
        Phone.tap(main, R.id.ll_tab4);
        Phone.logIn("13800000000", "123456");
        Phone.idleFor(600);
        Phone.tap(main, R.id.ll_tab4);
        // 测试用户 is this member's nick, so seeing it means the tab shows the loaded member.
        Phone.until(() -> Phone.texts(main).contains("测试用户"));
        return main;
    }

    @Test
    public void j37ChangesTheNickname() throws Exception {
        ActivityController<AccountSettingActivity> s = settings("13800000000");
        Phone.tap(s.get(), R.id.ll_nick);
        ChangeNickNameActivity nick = Phone.next(ChangeNickNameActivity.class);
        // The screen opens with the current nick already filled in.
        assertEquals("测试用户", ((EditText) nick.findViewById(R.id.et_name)).getText().toString());
        // The spaces are typed on purpose: the shown and stored value afterwards is 小明 without
        // them, so the name is trimmed before it is saved.
        Phone.type(nick, R.id.et_name, " 小明 ");
        Phone.tap(nick, R.id.tv_find_back_pass_confirm);
        Phone.waitToast("修改成功");
        // The screen closes itself on success, and back() then returns control to the settings
        // screen.
        assertTrue(nick.isFinishing());
        back(s, "小明");
        assertEquals("小明", Phone.held("13800000000", "nick"));
    }

    @Test
    public void j38ChangesTheSex() throws Exception {
        ActivityController<AccountSettingActivity> s = settings("13800000000");
        Phone.tap(s.get(), R.id.ll_sex);
        ChangeSexActivity sex = Phone.next(ChangeSexActivity.class);
        // Choosing tv_lady makes the row read 女 and the stored sex 2.
        Phone.tap(sex, R.id.tv_lady);
        Phone.tap(sex, R.id.tv_commit);
        Phone.waitToast("修改成功");
        assertTrue(sex.isFinishing());
        back(s, "性别\n女\n");
        assertEquals(2, Phone.held("13800000000", "sex"));
    }

    @Test
    public void j39VerifiesTheRealName() throws Exception {
        // 13800000001 is the unverified seed member, shown as 未认证 until this test submits its
        // details.
        ActivityController<AccountSettingActivity> s = settings("13800000001");
        Phone.waitFor(() -> Phone.texts(s.get()).contains("未认证"));
        Phone.tap(s.get(), R.id.ll_name);
        AuthenticationActivity auth = Phone.next(AuthenticationActivity.class);
        Phone.type(auth, R.id.et_name, "李四");
        // The ID ends in a lowercase x, and the submission still succeeds.
        Phone.type(auth, R.id.et_ID, "11010119900307002x");
        Phone.tap(auth, R.id.tv_find_back_pass_confirm);
        Phone.waitToast("提交成功");
        assertTrue(auth.isFinishing());
        back(s, "已实名");
        assertEquals("李四", Phone.held("13800000001", "real_name"));
        // After the check the name row opens nothing: a tap starts no activity, so
        // getNextStartedActivity returns null.
        Phone.idleFor(600);
        Phone.tap(s.get(), R.id.ll_name);
        assertNull(shadowOf(Phone.app()).getNextStartedActivity());
    }

    @Test
    public void j40ChangesTheBoundPhone() {
        ActivityController<AccountSettingActivity> s = settings("13800000000");
        Phone.tap(s.get(), R.id.ll_bindPhone);
        ChangePhoneActivity c = Phone.next(ChangePhoneActivity.class);
        assertTrue(Phone.texts(c).contains("13800000000"));
        Phone.type(c, R.id.et_new_phone, "13700000009");
        // The SMS request needs a correct image code, which Phone.captcha() supplies.
        Phone.type(c, R.id.et_image_code, Phone.captcha());
        Phone.tap(c, R.id.tv_sms_code);
        Phone.waitToast("发送成功");
        // The SMS code is read from the backend for the session the app holds, matching the code
        // just sent.
        Phone.type(c, R.id.et_sms_code, Phone.backend().smsCode(MemberHelper.getSession()));
        Phone.type(c, R.id.et_find_back_pass, "123456");
        Phone.tap(c, R.id.tv_find_back_pass_confirm);
        Phone.waitToast("手机号修改成功");
        assertTrue(c.isFinishing());
        // The row shows the new number only after the settings screen has reloaded.
        back(s, "手机号\n13700000009\n");
    }

    @Test
    public void j41ChangesTheLoginPassword() throws Exception {
        ActivityController<AccountSettingActivity> s = settings("13800000000");
        Phone.tap(s.get(), R.id.ll_changeLogin);
        changePassword(Phone.next(ChangeLoginPasswordActivity.class));
        // Each logsIn call opens a new login screen. The old password is refused with the toast,
        // and the new one, 654321 from changePassword, logs in.
        assertFalse(logsIn("13800000000", "123456"));
        assertEquals("用户名或密码错误", Phone.toast());
        assertTrue(logsIn("13800000000", "654321"));
    }

    @Test
    public void j42ChangesThePaymentPassword() throws Exception {
        ActivityController<AccountSettingActivity> s = settings("13800000000");
        Phone.tap(s.get(), R.id.ll_changePay);
        changePassword(Phone.next(ChangePaymentPasswordActivity.class));
        DividendsActivity d = Robolectric.buildActivity(DividendsActivity.class).setup().get();   // a coupon is paid with it
        // Waiting for 售价 means the item is loaded before the buy button is tapped.
        Phone.until(() -> Phone.texts(d).contains("售价："));
        // The old payment password is tried first and must be refused; the new one must then
        // complete the purchase.
        for (String password : new String[]{"123456", "654321"}) {
            Phone.tapLater(d, R.id.tv_this_buy);
            Phone.enter(R.id.pay_pwd_view, password, R.id.tv_pay_pwd_confirm);
            Phone.until(() -> !Phone.toast().isEmpty());
            assertEquals(password.equals("123456") ? "支付密码错误" : "购买成功", Phone.toast());
            // Clearing the toasts shown so far lets the next round's wait see only the toast from
            // that round.
            ShadowToast.reset();
        }
        // The login password is left alone by the payment change, so 123456 still logs in.
        assertTrue(logsIn("13800000000", "123456"));
    }

    /**
     * Used by both the login and the payment password screens, which share these field ids. The
     * step order is image code, SMS request, SMS code, the new password 654321 twice, then
     * confirm. Each screen must show the member's phone and close on success.
     */
    private static void changePassword(android.app.Activity c) {
        assertTrue(Phone.texts(c).contains("13800000000"));
        Phone.type(c, R.id.et_find_back_pass_verify_code, Phone.captcha());
        Phone.tap(c, R.id.tv_find_back_pass_get_code);
        Phone.waitToast("发送成功");
        Phone.type(c, R.id.et_find_back_pass_set_code, Phone.backend().smsCode(MemberHelper.getSession()));
        Phone.type(c, R.id.et_find_back_pass, "654321");
        Phone.type(c, R.id.et_find_back_pass_new, "654321");
        Phone.tap(c, R.id.tv_find_back_pass_confirm);
        Phone.waitToast("修改成功");
        assertTrue(c.isFinishing());
    }

    @Test
    public void nicknameAndRealNameAreCheckedBeforeTheyAreSent() throws Exception {
        // Built directly with its nickname extra, so only the screen's own checks run before
        // anything would be sent.
        ChangeNickNameActivity nick = Robolectric.buildActivity(ChangeNickNameActivity.class, new Intent(Phone.app(), ChangeNickNameActivity.class)
                .putExtra("nickname", "测试用户")).setup().get();
        // A name of spaces only counts as empty, so it is refused with 请输入昵称.
        Phone.type(nick, R.id.et_name, "  ");
        assertEquals("请输入昵称", Phone.tapToast(nick, R.id.tv_find_back_pass_confirm));
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // " 李 " trims to one character, below the minimum of 2, while the uppercase X in the ID is
        // left for later checks.
        Phone.type(auth, R.id.et_name, " 李 ");
        Phone.type(auth, R.id.et_ID, "11010119900307002X");
        assertEquals("姓名不能少于2位", Phone.tapToast(auth, R.id.tv_find_back_pass_confirm));
        Phone.type(auth, R.id.et_name, "李四");
        // 17 digits is neither 15 nor 18, so the ID is refused.
        Phone.type(auth, R.id.et_ID, "11010119900307002");
        assertEquals("请输入15或者18位身份证号码", Phone.tapToast(auth, R.id.tv_find_back_pass_confirm));
        assertFalse(nick.isFinishing() || auth.isFinishing());
        // The stored nick is unchanged, so none of the refused inputs reached the server.
        assertEquals("测试用户", Phone.held("13800000000", "nick"));
    }

    @Test
    public void phoneChangeIsCheckedBeforeItIsSent() {
        ChangePhoneActivity c = Robolectric.buildActivity(ChangePhoneActivity.class, new Intent(Phone.app(), ChangePhoneActivity.class)
                .putExtra("phone", "13800000000")).setup().get();
        // A number starting with 2 is refused by both the SMS button and the confirm button.
        Phone.type(c, R.id.et_new_phone, "23900000009");
        Phone.type(c, R.id.et_image_code, "abcd");
        assertEquals(Phone.app().getString(R.string.hint_input_phone_number_true), Phone.tapToast(c, R.id.tv_sms_code));
        assertEquals(Phone.app().getString(R.string.hint_input_phone_number_true), Phone.tapToast(c, R.id.tv_find_back_pass_confirm));
        Phone.type(c, R.id.et_new_phone, "13700000009");
        Phone.type(c, R.id.et_image_code, "");
        assertEquals(Phone.app().getString(R.string.hint_input_txt_code), Phone.tapToast(c, R.id.tv_sms_code));
        // With a valid number and an empty image code, the two buttons report different problems:
        // SMS asks for the image code, while confirm asks for the password first.
        assertEquals(Phone.app().getString(R.string.hint_input_register_password), Phone.tapToast(c, R.id.tv_find_back_pass_confirm));
        // Five digits is too short and gives the length message.
        Phone.type(c, R.id.et_find_back_pass, "12345");
        assertEquals(Phone.app().getString(R.string.hint_password_leng), Phone.tapToast(c, R.id.tv_find_back_pass_confirm));
        Phone.type(c, R.id.et_find_back_pass, "123456");
        // A six-digit password passes, which leaves the empty SMS code as the next refusal.
        assertEquals(Phone.app().getString(R.string.hint_input_sms_code), Phone.tapToast(c, R.id.tv_find_back_pass_confirm));
        assertFalse(c.isFinishing());
    }

    @Test
    public void passwordChangeIsCheckedBeforeItIsSent() {
        ChangeLoginPasswordActivity c = Robolectric.buildActivity(ChangeLoginPasswordActivity.class,
                new Intent(Phone.app(), ChangeLoginPasswordActivity.class).putExtra("phone", "13800000000")).setup().get();
        // With every field empty, the code button asks for the image code first.
        assertEquals("请输入图片验证码", Phone.tapToast(c, R.id.tv_find_back_pass_get_code));
        assertEquals(Phone.app().getString(R.string.hint_input_register_password), Phone.tapToast(c, R.id.tv_find_back_pass_confirm));
        // 21 characters is too long and gives the same length message as a password that is too
        // short.
        Phone.type(c, R.id.et_find_back_pass, "123456789012345678901");
        assertEquals(Phone.app().getString(R.string.hint_password_leng), Phone.tapToast(c, R.id.tv_find_back_pass_confirm));
        Phone.type(c, R.id.et_find_back_pass, "654321");
        Phone.type(c, R.id.et_find_back_pass_new, "654320");
        // The two new passwords differ in their last digit, so they are refused as not matching.
        assertEquals("两次密码不一致", Phone.tapToast(c, R.id.tv_find_back_pass_confirm));
        Phone.type(c, R.id.et_find_back_pass_new, "654321");
        assertEquals(Phone.app().getString(R.string.hint_input_sms_code), Phone.tapToast(c, R.id.tv_find_back_pass_confirm));
        assertFalse(c.isFinishing());
    }
}
