package com.brilelin.atakeoff.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.db.DBHelper;
import com.brilelin.atakeoff.ui.activity.AccountSettingActivity;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.StartActivity;
import com.brilelin.atakeoff.ui.activity.UserMaskActivity;
import com.brilelin.atakeoff.ui.activity.WelcomeActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J61 login and J46 logout, from the app's start; the login checks and the member kept across restarts. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Runnable restore;

    @Before
    public void setUp() throws Exception {
        restore = freshPhone();
    }

    @After
    public void tearDown() {
        restore.run();
    }

    /**
     * The stand-in up and a first start of the app: nothing stored, no member, no database, the click clock anew.
     * Returns what puts the stand-in's members and balance flows back as they are now (all tests share it).
     */
    static Runnable freshPhone() throws Exception {
        Phone.backend();
        SPUtils.getInstance().clear();
        forgetMember();
        Field db = DBHelper.class.getDeclaredField("dbHelper");
        db.setAccessible(true);
        db.set(null, null);
        Field last = WidgetHelp.class.getDeclaredField("lastClickTime");   // each test's clock starts anew
        last.setAccessible(true);
        last.set(null, 0L);
        Field f = ShopServer.class.getDeclaredField("shop");
        f.setAccessible(true);
        Object shop = f.get(Phone.backend());
        Runnable members = keep(shop, "members", "Member"), flows = keep(shop, "flows", "Flow");
        return () -> {
            synchronized (shop) {
                members.run();
                flows.run();
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static Runnable keep(Object shop, String name, String record) throws Exception {
        Field f = shop.getClass().getDeclaredField(name);
        f.setAccessible(true);
        List<Object> list = (List<Object>) f.get(shop);
        Class<?> type = Class.forName("server.Shop$" + record, true, shop.getClass().getClassLoader());
        String json = new Gson().toJson(list);
        return () -> {
            list.clear();
            list.addAll(Arrays.asList((Object[]) new Gson().fromJson(json, Array.newInstance(type, 0).getClass())));
        };
    }

    /** The process dies: only what MemberHelper saved is left. */
    static void forgetMember() throws Exception {
        Field f = MemberHelper.class.getDeclaredField("memberInfo");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Launches the app from its launcher entry to MainActivity (through the guide pages on a first start). */
    static MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(StartActivity.class, launch).setup();
        until(() -> {
            Phone.idleFor(500);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        if (WelcomeActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity().getComponent().getClassName())) {
            Phone.tap(Phone.next(WelcomeActivity.class), R.id.tvContinue);
        }
        MainActivity main = Phone.next(MainActivity.class);
        Phone.idleFor(1000);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request stays unanswered
        }
        return main;
    }

    /** Taps "我的" after the fast-click window. */
    static void tapMine(MainActivity main) {
        Phone.idleFor(600);
        Phone.tap(main, R.id.ll_tab4);
    }

    /** Phone.waitFor with a longer bound (60 s): the machine may be busy. */
    static void until(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Phone.idleFor(20);
            LockSupport.parkNanos(10_000_000);
        }
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The text of the last toast, or null. */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static void waitToast(String text) {
        until(() -> text.equals(toast()));
    }

    /** Logs in through LoginActivity, which "我的" opens while logged out. */
    static void logIn(MainActivity main, String phone, String password) {
        tapMine(main);
        LoginActivity login = Phone.next(LoginActivity.class);
        type(login, R.id.ed_login_account, phone);
        type(login, R.id.ed_login_password, password);
        Phone.tap(login, R.id.tv_login_activity_login);
        until(login::isFinishing);
    }

    @Test
    public void j61_wrongPasswordIsRefusedThenTheRightOneLogsIn() {
        MainActivity main = launch();
        tapMine(main);
        LoginActivity login = Phone.next(LoginActivity.class);
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_title_bar)).getText().toString());
        type(login, R.id.ed_login_account, "13800000000");
        type(login, R.id.ed_login_password, "1234567");
        Phone.tap(login, R.id.tv_login_activity_login);
        waitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(MemberHelper.isLogin());

        type(login, R.id.ed_login_password, "123456");
        Phone.idleFor(600);
        Phone.tap(login, R.id.tv_login_activity_login);
        until(login::isFinishing);
        assertEquals("登录成功", toast());
        assertTrue(MemberHelper.isLogin());

        tapMine(main);   // now "我的" opens the member centre (and its first-visit guide), not the login
        assertEquals(UserMaskActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        until(() -> Phone.texts(main).contains("测试用户"));
    }

    @Test
    public void loginChecksEmptyFieldsItself() {
        MainActivity main = launch();
        tapMine(main);
        LoginActivity login = Phone.next(LoginActivity.class);
        type(login, R.id.ed_login_password, "123456");
        Phone.tap(login, R.id.tv_login_activity_login);
        assertEquals("请输入正确的手机号码", toast());
        type(login, R.id.ed_login_account, "13800000000");
        type(login, R.id.ed_login_password, "  ");
        Phone.idleFor(600);
        Phone.tap(login, R.id.tv_login_activity_login);
        assertEquals("请输入登录密码", toast());
        Phone.idleFor(1000);
        assertFalse(login.isFinishing());
        assertFalse(MemberHelper.isLogin());
    }

    @Test
    public void memberStaysLoggedInAcrossARestart() throws Exception {
        logIn(launch(), "13800000001", "123456");
        forgetMember();
        assertTrue(MemberHelper.isLogin());
        MainActivity main = launch();
        tapMine(main);   // the member centre with its first-visit guide, not the login
        assertEquals(UserMaskActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        until(() -> Phone.texts(main).contains("粉丝一号"));
    }

    @Test
    public void j46_logoutLastsAcrossARestart() throws Exception {
        MainActivity main = launch();
        logIn(main, "13800000001", "123456");
        SPUtils.getInstance().put("app_is_first_mine", false);
        tapMine(main);
        until(() -> Phone.texts(main).contains("粉丝一号"));
        Phone.tap(main, R.id.iv_setting);
        AccountSettingActivity settings = Phone.next(AccountSettingActivity.class);
        until(() -> Phone.texts(settings).contains("未认证"));   // its profile has loaded
        Phone.tap(settings, R.id.tv_setting_log_out);
        until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("tab_index", -1));
        assertFalse(MemberHelper.isLogin());

        forgetMember();
        assertFalse("logged in again after a restart", MemberHelper.isLogin());
        MainActivity again = launch();
        tapMine(again);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
