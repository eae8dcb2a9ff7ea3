package com.brilelin.atakeoff.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.StartActivity;
import com.brilelin.atakeoff.ui.activity.UserMaskActivity;
import com.brilelin.atakeoff.ui.activity.WelcomeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** What the wallet, dividend and invite tests share: the way to the Mine tab (app start, login, tab 4) and list reading. */
final class Mine {
    private Mine() { }

    /** Launches the app logged out (as StartApp does), logs phone in through LoginActivity, opens the Mine tab and its guide. */
    static MainActivity open(String phone) {
        Phone.backend();
        ReflectionHelpers.setStaticField(MemberHelper.class, "memberInfo", null);
        ReflectionHelpers.setStaticField(WidgetHelp.class, "lastClickTime", 0L);
        SPUtils.getInstance().clear();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(StartActivity.class, launch).setup();
        Phone.waitFor(() -> started() != null || advance());
        if (WelcomeActivity.class.getName().equals(started().getComponent().getClassName())) {
            Phone.tap(Phone.next(WelcomeActivity.class), R.id.tvContinue);
        }
        MainActivity main = Phone.next(MainActivity.class);
        LoginActivity login = go(main, R.id.ll_tab4, LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_login_account)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_login_password)).setText("123456");
        Phone.tap(login, R.id.tv_login_activity_login);
        Phone.waitFor(login::isFinishing);
        UserMaskActivity mask = go(main, R.id.ll_tab4, UserMaskActivity.class);
        while (!mask.isFinishing()) Phone.tap(mask, R.id.tv_go_on);  // the last step shows the dividend popup
        Phone.waitFor(() -> Phone.texts(main).contains("【") || advance());
        return main;
    }

    /** Taps a view (past the double-tap guard) and returns the screen it started, once its texts show want. */
    static <T extends Activity> T go(Activity from, int id, Class<T> to, String... want) {
        Phone.idleFor(600);
        Phone.tap(from, id);
        started();
        T screen = Phone.next(to);
        for (String w : want) Phone.waitFor(() -> Phone.texts(screen).contains(w) || advance());
        return screen;
    }

    /** The next screen started, past the system's permission requests. */
    static Intent started() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) app.getNextStartedActivity();
        return app.peekNextStartedActivity();
    }

    static String toast() {
        Phone.idleFor(10);
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The list the user sees on the screen: of a pager of lists, the one on its current page. */
    static RecyclerView list(Activity a) {
        List<View> all = new java.util.ArrayList<>();
        find(a.getWindow().getDecorView(), all);
        for (View v : all) {
            if (!(v instanceof ViewPager)) continue;
            ViewPager pager = (ViewPager) v;
            for (int i = 0; i < pager.getChildCount(); i++) {
                List<View> in = new java.util.ArrayList<>();
                find(pager.getChildAt(i), in);
                RecyclerView rv = (RecyclerView) in.stream().filter(x -> x instanceof RecyclerView).findFirst().orElse(null);
                if (rv != null && (int) ReflectionHelpers.getField(pager.getChildAt(i).getLayoutParams(), "position") == pager.getCurrentItem()) return rv;
            }
        }
        return (RecyclerView) all.stream().filter(x -> x instanceof RecyclerView).findFirst().orElse(null);
    }

    private static void find(View v, List<View> out) {
        if (!v.isShown()) return;
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(Activity a) {
        RecyclerView rv = list(a);
        return rv == null ? java.util.Collections.emptyList() : ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /** Scrolls the list to its end (its load-more footer asks for the next page) until it holds n rows, and returns them. */
    static <T> List<T> all(Activity a, int n) {
        Phone.waitFor(() -> !rows(a).isEmpty() || advance());
        RecyclerView rv = list(a);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Phone.waitFor(() -> rows(a).size() >= n || advance());
        return rows(a);
    }

    /** The sorted ids of rows. */
    static List<Object> ids(List<?> rows) {
        return rows.stream().map(r -> field(r, "id")).sorted().collect(Collectors.toList());
    }

    /** Taps the shown text (a tab title, a radio button, a grid item). */
    static void tapText(Activity a, String text) {
        Phone.idleFor(600);
        View v = withText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in\n" + Phone.texts(a));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Phone.idleFor(1000);  // a pager's page change scrolls
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = withText(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** Types into the field of the dialog on top (the payment password, the rice amount) and taps its confirm button. */
    static void enter(int field, String text, int confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(text);
        d.findViewById(confirm).performClick();
        Phone.idleFor(10);
    }

    /** The message of the alert on top; answer taps its positive button when true. */
    static String alert(boolean answer) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        String msg = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        if (answer) d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idleFor(10);
        return msg;
    }

    /** The rows of one of the stand-in's tables (members, cards, coupons, products...), read as a look into the backend. */
    static List<?> table(String name) {
        return (List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(Phone.backend(), "shop"), name);
    }

    /** Puts a record (JSON) of the stand-in's type record (Flow, Coupon...) into one of its tables. */
    @SuppressWarnings("unchecked")
    static void put(String table, String record, String json) {
        ((List<Object>) table(table)).add(new com.google.gson.Gson().fromJson(json, ReflectionHelpers.loadClass(Mine.class.getClassLoader(), "server.Shop$" + record)));
    }

    static Object field(Object row, String name) {
        return ReflectionHelpers.getField(row, name);
    }

    /** The first row of the table whose key field equals value. */
    static Object row(String table, String key, Object value) {
        return table(table).stream().filter(r -> value.equals(field(r, key))).findFirst().orElse(null);
    }

    /** A field of the member the stand-in holds. */
    static Object held(String phone, String field) {
        return field(row("members", "phone", phone), field);
    }

    /** The ids of the cards the stand-in holds for the member. */
    static List<Object> cards(String phone) {
        return table("cards").stream().filter(c -> field(c, "uid").equals(held(phone, "uid"))).map(c -> field(c, "id")).collect(Collectors.toList());
    }

    /** Taps row i of the list on the screen, or its view child (a row's button) when child is not 0. */
    static void tapRow(Activity a, int i, int child) {
        list(a).scrollToPosition(i);
        Phone.idleFor(100);
        View row = list(a).findViewHolderForAdapterPosition(i).itemView;
        (child == 0 ? row : row.findViewById(child)).performClick();
        Phone.idleFor(10);
    }

    static boolean advance() {
        Phone.idleFor(300);
        return false;
    }
}
