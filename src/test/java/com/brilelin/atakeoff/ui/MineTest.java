/*
 * Exercises the Mine tab's MineFragment from the app's start, logged in as a seed member,
 * comparing its views with the server's own answers and with the screens its taps start.
 * openMine() launches the app, logs in, reopens the tab, and stores the main activity and the
 * fragment found by tag five_tag in fields. The view, text and tap helpers read those fields, so
 * each test calls openMine first. Expected balances come from the server through api() and are
 * formatted by mi(). Started screens are read from the application's queue of started intents.
 */
package com.brilelin.atakeoff.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.event.ShowDialogEvent;
import com.brilelin.atakeoff.data.event.UpdateHeadEvent;
import com.brilelin.atakeoff.ui.activity.AccountSettingActivity;
import com.brilelin.atakeoff.ui.activity.DividendsActivity;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.MyWalletActivity;
import com.brilelin.atakeoff.ui.activity.QRCodeKitNoteActivity;
import com.brilelin.atakeoff.ui.activity.UserMaskActivity;
import com.brilelin.atakeoff.ui.activity.WebViewActivity;
import com.brilelin.atakeoff.ui.fragment.MineFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab (J27-J34, and J03 an ended session) from the app's start, logged in as a seed member. A phone-sized screen: the service list
 * (a RecyclerView in a ScrollView) lays out only the rows that fit the height left below the header.
 */
@Config(qualifiers = "w411dp-h891dp")
public class MineTest extends Phone {
    /**
     * main and mine are set only by openMine and stay null until it runs.
     */
    private MainActivity main;
    private MineFragment mine;

    /** From the app's start: logs in, opens "我的" and waits for the member's nick; returns what it started (the first-visit guide). */
    private Intent openMine(String phone, String nick) {
        main = Phone.launch();
        // The first tap, made while logged out, leads to the login screen. After logIn, the second
        // tap opens the fragment and, on a first visit, starts the guide whose intent is returned.
        Phone.tapLater(main, R.id.ll_tab4);
        Phone.logIn(phone, "123456");
        Phone.tapLater(main, R.id.ll_tab4);
        Intent guide = shadowOf(main).getNextStartedActivity();
        mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("five_tag");
        // text() returns null while the fragment has no view, so calling equals on the expected
        // nick copes with that while polling.
        Phone.waitFor(() -> nick.equals(text(R.id.tv_mine_name)));
        return guide;
    }

    /** The stand-in's answer (data) to api/name for the app's session. */
    private static JsonObject api(String name) throws Exception {
        // The session id is passed in the query, so the server answers for the same member the app
        // shows.
        try (InputStream in = new URL(Phone.backend().url() + "api/" + name + "?session_id=" + MemberHelper.getSession()).openStream()) {
            JsonElement data = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject().get("data");
            // Only the data member is returned. When it is missing or is not an object, the result
            // is null.
            return data instanceof JsonObject ? (JsonObject) data : null;
        }
    }

    private static String mi(JsonObject sum, String key) {
        // Scale 2 matches the two decimals on screen, so "12.5" becomes "12.50". setScale without
        // a rounding mode throws ArithmeticException if the value has more than two decimals.
        return new BigDecimal(sum.get(key).getAsString()).setScale(2).toPlainString();
    }

    private View view(int id) {
        return mine.getView().findViewById(id);
    }

    private String text(int id) {
        // Returns null instead of throwing while the fragment's view is gone, so it can be polled.
        return mine.getView() == null ? null : ((TextView) view(id)).getText().toString();
    }

    private void tap(int id) {
        // The fragment's view is clicked directly, with short idles before and after so that the
        // result of the previous step and of this click can settle.
        Phone.idleFor(600);
        view(id).performClick();
        Phone.idleFor(100);
    }

