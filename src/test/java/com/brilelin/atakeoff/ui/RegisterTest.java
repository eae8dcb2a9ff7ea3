/*
 * Drives the register and find-back-password screens under Robolectric through the Phone helpers,
 * by typing into fields, tapping buttons and waiting on toasts or view state. The flow tests reach
 * these screens from the login screen, which opens from the main activity's fourth tab. askSms is
 * their shared step: it types the current captcha, taps the SMS button, waits for the countdown
 * label, then reads the code the backend holds for the current session, so the phone field has to
 * be filled first. The last two tests build the screens directly and add one valid field per tap,
 * so each toast shows the next check in the order the screen applies them.
 */
package com.brilelin.atakeoff.ui;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.ui.activity.FindBackPasswordActivity;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J62 register, J63 find back a password, J64 the captcha image, from the login screen; their input checks and the SMS countdown. */
public class RegisterTest extends Phone {

    /** The login screen, opened by "我的" from the app's start. */
    private static LoginActivity loginScreen(MainActivity main) {
        // The tab tap goes through tapLater and the started LoginActivity is then taken with
        // Phone.next; the caller passes the MainActivity that Phone.launch returned.
        Phone.tapLater(main, R.id.ll_tab4);
        return Phone.next(LoginActivity.class);
    }

    /** Types the captcha, asks for the SMS code and waits until the button counts down; returns the code sent. */
    private static String askSms(android.app.Activity a, int captchaField, int button) {
        Phone.type(a, captchaField, Phone.captcha());
        Phone.tap(a, button);
        TextView tv = a.findViewById(button);
        // A label ending in "s", such as "60s", replaces the button text only once the request is
        // accepted, so waiting for it means a code exists before smsCode reads it.
        Phone.waitFor(() -> tv.getText().toString().endsWith("s"));
        // The code is looked up by the session id, so it is the one issued to this app session.
        return Phone.backend().smsCode(MemberHelper.getSession());
    }

