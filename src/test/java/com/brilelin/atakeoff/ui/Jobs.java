package com.brilelin.atakeoff.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.db.DBHelper;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the start, main-screen, home and web-tab jobs share: a clean phone, the stand-in's data, a login. */
public final class Jobs {
    private static final Map<String, JsonElement> seedKept = new HashMap<>();
    private static List<Object> goodsKept;

    /** What the main screen asks for at start; granted by reset(), as on a phone where the user allowed them before. */
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private Jobs() { }

    /** A phone as after a fresh install (statics of earlier tests cleared); the stand-in as seeded. */
    public static void reset() throws Exception {
        Phone.backend();
        restore();
        SPUtils.getInstance().clear();
        set(MemberHelper.class, "memberInfo", null);
        set(DBHelper.class, "dbHelper", null);
        set(WidgetHelp.class, "lastClickTime", 0L);
        set(DebouncingOnClickListener.class, "enabled", true);  // its re-enable post dies with the last test's looper
        set(EventBus.class, "defaultInstance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** Puts back what the tests changed in the stand-in. */
    public static void restore() throws Exception {
        for (Map.Entry<String, JsonElement> e : seedKept.entrySet()) seed().add(e.getKey(), e.getValue());
        seedKept.clear();
        if (goodsKept != null) {
            goods().clear();
            goods().addAll(goodsKept);
            goodsKept = null;
        }
    }

    /** The stand-in's seed entry key (launch, upgrade, popup, index, ...), to change; kept for restore(). */
    public static JsonObject seed(String key) throws Exception {
        if (!seedKept.containsKey(key)) seedKept.put(key, seed().get(key).deepCopy());
        return seed().getAsJsonObject(key);
    }

    /** Makes the stand-in fail (HTTP 500) on the endpoint that answers from this seed entry. */
    public static void breakSeed(String key) throws Exception {
        seed(key);
        seed().add(key, JsonNull.INSTANCE);
    }

    /** The stand-in's goods, to change; kept for restore(). */
    @SuppressWarnings("unchecked")
    public static List<Object> goods() throws Exception {
        List<Object> goods = (List<Object>) get(get(Phone.backend(), "shop"), "goods");
        if (goodsKept == null) goodsKept = new ArrayList<>(goods);
        return goods;
    }

    /** Adds n goods to a category of the stand-in. */
    public static void addGoods(int category, int n) throws Exception {
        Class<?> type = Class.forName("server.Shop$Goods", true, Phone.backend().getClass().getClassLoader());
        for (int i = 0; i < n; i++) {
            goods().add(new Gson().fromJson("{goods_id:" + (100 + i) + ",category_id:" + category + ",goods_name:'加购" + i
                    + "',price:'1.00',market_price:'2.00',pic:'img/g1.png'}", type));
        }
    }

    private static JsonObject seed() throws Exception {
        return (JsonObject) get(get(Phone.backend(), "shop"), "seed");
    }

    /** Logs in from the login screen the app has just opened, as seed member 13800000000. */
    public static void login() {
        LoginActivity login = Phone.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_login_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.ed_login_password)).setText("123456");
        Phone.tap(login, R.id.tv_login_activity_login);
        Phone.waitFor(login::isFinishing);
        assertTrue(MemberHelper.isLogin());
    }

    /** Launches the app and waits until the home tab shows its data. */
    public static MainActivity home() {
        MainActivity main = Phone.launch();
        Phone.waitFor(() -> Phone.texts(main).contains("限时抢购 ("));
        return main;
    }

    /** The text of the last toast, or "". */
    public static String toast() {
        Phone.idleFor(10);
        if (ShadowToast.getLatestToast() == null) return "";
        View v = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** Taps the shown text (the nearest view around it that takes taps). */
    public static void tapText(android.app.Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("nothing shows " + text, v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Phone.idleFor(10);
    }

    /** The url extra of the screen the app started last (a web page). */
    public static String openedUrl() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", i != null);
        return i.getStringExtra("url");
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static boolean shown(android.app.Activity a, int id) {
        return a.findViewById(id) != null && a.findViewById(id).isShown();
    }

    private static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
