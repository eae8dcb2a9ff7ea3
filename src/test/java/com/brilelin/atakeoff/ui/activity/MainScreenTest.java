/*
 * Robolectric tests of the app's main screen, built on the Phone base class. Every test except the
 * version comparison reaches MainActivity, either directly or through the splash and welcome
 * screens. The tests then act on its views, intents, permission callbacks and shadowed system
 * services. They check visible text, SPUtils values, toasts and which tab fragment is visible. The
 * shown helper walks the support fragment manager and keeps only a visible fragment, so tab checks
 * depend on what is on screen rather than on what was added. Location tests use the shadowed
 * LocationManager, and one also uses the Here geocoder shadow registered through @Config. The
 * offline test removes the active network before the splash and restores it before the retry.
 */
package com.brilelin.atakeoff.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.webkit.CookieManager;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.util.SecureUtil;
import com.brilelin.atakeoff.ui.fragment.HomeMarketingFragment;
import com.brilelin.atakeoff.ui.fragment.HomePageModuleFragment;
import com.brilelin.atakeoff.ui.fragment.MineFragment;
import com.brilelin.atakeoff.ui.fragment.TestFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J05..J10: the main screen (upgrade prompt, bottom tabs, tab by intent, location and permissions, offline hint, exit). */
public class MainScreenTest extends Phone {
    /**
     * Robolectric's application object, used to reach the location, connectivity and package
     * services and, through its shadow, to grant or deny permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The tab's fragment if it is the one shown. */
    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // A tab fragment that is added but hidden still appears in getFragments, so isVisible is
        // what picks out the tab that is actually on screen.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        // Null means no fragment of that type is visible, whether it was never added or is hidden
        // behind another tab.
        return null;
    }

    /** J05: a newer version on the stand-in brings up the upgrade popup; forced, it cannot be closed. */
    @Test
    public void upgradePromptForNewerVersion() throws Exception {
        // The seeded upgrade record is edited before launch, so the startup check sees 1.0.10,
        // which is newer than the app's 1.0.0 (asserted as app_version_name below), with force set
        // to 1.
        JsonObject upgrade = Phone.<JsonObject>shop("seed").getAsJsonObject("upgrade");
        upgrade.addProperty("version", "1.0.10");
        upgrade.addProperty("summary", "修复了若干问题");
        upgrade.addProperty("force", 1);
        MainActivity main = Phone.launch();
        // Polls for the popup instead of asserting right after launch, because it may appear only
        // once the upgrade data has arrived.
        Phone.waitFor(() -> main.llMainPop.isShown());
        assertEquals("1.0.10", main.tv_verson.getText().toString());
        assertEquals("修复了若干问题", main.tv_content.getText().toString());
        // With force 1 the close button stays hidden so the prompt cannot be dismissed, and
        // isUpdata is expected to report true.
        assertFalse(main.ivMainClose.isShown());
        assertTrue(main.isUpdata());
        // Tapping the popup with no browser to handle the download is expected to end in the toast
        // asking for one.
        main.ivMainPop.performClick();
        assertEquals("请下载浏览器", Phone.toast());
    }

    /** The comparison J05 rests on: numeric segments, a missing one counts as 0. */
    @Test
    public void upgradeComparison() {
        // Segments compare as numbers, not text: in the third segment 10 beats 9, although the
        // string 1.0.10 sorts before 1.0.9.
        assertTrue(SecureUtil.compareVersion("1.0.10", "1.0.9") > 0);
        assertTrue(SecureUtil.compareVersion("1.0.9", "1.0.10") < 0);
        // The first segment decides here, since 2 beats 1 even though the other side has more
        // segments.
        assertTrue(SecureUtil.compareVersion("2", "1.9.9") > 0);
        // Missing segments count as 0, so 1.0 is read as 1.0.0 and is equal rather than smaller.
        assertEquals(0, SecureUtil.compareVersion("1.0", "1.0.0"));
        // A non-numeric suffix such as -beta is expected to leave the segment equal to plain
        // 1.0.0.
        assertEquals(0, SecureUtil.compareVersion("1.0.0-beta", "1.0.0"));
        // A null version is expected to compare below any real one.
        assertTrue(SecureUtil.compareVersion("1.0.1", null) > 0);
    }

    /** J06: the tab bar as the stand-in sets it; tab 2 needs no login, tab 4 does; the tab-0 container goes home. */
    @Test
    public void bottomTabs() {
        MainActivity main = Phone.home();
        // The third tab's label comes from the tab-bar data rather than a fixed string, and the
        // next line checks that this data was cached in SPUtils under sp_tabbar_data.
        assertEquals("营销中心", main.tvTab3.getText().toString());
        assertTrue(SPUtils.getInstance().getString("sp_tabbar_data").contains("营销中心"));

        // Tab 2 opens without a login and hosts a WebView inside TestFragment; the next line
        // reaches into that view to check that the goods category list was loaded.
        Phone.tap(main, R.id.tv_tab2);
        Phone.idleFor(200);
        assertTrue(shadowOf((android.webkit.WebView) shown(main, TestFragment.class).getView().findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/wap/goods/classList"));
        // The clock is advanced between taps so each tab switch has settled before the next tap.
        Phone.idleFor(600);
        Phone.tap(main, R.id.ll_tab0);
        // Tapping the tab-0 container, not a label, returns to the home module fragment and hides
        // the web tab.
        assertNotNull(shown(main, HomePageModuleFragment.class));
        assertNull(shown(main, TestFragment.class));

        Phone.idleFor(600);
        // Tab 4 needs a member, so a logged-out tap on its icon leads to login; afterwards the
        // screen is still on home and the tab is tapped again through its container.
        Phone.tap(main, R.id.iv_tab4_normal);
        Phone.logIn("13800000000", "123456");
        assertNotNull(shown(main, HomePageModuleFragment.class));
        Phone.idleFor(600);
        Phone.tap(main, R.id.ll_tab4);
        // The mine tab's content arrives after a load, so the test waits for the member's display
        // name before checking the fragment.
        Phone.waitFor(() -> Phone.texts(main).contains("测试用户"));
        assertNotNull(shown(main, MineFragment.class));
        Phone.idleFor(600);
        Phone.tap(main, R.id.tv_tab3);
        assertNotNull(shown(main, HomeMarketingFragment.class));
    }

    /** J07: an intent with tab_index switches the tab; -1 keeps it. */
    @Test
    public void tabByIntent() {
        MainActivity main = Phone.home();
        // callActivityOnNewIntent delivers the intent to the running activity, as when it is
        // brought to the front again, rather than creating a second MainActivity.
        getInstrumentation().callActivityOnNewIntent(main, new Intent(main, MainActivity.class).putExtra("tab_index", 2));
        Phone.idleFor(200);
        assertNotNull(shown(main, TestFragment.class));
        // -1 is the keep-current value: the screen must stay on tab 2 and not fall back to home,
        // as the two assertions check.
        getInstrumentation().callActivityOnNewIntent(main, new Intent(main, MainActivity.class).putExtra("tab_index", -1));
        assertNotNull(shown(main, TestFragment.class));
        assertNull(shown(main, HomePageModuleFragment.class));
    }

    /** The platform's geocoder, answering with one address for any fix. */
    @Implements(Geocoder.class)
    public static class Here {
        /**
         * Reports that a geocoder backend is present, so code that checks isPresent first goes on
         * to call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Ignores the coordinates and max and always answers with one address, whose area,
            // locality and first line are what the location test reads back from SPUtils.
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("上海市");
            a.setLocality("上海市");
            a.setAddressLine(0, "上海市黄浦区南京东路1号");
            return Collections.singletonList(a);
        }
    }

    /** J08: asked for permissions at start; once allowed, the first fix is stored; the version is saved. */
    @Test
    @Config(shadows = Here.class)
    public void locationFixAfterPermissionsGranted() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled and given a last known fix, so the location code can use
        // that fix without waiting for an update.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2397);
        fix.setLongitude(121.4998);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // All permissions start denied, so launch must request them, and the fix can only be
        // stored after the grant below.
        shadowOf(app).denyPermissions(Phone.PERMISSIONS);

        MainActivity main = Phone.launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The grant is applied to the shadow application and then reported by calling
        // onRequestPermissionsResult by hand, because Robolectric does not call it on its own.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Phone.idleFor(1000);
        // Polls until an address is stored; the coordinates then come from the fix and the text
        // from the Here shadow.
        Phone.waitFor(() -> !SPUtils.getInstance().getString("addr_str").isEmpty());
        assertEquals("121.4998", SPUtils.getInstance().getString("longitude"));
        assertEquals("31.2397", SPUtils.getInstance().getString("latitude"));
        assertEquals("上海市黄浦区南京东路1号", SPUtils.getInstance().getString("addr_str"));
        assertEquals("上海市", SPUtils.getInstance().getString("location_city"));
        // The app's version name is also saved on this startup path.
        assertEquals("1.0.0", SPUtils.getInstance().getString("app_version_name"));
    }

    /** J08: a start with the permissions given runs one location service, which the main screen stops when it closes. */
    @Test
    public void oneLocationServiceAtStart() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);     // no fix yet: the service waits for one
        MainActivity main = Phone.launch();
        Phone.idleFor(1000);
        // Exactly one listener: a start with permissions already given must not register location
        // updates twice.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        main.finish();
        Phone.idleFor(100);
        // finish alone does not run onDestroy here, so the destroy callback is invoked explicitly,
        // and it must remove the listener, leaving none.
        getInstrumentation().callActivityOnDestroy(main);
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
    }

    /** J08: permissions refused: the user is told where to turn them on. */
    @Test
    public void permissionsDenied() {
        shadowOf(app).denyPermissions(Phone.PERMISSIONS);
        MainActivity main = Phone.launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Every entry is set to PERMISSION_DENIED, since a bare new int[] would mean granted.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals("请去手机设置里开启网络位置等相关权限", Phone.toast());
    }

    /** J01 offline and J09: started offline, the splash asks, the main screen shows the hint; tapping it once online loads home. */
    @Test
    public void offlineStartThenRetry() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current active network is kept so it can be restored later to simulate coming back
        // online.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Starts from the package's launch intent, as the launcher would, so StartActivity runs
        // its normal startup.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // Offline, the splash shows a dialog, and its neutral button lets startup continue.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Four seconds of clock let the splash time out and finish.
        Phone.idleFor(4000);
        assertTrue(start.isFinishing());
        // The welcome screen follows the splash, and its continue button opens the main screen.
        Phone.tap(Phone.next(WelcomeActivity.class), R.id.tvContinue);
        MainActivity main = Phone.next(MainActivity.class);
        assertEquals(main.getString(R.string.net_fail), main.tvHint.getText().toString());
        assertTrue(main.tvHint.isShown());
        Phone.tap(main, R.id.tv_tab2);          // the goods tab needs no login; offline the hint stays
        assertTrue(main.tvHint.isShown());
        Phone.idleFor(600);

        // The network is restored before the hint is tapped, so the retry hides the hint and the
        // home content with its flash-sale heading loads.
        shadowOf(cm).setActiveNetworkInfo(online);
        main.tvHint.performClick();
        assertFalse(main.tvHint.isShown());
        Phone.waitFor(() -> Phone.texts(main).contains("限时抢购 ("));
    }

    /** J10: Back twice within 3 s clears the web cookies and closes the app; once only warns. */
    @Test
    public void exitOnSecondBack() {
        MainActivity main = Phone.home();
        // A cookie is set first so the second Back can be shown to clear it.
        CookieManager.getInstance().setCookie("https://www.shop.example/", "sid=1");
        main.onBackPressed();
        assertEquals("再按一次退出程序", Phone.toast());
        assertFalse(main.isFinishing());
        // There is no clock advance between the two presses, so the second one falls inside the 3
        // s window and finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(CookieManager.getInstance().getCookie("https://www.shop.example/"));
    }
}
