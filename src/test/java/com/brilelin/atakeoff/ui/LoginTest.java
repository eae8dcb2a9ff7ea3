/*
 * Starts the app from MainActivity and follows the fourth tab into the login screen. Tests cover a
 * wrong then a right password, the local empty-field checks, a login dropped because the screen
 * was left, and how a login or logout holds across a restart. A restart is played by clearing
 * MemberHelper's static memberInfo, so isLogin must then answer from what MemberHelper saved. Once
 * logged in, the tab starts UserMaskActivity instead of the login screen.
 */
package com.brilelin.atakeoff.ui;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.ui.activity.AccountSettingActivity;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.UserMaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J61 login and J46 logout, from the app's start; the login checks and the member kept across restarts. */
public class LoginTest extends Phone {

    @Test
    public void j61_wrongPasswordIsRefusedThenTheRightOneLogsIn() {
        MainActivity main = Phone.launch();
        Phone.tapLater(main, R.id.ll_tab4);
        LoginActivity login = Phone.next(LoginActivity.class);
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_title_bar)).getText().toString());
        Phone.type(login, R.id.ed_login_account, "13800000000");
        // 1234567 is not the seed password 123456, so the server refuses it and the screen stays
        // open.
        Phone.type(login, R.id.ed_login_password, "1234567");
        Phone.tap(login, R.id.tv_login_activity_login);
        Phone.waitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(MemberHelper.isLogin());

        Phone.type(login, R.id.ed_login_password, "123456");
        Phone.idleFor(600);
        Phone.tap(login, R.id.tv_login_activity_login);
        // An accepted login closes the screen; the toast is read only after that.
        Phone.waitFor(login::isFinishing);
        assertEquals("登录成功", Phone.toast());
        assertTrue(MemberHelper.isLogin());

        Phone.tapLater(main, R.id.ll_tab4);   // now "我的" opens the member centre (and its first-visit guide), not the login
        assertEquals(UserMaskActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Phone.waitFor(() -> Phone.texts(main).contains("测试用户"));
    }

    @Test
    public void j61_leavingBeforeTheAnswerArrivesDropsIt() {
        Phone.tapLater(Phone.launch(), R.id.ll_tab4);
        // The started login intent is taken and removed from the queue, so the screen can be built
        // by hand with a controller whose lifecycle the test drives.
        Intent intent = Phone.started();
        shadowOf(Phone.app()).getNextStartedActivity();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = screen.get();
        Phone.type(login, R.id.ed_login_account, "13800000000");
        Phone.type(login, R.id.ed_login_password, "123456");
        // The click is fired without waiting, so the request is still pending when the screen goes
        // away.
        login.findViewById(R.id.tv_login_activity_login).performClick();
        login.onBackPressed();   // the user goes back at once
        screen.pause().stop().destroy();
        // Two seconds of wall-clock time give the pending answer, or its cancellation, time to
        // arrive after the screen is destroyed.
        long end = System.currentTimeMillis() + 2000;
        Phone.waitFor(() -> System.currentTimeMillis() > end);   // the answer (or its cancellation) comes in
        assertFalse(MemberHelper.isLogin());
    }

    @Test
    public void loginChecksEmptyFieldsItself() {
        MainActivity main = Phone.launch();
        Phone.tapLater(main, R.id.ll_tab4);
        LoginActivity login = Phone.next(LoginActivity.class);
        Phone.type(login, R.id.ed_login_password, "123456");
        Phone.tap(login, R.id.tv_login_activity_login);
        // An empty account is refused by the screen's own check with the phone-number message.
        assertEquals("请输入正确的手机号码", Phone.toast());
        Phone.type(login, R.id.ed_login_account, "13800000000");
        // A password of spaces counts as empty and gives 请输入登录密码.
        Phone.type(login, R.id.ed_login_password, "  ");
        Phone.idleFor(600);
        Phone.tap(login, R.id.tv_login_activity_login);
        assertEquals("请输入登录密码", Phone.toast());
        Phone.idleFor(1000);
        // After a further second the screen is still open and no one is logged in, so neither
        // refused input started a login.
        assertFalse(login.isFinishing());
        assertFalse(MemberHelper.isLogin());
    }

    @Test
    public void memberStaysLoggedInAcrossARestart() throws Exception {
        Phone.tapLater(Phone.launch(), R.id.ll_tab4);
        Phone.logIn("13800000001", "123456");
        ReflectionHelpers.setStaticField(MemberHelper.class, "memberInfo", null);   // the process dies: only what MemberHelper saved is left
        // isLogin is still true with memberInfo cleared, so it reads back what MemberHelper saved.
        assertTrue(MemberHelper.isLogin());
        MainActivity main = Phone.launch();
        Phone.tapLater(main, R.id.ll_tab4);   // the member centre with its first-visit guide, not the login
        assertEquals(UserMaskActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // 粉丝一号 is the nick of 13800000001, shown after the restart without a new login.
        Phone.waitFor(() -> Phone.texts(main).contains("粉丝一号"));
    }

    @Test
    public void j46_logoutLastsAcrossARestart() throws Exception {
        MainActivity main = Phone.launch();
        Phone.tapLater(main, R.id.ll_tab4);
        Phone.logIn("13800000001", "123456");
        // Marking the first Mine visit as done keeps the guide from starting on the next tab tap.
        SPUtils.getInstance().put("app_is_first_mine", false);
        Phone.tapLater(main, R.id.ll_tab4);
        Phone.waitFor(() -> Phone.texts(main).contains("粉丝一号"));
        Phone.tap(main, R.id.iv_setting);
        AccountSettingActivity settings = Phone.next(AccountSettingActivity.class);
        Phone.waitFor(() -> Phone.texts(settings).contains("未认证"));   // its profile has loaded
        Phone.tap(settings, R.id.tv_setting_log_out);
        Phone.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Logout sends the app back to MainActivity with tab_index 0; the default of -1 would show
        // if the extra were missing.
        assertEquals(0, back.getIntExtra("tab_index", -1));
        assertFalse(MemberHelper.isLogin());

        ReflectionHelpers.setStaticField(MemberHelper.class, "memberInfo", null);   // the process dies: only what MemberHelper saved is left
        // The message explains the failure if the logout was not saved and the member returns
        // after a restart.
        assertFalse("logged in again after a restart", MemberHelper.isLogin());
        MainActivity again = Phone.launch();
        Phone.tapLater(again, R.id.ll_tab4);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
