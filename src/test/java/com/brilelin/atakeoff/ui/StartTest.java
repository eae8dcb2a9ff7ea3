package com.brilelin.atakeoff.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.StartActivity;
import com.brilelin.atakeoff.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 splash with the launch ad, J02 guide pages on a first start. */
public class StartTest extends Phone {

    private static StartActivity splash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    /** J01: the launch ad counts down from the stand-in's timeNum (3) and then leaves; the old location is cleared. */
    @Test
    public void splashCountsDownTheLaunchAdThenLeaves() {
        SPUtils.getInstance().put("addr_str", "old place");
        StartActivity start = splash();
        assertEquals("", SPUtils.getInstance().getString("addr_str"));
        TextView label = start.findViewById(R.id.tv_time_down);
        Phone.waitFor(() -> label.isShown() && "跳过 3".equals(label.getText().toString()));
        Phone.idleFor(1000);
        assertEquals("跳过 2", label.getText().toString());
        Phone.idleFor(1500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Phone.idleFor(600);
        assertTrue(start.isFinishing());
        Phone.next(WelcomeActivity.class);
    }

    /** J02: on a first start the guide runs to its last page, whose button opens the main screen; the next start skips it. */
    @Test
    public void guideOnFirstStartOnly() {
        Phone.tap(splash(), R.id.tv_time_down);
        WelcomeActivity guide = Phone.next(WelcomeActivity.class);
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(3);
        assertFalse(guide.findViewById(R.id.tvContinue).isShown());
        Phone.idleFor(200);
        Phone.tap(guide, R.id.tvToMain);
        assertTrue(guide.isFinishing());
        Phone.next(MainActivity.class);
        Phone.idleFor(1000);
        Phone.tap(splash(), R.id.tv_time_down);
        Phone.next(MainActivity.class);
    }
}
