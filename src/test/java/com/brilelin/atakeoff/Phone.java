package com.brilelin.atakeoff;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.db.DBHelper;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.StartActivity;
import com.brilelin.atakeoff.ui.activity.WelcomeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as the phone and its user: start the backend stand-in, launch screens, tap, type, wait, read the
 * screen, and read or change the stand-in's state. The job tests extend it: each test starts on a phone as after a
 * fresh install (statics of earlier tests cleared, the main screen's permissions allowed before), and the stand-in's
 * state is put back as it was after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Phone {
    /** What the main screen asks for at start. */
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static ShopServer backend;
    private static Runnable shopBack = () -> { };

    @Before
    public void freshPhone() {
        backend();
        ReflectionHelpers.setStaticField(MemberHelper.class, "memberInfo", null);
        ReflectionHelpers.setStaticField(DBHelper.class, "dbHelper", null);
        ReflectionHelpers.setStaticField(WidgetHelp.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);  // its re-enable post dies with the last test's looper
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(SPUtils.class, "SP_UTILS_MAP").clear();
        SPUtils.getInstance().clear();
        shadowOf(app()).grantPermissions(PERMISSIONS);
        shopBack = keepShop();
    }

    /** Puts the stand-in's state back as it was when the test began. */
    @After
    public void shopAsItWas() {
        shopBack.run();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The backend stand-in on 127.0.0.1; constant.Api reads its address from the atakeoff.api property. */
    public static synchronized ShopServer backend() {
        if (backend == null) {
            backend = ShopServer.start(0);
            System.setProperty("atakeoff.api", backend.url());
        }
        return backend;
    }

    /** A part of the stand-in's state (a field of server.Shop: members, goods, seed, ...), to read or change. */
    @SuppressWarnings("unchecked")
    public static <T> T shop(String name) {
        return (T) ReflectionHelpers.getField(ReflectionHelpers.getField(backend(), "shop"), name);
    }

    /** Adds a record (JSON) of the stand-in's type (Member, Flow, Goods, ...) to its list name. */
    public static void put(String name, String type, String json) throws Exception {
        Phone.<List<Object>>shop(name).add(new Gson().fromJson(json, Class.forName("server.Shop$" + type, true, ShopServer.class.getClassLoader())));
    }

    /** The first record of the stand-in's list name whose field key equals value, or null. */
    public static Object row(String name, String key, Object value) {
        return Phone.<List<?>>shop(name).stream().filter(r -> value.equals(field(r, key))).findFirst().orElse(null);
    }

    /** A field of a record of the stand-in (or of any object). */
    public static Object field(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }

    /** A field of the member the stand-in holds under this phone number. */
    public static Object held(String phone, String field) {
        return field(row("members", "phone", phone), field);
    }

    /** The code on the captcha image the app's session loaded last. */
    public static String captcha() {
        waitFor(() -> backend().captcha(MemberHelper.getSession()) != null);
        return backend().captcha(MemberHelper.getSession());
    }

    /** Each field of the stand-in's state as JSON, and what puts it back. */
    @SuppressWarnings("unchecked")
    private static Runnable keepShop() {
        Object shop = ReflectionHelpers.getField(backend(), "shop");
        Gson gson = new Gson();
        List<Runnable> back = new ArrayList<>();
        synchronized (shop) {
            for (Field f : shop.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType() == ShopServer.class) continue;
                f.setAccessible(true);
                Type type = f.getGenericType();
                String json = gson.toJson(ReflectionHelpers.getField(shop, f.getName()), type);
                back.add(() -> {
                    Object now = ReflectionHelpers.getField(shop, f.getName()), was = gson.fromJson(json, type);
                    if (now instanceof Collection) {
                        ((Collection<Object>) now).clear();
                        ((Collection<Object>) now).addAll((Collection<Object>) was);
                    } else if (now instanceof Map) {
                        ((Map<Object, Object>) now).clear();
                        ((Map<Object, Object>) now).putAll((Map<Object, Object>) was);
                    } else if (now instanceof JsonObject) {
                        new ArrayList<>(((JsonObject) now).keySet()).forEach(((JsonObject) now)::remove);
                        ((JsonObject) was).entrySet().forEach(e -> ((JsonObject) now).add(e.getKey(), e.getValue()));
                    } else {
                        ReflectionHelpers.setField(shop, f.getName(), was);
                    }
                });
            }
        }
        return () -> {
            synchronized (shop) {
                back.forEach(Runnable::run);
            }
        };
    }

    /** Runs the main looper (and its clock) until cond holds, while the backend answers; fails after 30 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** waitFor, while the app's time runs on (300 ms a round). */
    public static void until(BooleanSupplier cond) {
        waitFor(() -> {
            if (cond.getAsBoolean()) return true;
            idleFor(300);
            return false;
        });
    }

    /** Lets ms of the app's time pass on the main looper. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next screen the app started and the system has not brought up yet (past the system's permission requests), or null. */
    public static Intent started() {
        while (shadowOf(app()).peekNextStartedActivity() != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(shadowOf(app()).peekNextStartedActivity().getAction())) {
            shadowOf(app()).getNextStartedActivity();
        }
        return shadowOf(app()).peekNextStartedActivity();
    }

    /** The screen the app started last, brought up as the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = started();
        assertNotNull("no screen started", intent);
        shadowOf(app()).getNextStartedActivity();
        if (intent.getComponent() == null) {
            ResolveInfo to = app().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull("no screen takes " + intent, to);
            intent.setClassName(to.activityInfo.packageName, to.activityInfo.name);
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the app from its launcher entry through the splash (and the guide on a first start) to MainActivity. */
    public static MainActivity launch() {
        backend();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(StartActivity.class, intent).setup();
        until(() -> started() != null);
        if (WelcomeActivity.class.getName().equals(started().getComponent().getClassName())) {
            tap(next(WelcomeActivity.class), R.id.tvContinue);
        }
        return next(MainActivity.class);
    }

    /** Launches the app and waits until the home tab shows its data. */
    public static MainActivity home() {
        MainActivity main = launch();
        until(() -> texts(main).contains("限时抢购 ("));
        return main;
    }

    /** Logs phone in with password on the login screen the app has just opened, and waits until it closes. */
    public static void logIn(String phone, String password) {
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.ed_login_account, phone);
        type(login, R.id.ed_login_password, password);
        tap(login, R.id.tv_login_activity_login);
        waitFor(login::isFinishing);
    }

    /** Taps a view. */
    public static void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view once the app's double-tap guard lets a tap through again. */
    public static void tapLater(Activity activity, int id) {
        idleFor(600);
        tap(activity, id);
    }

    /** Taps the shown text (the nearest view around it that takes taps), past the double-tap guard, and lets a page change scroll. */
    public static void tapText(View root, String text) {
        idleFor(600);
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idleFor(1000);
    }

    /** Offline, the list's next page fails as it is scrolled to its end; back online, a tap on the footer asks for that page again. */
    public static void failPageThenTapFooter(RecyclerView list) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        until(() -> {  // scrolled again each round: a footer that comes back after the first layout is below the end
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).matches("(?s).*(加载失败，请点我重试|没有更多了).*");
        });
        shadowOf(cm).setActiveNetworkInfo(online);
        tapText(list, "加载失败，请点我重试");
    }

    public static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The text of the last toast, or "". */
    public static String toast() {
        idleFor(10);
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Taps, past the double-tap guard, and returns the toast shown then. */
    public static String tapToast(Activity a, int id) {
        idleFor(600);
        ShadowToast.reset();
        tap(a, id);
        return toast();
    }

    /** Types into the field of the dialog on top (a payment password, an amount) and taps its confirm button. */
    public static void enter(int field, String text, int confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(field)).setText(text);
        d.findViewById(confirm).performClick();
        idleFor(10);
    }

    /** The texts the window shows, one per line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts under a view, one per line (also those scrolled out of the window). */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
