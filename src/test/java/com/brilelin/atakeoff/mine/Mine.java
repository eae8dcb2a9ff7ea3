package com.brilelin.atakeoff.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.UserMaskActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/** What the wallet, dividend and invite tests share: the way to the Mine tab (app start, login, tab 4) and list reading. */
final class Mine {
    private Mine() { }

    /** Launches the app logged out, logs phone in through LoginActivity, opens the Mine tab and its guide. */
    static MainActivity open(String phone) {
        MainActivity main = Phone.launch();
        Phone.tapLater(main, R.id.ll_tab4);
        Phone.logIn(phone, "123456");
        UserMaskActivity mask = go(main, R.id.ll_tab4, UserMaskActivity.class);
        while (!mask.isFinishing()) Phone.tap(mask, R.id.tv_go_on);  // the last step shows the dividend popup
        Phone.until(() -> Phone.texts(main).contains("【"));
        return main;
    }

    /** Taps a view (past the double-tap guard) and returns the screen it started, once its texts show want. */
    static <T extends Activity> T go(Activity from, int id, Class<T> to, String... want) {
        Phone.tapLater(from, id);
        T screen = Phone.next(to);
        for (String w : want) Phone.until(() -> Phone.texts(screen).contains(w));
        return screen;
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
        Phone.until(() -> !rows(a).isEmpty());
        RecyclerView rv = list(a);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Phone.until(() -> rows(a).size() >= n);
        return rows(a);
    }

    /** Pulls the list on the screen down: its SwipeRefreshLayout tells its listener, as on a user's pull. */
    static void pull(Activity a) {
        ViewParent v = list(a).getParent();
        while (!(v instanceof SwipeRefreshLayout)) v = v.getParent();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(v, "mListener").onRefresh();
        Phone.idleFor(10);
    }

    /** The sorted ids of rows. */
    static List<Object> ids(List<?> rows) {
        return rows.stream().map(r -> Phone.field(r, "id")).sorted().collect(Collectors.toList());
    }

    /** The message of the alert on top; answer taps its positive button when true. */
    static String alert(boolean answer) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        String msg = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        if (answer) d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idleFor(10);
        return msg;
    }

    /** The ids of the cards the stand-in holds for the member. */
    static List<Object> cards(String phone) {
        return Phone.<List<?>>shop("cards").stream().filter(c -> Phone.field(c, "uid").equals(Phone.held(phone, "uid")))
                .map(c -> Phone.field(c, "id")).collect(Collectors.toList());
    }

    /** Taps row i of the list on the screen, or its view child (a row's button) when child is not 0. */
    static void tapRow(Activity a, int i, int child) {
        list(a).scrollToPosition(i);
        Phone.idleFor(100);
        View row = list(a).findViewHolderForAdapterPosition(i).itemView;
        (child == 0 ? row : row.findViewById(child)).performClick();
        Phone.idleFor(10);
    }
}