    private static int image(View v) {
        // Images are compared by the resource id their drawable was created from, as the
        // Robolectric shadow records it.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** The next screen started; its class and its url extra. */
    private static String started(Class<?> type) {
        // The start is read from the application's queue. A start of another class fails the
        // assertion, and no start at all throws a NullPointerException on getComponent.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    /** The guide, tapped through to its end. */
    private void throughTheGuide(Intent guide) {
        assertEquals(UserMaskActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is built from the intent the Mine tab started, so it gets the same extras.
        UserMaskActivity mask = Robolectric.buildActivity(UserMaskActivity.class, guide).setup().get();
        Phone.tap(mask, R.id.tv_go_on);   // hides the last mask
        Phone.tap(mask, R.id.tv_go_on);   // posts ShowDialogEvent and closes
        assertTrue(mask.isFinishing());
    }

    @Test
    public void j27_firstVisitGuide() {
        Intent guide = openMine("13800000001", "粉丝一号");
        assertEquals(UserMaskActivity.class.getName(), guide.getComponent().getClassName());
        assertFalse(SPUtils.getInstance().getBoolean("app_is_first_mine", true));
        UserMaskActivity mask = Robolectric.buildActivity(UserMaskActivity.class, guide).setup().get();
        // Opening the guide stores the app's version code under app_mask_code.
        assertEquals(AppUtils.getAppVersionCode(), SPUtils.getInstance().getInt("app_mask_code"));
        // Back does nothing on the guide, so it can only be left through its button.
        mask.onBackPressed();
        assertFalse(mask.isFinishing());
        // Tapping masks 3 and 1 hides them and switches the go-on button to its second image.
        Phone.tap(mask, R.id.iv_mask_3);
        Phone.tap(mask, R.id.iv_mask_1);
        assertEquals(View.GONE, mask.findViewById(R.id.iv_mask_3).getVisibility());
        assertEquals(View.GONE, mask.findViewById(R.id.iv_mask_1).getVisibility());
        assertEquals(R.drawable.bg_mask_btn_2, shadowOf(((ImageView) mask.findViewById(R.id.tv_go_on)).getDrawable()).getCreatedFromResId());
        // The main fragment's dividend popup stays hidden until the guide's last button closes the
        // guide, and then it shows.
        assertEquals(View.GONE, view(R.id.ll_main_pop).getVisibility());
        Phone.tap(mask, R.id.tv_go_on);
        assertTrue(mask.isFinishing());
        assertEquals(View.VISIBLE, view(R.id.ll_main_pop).getVisibility());
        assertFalse(SPUtils.getInstance().getBoolean("app_is_first_home", true));
    }

    @Test
    public void j28_memberCentreShowsTheMember() throws Exception {
        openMine("13800000000", "测试用户");
        JsonObject held = api("mine"), sum = held.getAsJsonObject("accountSum");   // balances may have moved in other tests
        assertEquals("【合伙人】", text(R.id.tv_mine_level));
        // Each amount is the server's value with two decimals, so the test holds whatever other
        // tests changed.
        assertEquals(mi(sum, "rice"), text(R.id.tv_yes_dami));
        assertEquals(mi(sum, "rice_locked"), text(R.id.tv_no_dami));
        assertEquals(mi(sum, "millet"), text(R.id.tv_yes_xiaomi));
        assertEquals(mi(sum, "millet_locked"), text(R.id.tv_no_xiaomi));
        assertEquals(View.VISIBLE, view(R.id.rl_lock_mi).getVisibility());
        // unlockable true shows the closed lock image and false shows the open one.
        assertEquals(held.get("unlockable").getAsBoolean() ? R.drawable.bg_lock_close : R.drawable.bg_lock_open,
                image(view(R.id.iv_lock_mi)));
        // The QR entry is visible for this member, who is at the partner level.
        assertEquals(View.VISIBLE, view(R.id.ll_mine_qr).getVisibility());   // level 50
        assertEquals(R.drawable.icon_default_head, image(view(R.id.iv_mine_user_portrait)));
        String shown = Phone.texts(main);
        assertTrue(shown, shown.matches("(?s).*我的订单\n查看更多\n待付款\n(\\d+\n)?全部订单\n常用服务\n收货地址.*"));   // a count shows when other tests left orders
        assertTrue(MemberHelper.isLogin());   // the stored member_info keeps the login
        assertEquals(1, MemberHelper.getMemberInfo().getNameAccept());
    }

    @Test
    public void j29_dividendPopup() {
        throughTheGuide(openMine("13800000001", "粉丝一号"));
        assertEquals(View.VISIBLE, view(R.id.ll_main_pop).getVisibility());
        // The left button opens the expectation page and the right one opens dividends, after
        // which the popup is hidden.
        tap(R.id.iv_button_left);
        assertEquals(H5.H5_EXPECT, started(WebViewActivity.class));
        tap(R.id.iv_button_right);
        started(DividendsActivity.class);
        assertEquals(View.GONE, view(R.id.ll_main_pop).getVisibility());
    }

    @Test
    public void j30_unlockMilletOncePerDay() throws Exception {
        openMine("13800000000", "测试用户");
        String locked = text(R.id.tv_no_xiaomi);
        tap(R.id.iv_lock_mi);
        // The wait ends once the locked amount on screen differs from the value read before the
        // tap.
        Phone.waitFor(() -> !locked.equals(text(R.id.tv_no_xiaomi)));   // reloaded after the unlock
        JsonObject sum = api("mine").getAsJsonObject("accountSum");
        // Some locked millet must have been released: the new locked amount must be strictly
        // smaller, for example 10.00 becoming 9.00.
        assertTrue(new BigDecimal(locked).compareTo(new BigDecimal(sum.get("millet_locked").getAsString())) > 0);
        assertEquals(mi(sum, "millet_locked"), text(R.id.tv_no_xiaomi));
        assertEquals(mi(sum, "millet"), text(R.id.tv_yes_xiaomi));
        assertEquals(R.drawable.bg_lock_open, image(view(R.id.iv_lock_mi)));
        // A second unlock on the same day is refused with 今天已经解锁过了.
        tap(R.id.iv_lock_mi);
        assertEquals("今天已经解锁过了", Phone.toast());
    }

    @Test
    public void j31_contractPopupUntilTheDividendPopupWasUsed() {
        SPUtils.getInstance().put("app_is_first_mine", false);   // a later visit: the guide was seen before
        openMine("13800000000", "测试用户");
        Phone.waitFor(() -> view(R.id.ll_contract_pop).getVisibility() == View.VISIBLE);
        // The popup names the member's level, and its contract text stays hidden.
        assertEquals("合伙人", text(R.id.tv_level_name));
        assertEquals(View.GONE, view(R.id.tv_contract).getVisibility());
        tap(R.id.iv_contract_pop);
        assertEquals(H5.H5_CONTRACTMANAGE, started(WebViewActivity.class));
        assertEquals(View.GONE, view(R.id.ll_contract_pop).getVisibility());
        // A refresh shows the contract popup again while the dividend popup has not been used.
        mine.onRefresh();   // pull to refresh
        Phone.waitFor(() -> view(R.id.ll_contract_pop).getVisibility() == View.VISIBLE);

        EventBusManager.getEventBust().post(new ShowDialogEvent(true));
        tap(R.id.iv_main_close);   // the dividend popup used: later refreshes leave the contract popup closed
        tap(R.id.iv_contract_close);
        // Changing the nick in the server's member row gives the refresh something visible to wait
        // for, so the popup is checked only after the reload.
        ReflectionHelpers.setField(Phone.row("members", "phone", "13800000000"), "nick", "新昵称");
        mine.onRefresh();
        Phone.waitFor(() -> "新昵称".equals(text(R.id.tv_mine_name)));
        assertEquals(View.GONE, view(R.id.ll_contract_pop).getVisibility());
    }

    @Test
    public void j32_serviceGridAndOrderList() {
        openMine("13800000001", "粉丝一号");
        // The guide's start is discarded, so the next start read belongs to the tap.
        shadowOf(main).getNextStartedActivity();
        Phone.tapText(mine.getView(), "收货地址");
        // The address row opens the member address page on the same server in a WebView.
        assertEquals(Phone.backend().url() + "wap/member/memberAddress", started(WebViewActivity.class));
        Phone.tapText(mine.getView(), "查看更多");
        Intent orders = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5.H5_ORDERLIST, orders.getStringExtra("url"));
        // The order list opens with browser_share false; the default of true would show if the
        // extra were missing.
        assertFalse(orders.getBooleanExtra("browser_share", true));
    }

    @Test
    public void j33_mineNavigation() {
        openMine("13800000000", "测试用户");
        tap(R.id.iv_setting);
        // The settings icon and the portrait both open the account settings screen.
        started(AccountSettingActivity.class);
        tap(R.id.iv_mine_user_portrait);
        started(AccountSettingActivity.class);
        tap(R.id.tv_mine_wallet);
        assertEquals(H5.H5_WALLETX, started(MyWalletActivity.class));
        tap(R.id.iv_qrCode);
        assertEquals(H5.H5_TOKER_QRCODE, started(QRCodeKitNoteActivity.class));
    }

    @Test
    public void j34_avatarRefresh() {
        openMine("13800000001", "粉丝一号");
        EventBusManager.getEventBust().post(new UpdateHeadEvent(Phone.backend().url() + "img/o1.png"));
        // The portrait leaves the default head once the event's URL image has loaded.
        Phone.waitFor(() -> image(view(R.id.iv_mine_user_portrait)) != R.drawable.icon_default_head);
    }

    @Test
    public void j03_anEndedSessionLogsOutAndTheEmptyViewRetriesThroughLogin() throws Exception {
        openMine("13800000001", "粉丝一号");
        // The guide's start is discarded, so the login start checked below is the one caused by
        // the ended session.
        shadowOf(main).getNextStartedActivity();
        api("logout");   // the server ends the session
        mine.onRefresh();
        Phone.waitFor(() -> view(R.id.ll_empty).getVisibility() == View.VISIBLE);
        Phone.waitToast("请先登录");
        assertFalse(MemberHelper.isLogin());
        // After the forced logout the uid reads "0".
        assertEquals("0", MemberHelper.getUid());
        started(LoginActivity.class);
        // While logged out, tapping the empty view leads to login instead of a plain reload.
        tap(R.id.ll_empty);   // "加载失败，点击重试" while logged out: the login
        Phone.logIn("13800000001", "123456");
        Phone.waitFor(() -> view(R.id.ll_empty).getVisibility() == View.GONE);   // LoginEvent reloads the member centre
        // After the new login the member centre shows this member again.
        assertEquals("粉丝一号", text(R.id.tv_mine_name));
    }
}
