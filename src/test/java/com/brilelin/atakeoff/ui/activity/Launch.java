package com.brilelin.atakeoff.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.db.DBHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The app started as the launcher starts it, the way StartApp does (until Phone.launch() arrives), and a log-in. */
final class Launch {
    private Launch() { }

    /** Clears what the app keeps in statics between tests, then runs StartActivity (and the guide) to MainActivity. */
    static MainActivity main() {
        Phone.backend();
        for (Object[] f : new Object[][]{{MemberHelper.class, "memberInfo"}, {DBHelper.class, "dbHelper"},
                {WidgetHelp.class, "lastClickTime"}, {EventBus.class, "defaultInstance"}, {SPUtils.class, "SP_UTILS_MAP"}}) {
            try {
                java.lang.reflect.Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
                field.setAccessible(true);
                if (field.getType() == java.util.Map.class) ((java.util.Map<?, ?>) field.get(null)).clear();
                else field.set(null, field.getType() == long.class ? (Object) 0L : null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(StartActivity.class, launch).setup();
        Phone.waitFor(() -> next() != null || advance());
        if (WelcomeActivity.class.getName().equals(next().getComponent().getClassName())) {
            Phone.tap(Phone.next(WelcomeActivity.class), R.id.tvContinue);
        }
        MainActivity main = Phone.next(MainActivity.class);
        Phone.waitFor(() -> Phone.texts(main).contains("限时抢购") || advance());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;   // the permission request MainActivity makes at start
        }
        return main;
    }

    /** Logs the seed member in on the login screen the app opened. */
    static void logIn() {
        LoginActivity login = Phone.next(LoginActivity.class);
        login.etAccount.setText("13800000000");
        login.etPassword.setText("123456");
        Phone.tap(login, R.id.tv_login_activity_login);
        Phone.waitFor(login::isFinishing);
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The text of the last toast (utilcode shows it in its own view). */
    static String toast() {
        Phone.idleFor(10);
        View v = ShadowToast.getLatestToast().getView();
        return ((TextView) v.findViewById(android.R.id.message)).getText().toString();
    }

    static boolean advance() {
        Phone.idleFor(500);
        return false;
    }

    /** Taps a view and lets the double-click guard's window pass. */
    static void tap(Activity a, int id) {
        Phone.idleFor(600);
        Phone.tap(a, id);
    }
}
