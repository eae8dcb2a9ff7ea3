package com.brilelin.atakeoff.marketing;

import android.Manifest;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.fragment.HomeMarketingFragment;


import static org.robolectric.Shadows.shadowOf;

/** The way to the marketing tab (launcher, login as 13800000000, tab 3) and what the marketing tests read there. */
final class Market {
    static MainActivity main;

    private Market() { }

    /** Launches the app from its launcher entry, logs in from the marketing tab and opens it. */
    static MainActivity open() {
        login();
        Phone.tap(main, R.id.ll_tab3);
        return main;
    }

    /** Launches the app from its launcher entry and logs in from the marketing tab; the home tab stays. */
    static MainActivity login() {
        shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);   // the user allows what the app asks for
        main = Phone.launch();
        Phone.tapLater(main, R.id.ll_tab3);
        Phone.logIn("13800000000", "123456");
        Phone.idleFor(600);
        return main;
    }

    static HomeMarketingFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMarketingFragment) return (HomeMarketingFragment) f;
        }
        throw new AssertionError("no marketing tab");
    }

    /** The page of the marketing tab (0 goods, 1 recommended, 2 material), after tapping its title. */
    static View page(int index) {
        Phone.tapText(home().getView(), new String[]{"商品列表", "商品推荐", "营销素材"}[index]);
        return home().getChildFragmentManager().getFragments().get(index).getView();
    }

    /** The row of a list that shows the text (a line of its own), scrolled to it; waits for the list to show it. */
    static View row(View page, String text) {
        RecyclerView list = list(page);
        View[] hit = new View[1];
        Phone.until(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && hit[0] == null; i++) {
                list.scrollToPosition(i);
                Phone.idleFor(50);
                for (int j = 0; j < list.getChildCount() && hit[0] == null; j++) {
                    if (("\n" + Phone.texts(list.getChildAt(j))).contains("\n" + text + "\n")) hit[0] = list.getChildAt(j);
                }
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerView);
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
        ((Animation.AnimationListener) Phone.field(refresh, "mRefreshListener")).onAnimationEnd(null);
    }
}
