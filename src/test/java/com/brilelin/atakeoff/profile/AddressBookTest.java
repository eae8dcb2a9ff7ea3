/*
 * Covers the address book, reached from the account settings and from the shop's order page,
 * together with its add and edit screen, its field checks and the region picker with its cached
 * region tree. Every test starts logged in as 13800000000 through @Before, and that member's seed
 * address is the one listing 张三. Most tests compare the joined screen texts or the shop's addrs
 * table with the expected result. Regions are chosen through pickRegion, which opens the picker
 * dialog, turns its wheels and confirms. The region tree is either fetched and written to
 * city_info.txt or read from that file when its stored versions match.
 */
package com.brilelin.atakeoff.profile;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.activity.AccountSettingActivity;
import com.brilelin.atakeoff.ui.activity.AddAddressManuallyActivity;
import com.brilelin.atakeoff.ui.activity.AddressPuActivity;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43-J45: the address book, reached from the profile, its add/edit screen and the region picker. */
public class AddressBookTest extends Phone {
    @Before
    public void memberLogsIn() {
        // LoginActivity is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK; logIn then completes it for the member.
        Phone.app().startActivity(new Intent(Phone.app(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Phone.logIn("13800000000", "123456");
    }

    /** The address book as the profile opens it. */
    private static AddressPuActivity book() {
        // AccountSettingActivity is built directly. Waiting for the phone number shows the profile
        // has loaded before its address entry is tapped.
        AccountSettingActivity s = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        Phone.waitFor(() -> Phone.texts(s).contains("13800000000"));
        Phone.tap(s, R.id.ll_addr);
        AddressPuActivity book = Phone.next(AddressPuActivity.class);
        // Waiting for the seed address ensures the list has loaded before rows are read.
        Phone.waitFor(() -> Phone.texts(book).contains("张三"));
        return book;
    }

    private static View row(AddressPuActivity book, int position) {
        RecyclerView list = book.findViewById(R.id.rc_address_pu);
        // findViewByPosition returns null for a row that is not laid out, so callers pass only
        // positions that are on screen.
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void j43ListsSetsTheDefaultAndDeletes() throws Exception {
        // A second address given as province, city and district codes, which the book shows as
        // region names.
        Phone.put("addrs", "Addr", "{id:2,uid:1,consigner:'李四',mobile:'13900000002',province:'440000',city:'440300',district:'440305',address:'科技园2号'}");
        AddressPuActivity book = book();
        // The whole text is the assertion message, so a mismatch shows what the screen listed. The
        // default row has the default marker before its region and no set-default button.
        assertTrue(Phone.texts(book), Phone.texts(book).contains("张\n张三\n13800000000\n默认北京市 北京市 朝阳区 建国路1号\n编辑\n删除\n"
                + "李\n李四\n13900000002\n广东省 深圳市 南山区 科技园2号\n设为默认\n编辑\n删除\n"));
        row(book, 0).performClick();
        // Opened from the profile, the book stays open when a row is tapped.
        assertFalse(book.isFinishing());
        row(book, 1).findViewById(R.id.tv_item_address_default).performClick();
        // Making the second address the default needs the alert confirmed. The default marker then
        // moves to its region.
        confirm();
        Phone.waitFor(() -> Phone.texts(book).contains("默认广东省"));
        assertTrue(Phone.texts(book).contains("张三\n13800000000\n北京市 北京市 朝阳区 建国路1号\n设为默认\n"));
        row(book, 0).findViewById(R.id.tv_address_delete).performClick();
        // Deleting the seed address is also confirmed, after which the shop keeps a single
        // address.
        confirm();
        Phone.waitFor(() -> !Phone.texts(book).contains("张三"));
        assertEquals(1, Phone.<List<?>>shop("addrs").size());
    }

    /** The shop's order page in the web container. */
    private static WebViewActivity orderPage() {
        // The order page is loaded from the local backend's URL.
        return Robolectric.buildActivity(WebViewActivity.class, new Intent(Phone.app(), WebViewActivity.class)
                .putExtra("url", Phone.backend().url() + "wap/order/pay")).setup().get();
    }

    /** The page's link to the address book, as the page calls it; the book opens listing 张三. */
    private static AddressPuActivity bookFrom(WebView page) {
        ((WebViewActivity) shadowOf(page).getJavascriptInterface("android")).appOpenNavPage("kitnote://address");
        // The javascript interface named android is the WebViewActivity itself. Its call starts
        // the book asynchronously, hence the wait for a started activity.
        Phone.waitFor(() -> shadowOf(Phone.app()).peekNextStartedActivity() != null);
        AddressPuActivity book = Phone.next(AddressPuActivity.class);
        Phone.waitFor(() -> Phone.texts(book).contains("张三"));
        return book;
    }

    @Test
    public void j43ChoosesAnAddressForAnOrder() {
        WebViewActivity order = orderPage();
        WebView page = order.findViewById(R.id.webView_activity_banner_activity);
        AddressPuActivity book = bookFrom(page);
        // A book opened from the page carries from_browser, which makes a row tap choose an
        // address.
        assertTrue(book.getIntent().getBooleanExtra("from_browser", false));
        row(book, 0).performClick();
        Phone.waitFor(book::isFinishing);
        // Choosing the seed address closes the book and sends its id, 1, back to the page as a
        // JavaScript call.
        assertEquals("javascript:appSendAddressId(1)", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void j44AddsAndEditsAnAddress() throws Exception {
        AddressPuActivity book = book();
        Phone.idleFor(600);
        Phone.tap(book, R.id.bt_address_pu_add);
        AddAddressManuallyActivity add = Phone.next(AddAddressManuallyActivity.class);
        Phone.type(add, R.id.et_add_address_name, "王五");
        Phone.type(add, R.id.et_add_address_phone, "13700000003");
        // With no rows given, the picker keeps each wheel's first entry.
        assertEquals("北京市-北京市-东城区", pickRegion(add));
        Phone.type(add, R.id.et_add_address_details, "长安街3号");
        Phone.idleFor(600);
        Phone.tap(add, R.id.tv_add_address_save);
        Phone.waitToast("新增成功");
        // Saving a new address toasts and closes the add screen, and the book then lists the new
        // row.
        assertTrue(add.isFinishing());
        Phone.waitFor(() -> Phone.texts(book).contains("王五\n13700000003\n北京市 北京市 东城区 长安街3号\n"));

        // Row 1 is the new address, listed after the seed one.
        row(book, 1).findViewById(R.id.tv_address_change).performClick();
        AddAddressManuallyActivity edit = Phone.next(AddAddressManuallyActivity.class);
        assertTrue(Phone.texts(edit).contains("修改地址"));
        // Moving each of the three wheels to index 1 selects the second province, its second city
        // and that city's second district.
        assertEquals("广东省-深圳市-南山区", pickRegion(edit, 1, 1, 1));
        Phone.idleFor(600);
        Phone.tap(edit, R.id.tv_add_address_save);
        Phone.waitToast("修改成功");
        Phone.waitFor(() -> Phone.texts(book).contains("王五\n13700000003\n广东省 深圳市 南山区 长安街3号\n"));
        // Still two addresses, since the edit changed the row in place.
        assertEquals(2, Phone.<List<?>>shop("addrs").size());
    }

    /** J44: the default address saved as it was stays the default, and no telephone is sent that the user did not give. */
    @Test
    public void theDefaultAddressSavedUnchangedStaysTheDefault() {
        AddressPuActivity book = book();
        row(book, 0).findViewById(R.id.tv_address_change).performClick();
        AddAddressManuallyActivity edit = Phone.next(AddAddressManuallyActivity.class);
        Phone.idleFor(600);
        Phone.tap(edit, R.id.tv_add_address_save);
        Phone.waitToast("修改成功");
        Object addr = Phone.row("addrs", "id", 1);
        // Saving the default address unchanged keeps is_default at 1.
        assertEquals(1, Phone.field(addr, "is_default"));
        // phone stays empty because no telephone was entered.
        assertEquals("", Phone.field(addr, "phone"));
    }

    /** J43 from an order page: the last address deleted and a new one added, back keeps the order page. */
    @Test
    public void backAfterTheLastAddressIsReplacedKeepsTheOrderPage() {
        WebViewActivity order = orderPage();
        AddressPuActivity book = bookFrom(order.findViewById(R.id.webView_activity_banner_activity));
        // The book's only address is deleted and a new one added, both while it was opened from
        // the order page.
        row(book, 0).findViewById(R.id.tv_address_delete).performClick();
        confirm();
        Phone.waitFor(() -> !Phone.texts(book).contains("张三"));
        Phone.idleFor(600);
        Phone.tap(book, R.id.bt_address_pu_add);
        AddAddressManuallyActivity add = Phone.next(AddAddressManuallyActivity.class);
        Phone.type(add, R.id.et_add_address_name, "王五");
        Phone.type(add, R.id.et_add_address_phone, "13700000003");
        pickRegion(add);
        Phone.type(add, R.id.et_add_address_details, "长安街3号");
        Phone.idleFor(600);
        Phone.tap(add, R.id.tv_add_address_save);
        Phone.waitFor(() -> Phone.texts(book).contains("王五"));
        book.onBackPressed();
        Phone.idleFor(300);
        // Backing out of the book must not finish the order page underneath.
        assertFalse(order.isFinishing());
    }

    @Test
    public void j45FetchesTheRegionTreeIntoCityInfo() throws Exception {
        // address_type 1 opens the add screen directly. Picking a region makes it fetch the tree.
        pickRegion(Robolectric.buildActivity(AddAddressManuallyActivity.class, new Intent(Phone.app(), AddAddressManuallyActivity.class)
                .putExtra("address_type", 1)).setup().get());
        // The \A delimiter makes Scanner return the whole file as one token.
        String cached = new Scanner(Phone.app().openFileInput("city_info.txt"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(cached, cached.matches("\\[\\{.*\"areaName\":\"北京市\".*\\].*"));
        // The county object may be written with its keys in either order, so both orders are
        // accepted.
        assertTrue(cached, cached.contains("\"counties\":[{\"areaName\":\"东城区\",\"areaId\":\"110101\"}")
                || cached.contains("\"counties\":[{\"areaId\":\"110101\",\"areaName\":\"东城区\"}"));
        // After a fetch, the stored local version is 1.
        assertEquals(1, SPUtils.getInstance().getInt("city_version_loc"));
    }

    @Test
    public void regionsComeFromCityInfoWhileItsVersionIsCurrent() throws Exception {
        // Mode 0 is MODE_PRIVATE. The file names regions that exist nowhere else, so seeing them
        // proves the cache was read.
        try (FileOutputStream o = Phone.app().openFileOutput("city_info.txt", 0)) {
            o.write("[{areaId:'1',areaName:'缓存省',cities:[{areaId:'2',areaName:'缓存市',counties:[{areaId:'3',areaName:'缓存区'}]}]}]".getBytes("UTF-8"));
        }
        // With the local and network versions equal, the picker reads the file instead of
        // fetching.
        SPUtils.getInstance().put("city_version_loc", 1);
        SPUtils.getInstance().put("city_version_net", 1);
        assertEquals("缓存省-缓存市-缓存区", pickRegion(Robolectric.buildActivity(AddAddressManuallyActivity.class,
                new Intent(Phone.app(), AddAddressManuallyActivity.class)).setup().get()));
    }

    @Test
    public void anAddressIsCheckedFieldByFieldBeforeItIsSent() throws Exception {
        AddAddressManuallyActivity add = Robolectric.buildActivity(AddAddressManuallyActivity.class,
                new Intent(Phone.app(), AddAddressManuallyActivity.class).putExtra("address_type", 1)).setup().get();
        // Checks run field by field in a fixed order: name, phone, region, details. Each tap
        // reports only the first missing or bad field.
        assertEquals("请输入收货人姓名", Phone.tapToast(add, R.id.tv_add_address_save));
        Phone.type(add, R.id.et_add_address_name, "王五");
        // A ten-digit phone is rejected as malformed.
        Phone.type(add, R.id.et_add_address_phone, "1370000000");
        assertEquals("请输入正确的手机号码", Phone.tapToast(add, R.id.tv_add_address_save));
        Phone.type(add, R.id.et_add_address_phone, "13700000003");
        assertEquals("请选择所在地区", Phone.tapToast(add, R.id.tv_add_address_save));
        pickRegion(add);
        assertEquals("请输入详细地址", Phone.tapToast(add, R.id.tv_add_address_save));
        assertFalse(add.isFinishing());
        // No save went out, so the shop still holds only the seed address.
        assertEquals(1, Phone.<List<?>>shop("addrs").size());
    }

    @Test
    public void anEmptyAddressBookOpensTheAddScreen() {
        Phone.app().startActivity(new Intent(Phone.app(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Member 13800000001 has no addresses. Opening the book therefore sends the member
        // straight to the add screen with address_type 1.
        Phone.logIn("13800000001", "123456");
        Robolectric.buildActivity(AddressPuActivity.class, new Intent(Phone.app(), AddressPuActivity.class)).setup();
        Phone.waitFor(() -> shadowOf(Phone.app()).peekNextStartedActivity() != null);
        assertEquals(1, Phone.next(AddAddressManuallyActivity.class).getIntent().getIntExtra("address_type", 0));
    }

    private static void confirm() {
        // Taps the positive button of the latest alert, the confirmation that set-default and
        // delete ask for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /** Taps the region field, turns the wheels of the picker that opens to the given rows, confirms and returns the region shown. */
    private static String pickRegion(AddAddressManuallyActivity a, int... rows) {
        // Idles before the tap, as before other taps here, and waits until the dialog shows with
        // its wheels found.
        Phone.idleFor(600);
        Phone.tap(a, R.id.tv_province);
        List<View> wheels = new ArrayList<>();
        // all() fills wheels as a side effect, and the wait ends on the first pass that finds a
        // NumberPicker.
        Phone.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, wheels).isEmpty());
        for (int i = 0; i < rows.length; i++) {
            NumberPicker wheel = (NumberPicker) wheels.get(i);
            int from = wheel.getValue();
            wheel.setValue(rows[i]);
            // setValue does not notify the listener, so the listener is called by hand with the
            // old and new value, letting the following wheels reload.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, from, rows[i]);
        }
        for (View v : all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            // Every TextView whose text equals the confirm label is clicked.
            if ("确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
        Phone.idleFor(100);
        // The region field shows the choice joined with hyphens.
        return ((TextView) a.findViewById(R.id.tv_province)).getText().toString();
    }

    private static List<View> all(View v, Class<?> type, List<View> out) {
        // Unlike the search in Mine, this walk also collects hidden views, matching any view of
        // the given type.
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }
}
