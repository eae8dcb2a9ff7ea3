package com.brilelin.atakeoff.marketing;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.StartActivity;
import com.brilelin.atakeoff.ui.activity.WelcomeActivity;
import com.brilelin.atakeoff.ui.fragment.HomeMarketingFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The way to the marketing tab (launcher, login as 13800000000, tab 3) and what the marketing tests read there. */
final class Market {
    static ActivityController<MainActivity> main;

    private Market() { }

    /** Launches the app from its launcher entry, logs in from the marketing tab and opens it. */
    static MainActivity open() throws Exception {
        login();
        Phone.tap(main.get(), R.id.ll_tab3);
        return main.get();
    }

    /** Launches the app from its launcher entry and logs in from the marketing tab; the home tab stays. */
    static MainActivity login() throws Exception {
        Phone.backend();
        SPUtils.getInstance().clear();   // a first start, logged out (SPUtils and MemberHelper outlive a test)
        set(MemberHelper.class, "memberInfo", null);
        set(WidgetHelp.class, "lastClickTime", 0L);   // the clock starts again with each test
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);   // the user allows what the app asks for
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(StartActivity.class, launch).setup();
        Phone.waitFor(() -> next() != null || idle(500));
        if (WelcomeActivity.class.getName().equals(next().getComponent().getClassName())) {
            Phone.tap(Phone.next(WelcomeActivity.class), R.id.tvContinue);
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Phone.idleFor(600);
        Phone.tap(main.get(), R.id.ll_tab3);
        LoginActivity login = Phone.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_login_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.ed_login_password)).setText("123456");
        Phone.tap(login, R.id.tv_login_activity_login);
        Phone.waitFor(login::isFinishing);
        Phone.idleFor(600);
        return main.get();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Waits while the app's time runs on, until cond holds. */
    static void until(BooleanSupplier cond) {
        Phone.waitFor(() -> cond.getAsBoolean() || idle(100));
    }

    static boolean idle(long ms) {
        Phone.idleFor(ms);
        return false;
    }

    static HomeMarketingFragment home() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMarketingFragment) return (HomeMarketingFragment) f;
        }
        throw new AssertionError("no marketing tab");
    }

    /** The page of the marketing tab (0 goods, 1 recommended, 2 material), after tapping its title. */
    static View page(int index) {
        tapText(home().getView(), new String[]{"商品列表", "商品推荐", "营销素材"}[index]);
        return home().getChildFragmentManager().getFragments().get(index).getView();
    }

    /** The row of a list that shows the text, scrolled to it; waits for the list to show it. */
    static View row(View page, String text) {
        RecyclerView list = list(page);
        View[] hit = new View[1];
        until(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && hit[0] == null; i++) {
                list.scrollToPosition(i);
                Phone.idleFor(50);
                for (int j = 0; j < list.getChildCount() && hit[0] == null; j++) {
                    if (find(list.getChildAt(j), text) != null) hit[0] = list.getChildAt(j);
                }
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    /** The texts under a view, one per line (also those scrolled out of the window). */
    static String texts(View v) {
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

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();   // as a touch goes
        v.performClick();
        Phone.idleFor(600);
    }

    /** A finger pulls the list down from its top edge and lets go. */
    static void pull(View refresh) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 20, 0));
        for (int y = 60; y <= 900; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 200, 900, 0));
        Phone.idleFor(1000);
        // The spinner's animation has ended, but Robolectric does not call View.onAnimationEnd, where the layout
        // tells its listener: pass that call on as the platform would.
        ((Animation.AnimationListener) field(refresh, "mRefreshListener")).onAnimationEnd(null);
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : texts(toast.getView());
    }

    /** A part of the backend stand-in's state (a field of its server.Shop). */
    @SuppressWarnings("unchecked")
    static <T> T held(String name) throws Exception {
        return (T) field(field(Phone.backend(), "shop"), name);
    }

    static Object field(Object o, String name) {
        try {
            Class<?> c = o.getClass();
            while (c.getSuperclass() != null && !java.util.Arrays.stream(c.getDeclaredFields()).anyMatch(x -> x.getName().equals(name))) c = c.getSuperclass();
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a field of o, or a static one of the class o. */
    static void set(Object o, String name, Object value) throws Exception {
        Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
