package com.brilelin.atakeoff;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as the phone and its user: start the backend stand-in, launch screens, wait, read the screen. */
public final class Phone {
    private static ShopServer backend;

    private Phone() { }

    /** The backend stand-in on 127.0.0.1; constant.Api reads its address from the atakeoff.api property. */
    public static synchronized ShopServer backend() {
        if (backend == null) {
            backend = ShopServer.start(0);
            System.setProperty("atakeoff.api", backend.url());
        }
        return backend;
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

    /** Lets ms of the app's time pass on the main looper. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen the app started last, brought up as the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        if (intent.getComponent() == null) {
            android.content.pm.ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull("no screen takes " + intent, to);
            intent.setClassName(to.activityInfo.packageName, to.activityInfo.name);
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a view. */
    public static void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the window shows, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Launches the app from its launcher entry through the splash (and the guide on a first start) to MainActivity. */
    public static com.brilelin.atakeoff.ui.activity.MainActivity launch() {
        backend();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(com.brilelin.atakeoff.ui.activity.StartActivity.class, intent).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || pass(500));
        if (com.brilelin.atakeoff.ui.activity.WelcomeActivity.class.getName()
                .equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName())) {
            tap(next(com.brilelin.atakeoff.ui.activity.WelcomeActivity.class), R.id.tvContinue);
        }
        return next(com.brilelin.atakeoff.ui.activity.MainActivity.class);
    }

    private static boolean pass(long ms) {
        idleFor(ms);
        return false;
    }
}
