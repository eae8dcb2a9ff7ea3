package com.brilelin.atakeoff.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.db.DBHelper;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.StartActivity;
import com.brilelin.atakeoff.ui.activity.WelcomeActivity;
import com.google.gson.Gson;

import server.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the profile and address tests do as the user, and the stand-in's member state they read and put back. */
final class Steps {
    private Steps() { }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A phone without a stored member, database or preferences (statics outlive a test, the double-tap guard's time too),
     * and the stand-in's members and addresses as they are now, to put back after the test.
     */
    static Runnable fresh() throws Exception {
        Phone.backend();
        for (Field f : new Field[]{MemberHelper.class.getDeclaredField("memberInfo"), DBHelper.class.getDeclaredField("dbHelper"),
                WidgetHelp.class.getDeclaredField("lastClickTime")}) {
            f.setAccessible(true);
            f.set(null, f.getType() == long.class ? (Object) 0L : null);
        }
        SPUtils.getInstance().clear();
        Runnable members = keep("members", "Member"), addrs = keep("addrs", "Addr");
        return () -> { members.run(); addrs.run(); };
    }

    private static Runnable keep(String name, String record) throws Exception {
        List<Object> list = list(name);
        Class<?> type = record(record);
        String json = new Gson().toJson(list);
        return () -> {
            list.clear();
            list.addAll(Arrays.asList((Object[]) new Gson().fromJson(json, Array.newInstance(type, 0).getClass())));
        };
    }

    /** Puts a record (JSON) into a list the stand-in keeps, as if it had been there before. */
    static void put(String name, String record, String json) throws Exception {
        list(name).add(new Gson().fromJson(json, record(record)));
    }

    private static Class<?> record(String simpleName) throws ClassNotFoundException {
        return Class.forName("server.Shop$" + simpleName, true, ShopServer.class.getClassLoader());
    }

    static int count(String name) throws Exception {
        return list(name).size();
    }

    /** A list the stand-in keeps (members, addrs, ...). */
    @SuppressWarnings("unchecked")
    private static List<Object> list(String name) throws Exception {
        return (List<Object>) field(field(Phone.backend(), "shop"), name);
    }

    /** A field of the stand-in member uid as it holds it now. */
    static Object held(int uid, String name) throws Exception {
        for (Object m : list("members")) {
            if ((int) field(m, "uid") == uid) return field(m, name);
        }
        throw new AssertionError("no member " + uid);
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** From the launcher to the main screen, as StartApp does. */
    static MainActivity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(StartActivity.class, launch).setup();
        Phone.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null || advance());
        if (WelcomeActivity.class.getName().equals(shadowOf(app()).peekNextStartedActivity().getComponent().getClassName())) {
            Phone.tap(Phone.next(WelcomeActivity.class), R.id.tvContinue);
        }
        return Phone.next(MainActivity.class);
    }

    /** The login screen as the app opens it: types phone and password, taps login and waits until it closes. */
    static void login(LoginActivity login, String phone, String password) {
        type(login, R.id.ed_login_account, phone);
        type(login, R.id.ed_login_password, password);
        Phone.tap(login, R.id.tv_login_activity_login);
        Phone.waitFor(login::isFinishing);
    }

    static void login(String phone) {
        login(Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup().get(), phone, "123456");
    }

    /** A screen started with the Intent the app builds for it, shown once its first answer is in. */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent, String shown) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        Phone.waitFor(() -> Phone.texts(c.get()).contains(shown));
        return c;
    }

    /** Back on a screen after the one it started closed: it pauses and resumes as on the phone, and shows text once reloaded. */
    static void back(ActivityController<?> c, String shown) {
        c.pause().resume();
        Phone.waitFor(() -> Phone.texts(c.get()).contains(shown));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the last toast, or "". */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps, past the app's double-tap guard, and returns the toast shown then. */
    static String tapToast(Activity a, int id) {
        Phone.idleFor(600);
        ShadowToast.reset();
        Phone.tap(a, id);
        return toast();
    }

    static void waitToast(String text) {
        Phone.waitFor(() -> text.equals(toast()));
    }

    static boolean advance() {
        Phone.idleFor(500);
        return false;
    }
}