    /**
     * Reads any TextView, EditText included, and is used to check that fields were cleared to "".
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j62_registerWithCaptchaSmsAndReferrer() {
        MainActivity main = Phone.launch();
        Phone.tap(loginScreen(main), R.id.tv_login_register);
        RegisterActivity reg = Phone.next(RegisterActivity.class);
        // The phone number goes in before askSms because the SMS button checks it first, as
        // registerChecksItsInputsInOrder shows.
        Phone.type(reg, R.id.ed_register_enter_account, "13900000062");
        String sms = askSms(reg, R.id.ed_register_graph_code, R.id.tv_register_sms_code);
        // During the countdown the button is not clickable, so a second request can't be sent.
        assertFalse(reg.findViewById(R.id.tv_register_sms_code).isClickable());
        Phone.type(reg, R.id.ed_register_sms_code, sms);
        Phone.type(reg, R.id.ed_register_enter_password, "abc123");
        Phone.type(reg, R.id.ed_register_confirm_password, "abc123");
        Phone.type(reg, R.id.ed_register_recommend_account, "13912345678");   // no such member
        Phone.tap(reg, R.id.tv_register_activity_register);
        Phone.waitToast("推荐人不存在");   // refused: a new captcha, the codes typed are cleared
        // After the refusal both code fields are empty, so they are typed again below; the same
        // SMS code is reused and still accepted.
        assertEquals("", text(reg, R.id.ed_register_graph_code));
        assertEquals("", text(reg, R.id.ed_register_sms_code));

        // A fresh captcha was loaded with the refusal, so Phone.captcha() is read again rather
        // than reused.
        Phone.type(reg, R.id.ed_register_graph_code, Phone.captcha());
        Phone.type(reg, R.id.ed_register_sms_code, sms);
        Phone.type(reg, R.id.ed_register_recommend_account, "13800000000");
        Phone.tap(reg, R.id.tv_register_activity_register);
        // Success finishes the register screen, so the test waits on isFinishing instead of a
        // fixed delay.
        Phone.waitFor(reg::isFinishing);
        assertEquals("注册成功", Phone.toast());
        // The next screen is MainActivity with tab_index 4; the default of -1 makes a missing
        // extra fail the check.
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("tab_index", -1));

        // Logging in with the new number and password proves that the account now exists on the
        // backend.
        Phone.tapLater(main, R.id.ll_tab4);
        Phone.logIn("13900000062", "abc123");   // the stand-in holds the new member
        Phone.tapLater(main, R.id.ll_tab4);
        // waitFor is needed because the member tab fills in asynchronously after the login.
        Phone.waitFor(() -> Phone.texts(main).contains("13900000062"));
    }

    @Test
    public void j63_findBackAPassword() {
        MainActivity main = Phone.launch();
        Phone.tap(loginScreen(main), R.id.tv_login_forget_password);
        FindBackPasswordActivity find = Phone.next(FindBackPasswordActivity.class);
        // Checks the title bar to confirm that the forget-password link opened this screen.
        assertEquals("找回密码", text(find, R.id.tv_title_bar));
        Phone.type(find, R.id.et_find_back_pass_phone, "13800000001");
        // The same askSms flow with this screen's field and button ids; a success toast follows
        // the send.
        String sms = askSms(find, R.id.et_find_back_pass_verify_code, R.id.tv_find_back_pass_get_code);
        assertEquals("发送成功", Phone.toast());
        Phone.type(find, R.id.et_find_back_pass_set_code, sms);
        Phone.type(find, R.id.et_find_back_pass, "123456");   // the seed's password again: the stand-in is shared
        Phone.type(find, R.id.et_find_back_pass_new, "123456");
        Phone.tap(find, R.id.tv_find_back_pass_confirm);
        // A reset finishes the screen, and the new password then works for a login below.
        Phone.waitFor(find::isFinishing);
        assertEquals("密码重置成功，请重新登录", Phone.toast());
        Phone.tapLater(main, R.id.ll_tab4);
        Phone.logIn("13800000001", "123456");
    }

    @Test
    public void j64_captchaImageIsShownAndRenewed() {
        Phone.tap(loginScreen(Phone.launch()), R.id.tv_login_register);
        RegisterActivity reg = Phone.next(RegisterActivity.class);
        String first = Phone.captcha();
        ImageView image = reg.findViewById(R.id.iv_register_graph_code);
        // Waits until the image holds a drawable that was not built from the img_bg_default
        // resource, i.e. the captcha from the backend has been set; getCreatedFromResId is
        // Robolectric's record of the source resource.
        Phone.waitFor(() -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.img_bg_default);
        Phone.type(reg, R.id.ed_register_graph_code, "ABCD");
        Phone.tap(reg, R.id.iv_register_graph_code);   // a tap loads a new one and clears the typed code
        assertEquals("", text(reg, R.id.ed_register_graph_code));
        // The backend's captcha for this session changes from the one read first, which shows that
        // the tap fetched a new image.
        Phone.waitFor(() -> !first.equals(Phone.backend().captcha(MemberHelper.getSession())));

        Phone.type(reg, R.id.ed_register_enter_account, "13900000064");
        Phone.type(reg, R.id.ed_register_graph_code, "0000");   // wrong: the stand-in answers code -1
        Phone.tap(reg, R.id.tv_register_sms_code);
        Phone.waitToast("图形验证码错误");
        // A wrong captcha clears the typed code as well, and a new image is loaded.
        assertEquals("", text(reg, R.id.ed_register_graph_code));
        Phone.captcha();   // a new image was loaded
        // The button keeps its initial label because no SMS was sent.
        assertEquals("获取验证码", text(reg, R.id.tv_register_sms_code));
    }

    @Test
    public void smsButtonCountsDownSixtySeconds() {
        Phone.tap(loginScreen(Phone.launch()), R.id.tv_login_register);
        RegisterActivity reg = Phone.next(RegisterActivity.class);
        Phone.type(reg, R.id.ed_register_enter_account, "13900000065");
        askSms(reg, R.id.ed_register_graph_code, R.id.tv_register_sms_code);
        TextView button = reg.findViewById(R.id.tv_register_sms_code);
        // Both 60 and 59 are accepted because a second may pass between the send and this check.
        assertTrue(button.getText().toString(), button.getText().toString().matches("(60|59)s"));
        assertFalse(button.isClickable());
        // idleFor advances the clock by 30000 ms, so the label reads 30 or 29; after another 30 s
        // the button is back to its initial label and clickable again.
        Phone.idleFor(30000);
        assertTrue(button.getText().toString(), button.getText().toString().matches("(30|29)s"));
        Phone.idleFor(30000);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }

    /** The screen as LoginActivity starts it (no request needed for the checks). */
    private static <T extends android.app.Activity> T screen(Class<T> type) {
        // Builds the activity with an explicit intent and runs setup (create, start, resume)
        // without going through the login screen.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Fills the fields (ids and texts in pairs), taps the button and returns the toast. */
    private static String tapWith(android.app.Activity a, int button, Object... fields) {
        // Fields alternate an Integer id and a String text, e.g. (id1, "a", id2, "b") types two
        // fields; an odd count throws ArrayIndexOutOfBoundsException and a swapped pair throws
        // ClassCastException.
        for (int i = 0; i < fields.length; i += 2) Phone.type(a, (Integer) fields[i], (String) fields[i + 1]);
        return Phone.tapToast(a, button);
    }

    @Test
    public void registerChecksItsInputsInOrder() {
        RegisterActivity r = screen(RegisterActivity.class);
        // Typed text stays in the fields between taps, so each step adds one more valid field and
        // the next check in order fails.
        int go = R.id.tv_register_activity_register, sms = R.id.tv_register_sms_code;
        // A 10-digit number fails the phone check at the SMS button; with 11 digits the captcha is
        // asked for next.
        assertEquals("请输入正确的手机号码", tapWith(r, sms, R.id.ed_register_enter_account, "1390000006"));
        assertEquals("请输入图形验证码", tapWith(r, sms, R.id.ed_register_enter_account, "13900000066"));
        // A number starting with 2 is rejected, so more than the length is checked.
        assertEquals("请输入正确的手机号码", tapWith(r, go, R.id.ed_register_enter_account, "2390000006"));
        assertEquals("请输入登录密码", tapWith(r, go, R.id.ed_register_enter_account, "13900000066"));
        // With a 5-character password, the captcha check still comes first, and the length check
        // fires once a captcha is typed.
        assertEquals("请输入图形验证码", tapWith(r, go, R.id.ed_register_enter_password, "abc12"));
        assertEquals("密码长度为6-20位", tapWith(r, go, R.id.ed_register_graph_code, "ABCD"));
        // The register order is phone, password present, captcha, length, match, SMS code, then
        // referrer.
        assertEquals("两次输入的密码不一致", tapWith(r, go, R.id.ed_register_enter_password, "abc123",
                R.id.ed_register_confirm_password, "abc124"));
        assertEquals("请输入短信验证码", tapWith(r, go, R.id.ed_register_confirm_password, "abc123"));
        // A 10-digit referrer number is rejected.
        assertEquals("请输入推荐人手机号码", tapWith(r, go, R.id.ed_register_sms_code, "123456",
                R.id.ed_register_recommend_account, "1380000000"));
    }

    @Test
    public void resetChecksItsInputsInOrder() {
        FindBackPasswordActivity f = screen(FindBackPasswordActivity.class);
        int go = R.id.tv_find_back_pass_confirm, sms = R.id.tv_find_back_pass_get_code;
        // "12800000001" has 11 digits but is rejected, so the prefix is checked as well.
        assertEquals("请输入正确的手机号码", tapWith(f, sms, R.id.et_find_back_pass_phone, "12800000001"));
        assertEquals("请输入图形验证码", tapWith(f, sms, R.id.et_find_back_pass_phone, "13800000001"));
        assertEquals("请输入正确的手机号码", tapWith(f, go, R.id.et_find_back_pass_phone, "12800000001"));
        // Unlike register, the confirm button here never asks for the captcha: after the phone it
        // goes straight to the password.
        assertEquals("请输入密码", tapWith(f, go, R.id.et_find_back_pass_phone, "13800000001"));
        // A 5-character password wrapped in spaces still fails the 6-20 length check.
        assertEquals("密码长度为6-20位", tapWith(f, go, R.id.et_find_back_pass, " abc12 "));
        assertEquals("两次密码不一致", tapWith(f, go, R.id.et_find_back_pass, "abc123", R.id.et_find_back_pass_new, "abc1234"));
        assertEquals("请输入短信验证码", tapWith(f, go, R.id.et_find_back_pass_new, "abc123"));
    }
}
