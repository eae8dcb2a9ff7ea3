/*
 * Robolectric tests of the app's web container, WebViewActivity. Before each test it is opened
 * from the home tab's flash-sale link, after coordinates are put in SPUtils. Two handles are kept:
 * web for its views and WebView shadow, and page for the object registered as the android
 * JavaScript interface, whose methods the tests call as a page would. Checks go through the
 * ShadowWebView for loaded URLs, extra headers, reloads and back steps, through started intents
 * for screens the bridge opens, and through MediaStore output streams registered on the shadow
 * resolver for saved images.
 */
package com.brilelin.atakeoff.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.constant.H5;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J65-J69: the web container, opened from the home tab's 限时抢购 更多 (a shop page on the app's host). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)     // MediaStore decodes the saved image
public class WebViewTest extends Phone {
    private WebViewActivity web;
    private WebViewActivity page;      // the bridge object the page calls ("android")

    @Before
    public void open() {
        MainActivity main = Phone.home();
        // These coordinates are read back by the header test as kitnote-latitude and
        // kitnote-longitude.
        SPUtils.getInstance().put("latitude", "39.9");    // where the location service put the phone
        SPUtils.getInstance().put("longitude", "116.4");
        Phone.tap(main, R.id.tv_purchase_more);
        web = Phone.next(WebViewActivity.class);
        // Fetches what the activity registered under the name the page uses for the bridge.
        page = (WebViewActivity) shadowOf(web.webView).getJavascriptInterface("android");
    }

    private ShadowWebView view() {
        return shadowOf(web.webView);
    }

    /** The phone's gallery: what the MediaStore inserts write, by row (the providers of a phone are not here). */
    private static List<ByteArrayOutputStream> gallery() {
        List<ByteArrayOutputStream> images = new ArrayList<>();
        // Inserts through the shadow resolver write to whatever stream is registered for the
        // returned URI.
        ShadowContentResolver media = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Ids start at 1, so the first insert fills images.get(0) and the second fills
        // images.get(1); a third insert has no stream registered.
        media.setNextDatabaseIdForInserts(1);
        for (int id = 1; id <= 2; id++) {
            images.add(new ByteArrayOutputStream());
            media.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), images.get(id - 1));
        }
        return images;
    }

    private static String whatStarted() {
        Phone.idleFor(100);
        // Describes an explicit intent by class and tab_index (-1 when absent), and any other
        // intent by action and data; if nothing was started the null intent throws.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i.getComponent() != null ? i.getComponent().getShortClassName() + " " + i.getIntExtra("tab_index", -1)
                : i.getAction() + " " + i.getData();
    }

    @Test
    public void j65PageLoadedWithTheAppHeadersTitledAndClosed() {
        // The container starts on the flash-sale list page.
        assertEquals(H5.H5_ROBLIST, view().getLastLoadedUrl());
        Map<String, String> h = view().getLastAdditionalHttpHeaders();
        assertEquals("1.0", h.get("Api-Version"));
        assertEquals(MemberHelper.getSession(), h.get("Session-ID"));
        // A page on the app's host gets exactly six extra headers; the four joined below are UID
        // (0 while logged out), the app id and the stored coordinates.
        assertEquals(6, h.size());
        assertEquals("0|YOUR_APP_ID|39.9|116.4", h.get("UID") + "|" + h.get("App-ID") + "|" + h.get("kitnote-latitude") + "|" + h.get("kitnote-longitude"));

        // The title reported by the chrome client becomes the title bar text.
        view().getWebChromeClient().onReceivedTitle(web.webView, "限时抢购");
        assertEquals("限时抢购", web.tvTitleBar.getText().toString());
        Phone.tapLater(web, R.id.tv_close);
        assertTrue(web.isFinishing());
    }

    @Test
    public void j66BridgeMethodsDoWhatThePageAsks() {
        page.appShowToast("已领取");
        assertEquals("已领取", Phone.toast());
        page.isShowShareImg(1);
        page.appHideNavBar();
        page.appCanRefresh(0);
        // The 600 ms idle lets the share button, hidden title bar and disabled pull-to-refresh
        // take effect before they are checked.
        Phone.idleFor(600);
        assertEquals(View.VISIBLE, web.tvRight.getVisibility());
        assertEquals(View.GONE, web.rlTitleBar.getVisibility());
        assertFalse(web.refresh.isEnabled());

        // The custom-scheme link maps to the main screen's tab 2.
        page.appOpenNavPage("kitnote://distributioncentre");
        assertEquals(".ui.activity.MainActivity 2", whatStarted());
        page.appOpenMyMine();
        assertEquals(".ui.activity.MainActivity 4", whatStarted());
        page.appOpenMyWallet();
        assertEquals(".ui.activity.LoginActivity -1", whatStarted());     // the wallet needs a member
        page.appOpenCallCenter("4008001234");
        // The number goes into a tel: URI with the dial action, so the user still places the call.
        assertEquals(Intent.ACTION_DIAL + " tel:4008001234", whatStarted());
        // The contact JSON becomes an insert intent whose name and phone extras are checked below.
        page.appSaveContacts("{\"name\":\"张三\",\"job\":\"店长\",\"company\":\"好店\",\"email\":\"z@shop.example\",\"phone\":\"13800000000\"}");
        Phone.idleFor(100);
        Intent contact = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT + " 张三 13800000000", contact.getAction() + " "
                + contact.getStringExtra(ContactsContract.Intents.Insert.NAME) + " " + contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // Opening within reloads the same WebView rather than starting a new screen.
        page.appOpenUrlWithIn(H5.H5_EXPECT);
        Phone.idleFor(200);
        assertEquals(H5.H5_EXPECT, view().getLastLoadedUrl());
        // appIndex goes to tab 0 and finishes the container.
        page.appIndex();
        assertEquals(".ui.activity.MainActivity 0", whatStarted());
        assertTrue(web.isFinishing());
    }

    /** J66: a link the page hands to appOpenNavPage opens only the app's own screens. */
    @Test
    public void navPageLinksStayWithTheAppsOwnScreens() {
        page.appOpenNavPage("https://shop.example.net/pay");
        Phone.idleFor(100);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Either nothing starts, or the intent is limited to this app's package.
        assertTrue(i == null || RuntimeEnvironment.getApplication().getPackageName().equals(i.getPackage()));
    }

    @Test
    public void j67ShareAsksForLoginThenOpensThePosterWithTheTokenUrl() {
        // isToker 1 asks for a share with the member's token, which needs a login.
        page.getJSShareInfo("{\"isShare\":1,\"isToker\":1,\"shareTitle\":\"五常香米10kg\",\"shareImg\":\"img/g2.png\","
                + "\"shareUrl\":\"" + H5.H5_GOODSDETAIL + "&goods_id=2\",\"price\":\"129.00\",\"originalPrice\":\"168.00\"}");
        Phone.idleFor(10);
        assertEquals(View.VISIBLE, web.tvRight.getVisibility());
        // The first tap while logged out goes to login, and after logging in the second tap opens
        // the poster.
        Phone.tapLater(web, R.id.tv_right);
        Phone.logIn("13800000000", "123456");
        Phone.tapLater(web, R.id.tv_right);
        Intent poster = Phone.started();
        assertEquals(GoodsShareActivity.class.getName(), poster.getComponent().getClassName());
        // The poster gets the title, image and prices, plus a QR URL made of the share URL
        // followed by ?shareToken= and the member's session.
        assertEquals("五常香米10kg|img/g2.png|129.00|168.00|" + H5.H5_GOODSDETAIL + "&goods_id=2?shareToken=" + MemberHelper.getSession(),
                poster.getStringExtra("googsTitle") + "|" + poster.getStringExtra("goodsImage") + "|" + poster.getStringExtra("goodsPrice")
                        + "|" + poster.getStringExtra("originalPrice") + "|" + poster.getStringExtra("QRUrl"));
    }

    @Test
    public void j68LongPressOnAnImageSavesItAfterThePermissionIsGiven() {
        List<ByteArrayOutputStream> gallery = gallery();
        // The hit test places the long press on an image at a backend URL.
        view().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, Phone.backend().url() + "img/g1.png"));
        view().getOnLongClickListener().onLongClick(web.webView);     // the long press on the page's image
        // The long press shows a popup holding the save action.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Phone.idleFor(600);
        popup.getContentView().findViewById(R.id.tv_save_img).performClick();
        Phone.until(() -> shadowOf(web).getLastRequestedPermission() != null);
        // Saving asks for storage permissions with request code 21009; the grant is applied and
        // then reported by hand.
        assertEquals(21009, shadowOf(web).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Both entries are 0, meaning PERMISSION_GRANTED.
        web.onRequestPermissionsResult(21009, STORAGE, new int[]{0, 0});
        assertEquals("已保存到相册", Phone.toast());
        assertTrue(gallery.get(0).size() > 0);                 // the downloaded image, handed to the gallery
    }

    /**
     * Read and write external storage, in the order the two-entry result array follows.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void j78AnImageOfThePageItselfIsSavedToTheKitnoteFolder() throws Exception {
        // Granted up front, so saving goes on without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A 3 × 2 image sent as a data URL, an image held in the page itself rather than one to
        // download.
        Bitmap dot = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        dot.compress(Bitmap.CompressFormat.PNG, 100, png);
        view().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
        List<ByteArrayOutputStream> gallery = gallery();
        view().getOnLongClickListener().onLongClick(web.webView);
        Phone.idleFor(600);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_save_img).performClick();
        // The data-URL path answers with its own toast, not the one used for a downloaded image.
        assertEquals("保存成功", Phone.toast());
        assertTrue(gallery.get(0).size() > 0);
        // Besides the gallery insert, exactly one .jpg is written under a kitnote folder on
        // external storage, and decoding it gives width 3, the source's width.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "kitnote").listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        assertEquals(3, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void otherHostsGetOnlyTheApiVersionHeader() {
        // A page on the backend's host, not the app's, gets only Api-Version, with no session or
        // member headers.
        page.appOpenUrlWithIn(Phone.backend().url() + "wap/index/expect");
        Phone.idleFor(200);
        assertEquals(Collections.singletonMap("Api-Version", "1.0"), view().getLastAdditionalHttpHeaders());
        page.appOpenUrlWithIn("https://shop.example.net/?back=" + H5.BASE_URL);     // names the app's host, is not on it
        Phone.idleFor(200);
        assertEquals(Collections.singletonMap("Api-Version", "1.0"), view().getLastAdditionalHttpHeaders());
        page.appOpenUrlWithIn("wap/index/expect");                                    // a path: on the app's host
        Phone.idleFor(200);
        assertEquals(H5.H5_EXPECT, view().getLastLoadedUrl());
        // The session header is sent again only because the path resolved onto the app's host.
        assertEquals(MemberHelper.getSession(), view().getLastAdditionalHttpHeaders().get("Session-ID"));
    }

    @Test
    public void j69FileChooserDownloadAndTheLoginAndPayEvents() {
        // A one-element array, so the lambda can store the URIs it is handed.
        Uri[][] chosen = new Uri[1][];
        view().getWebChromeClient().onShowFileChooser(web.webView, (ValueCallback<Uri[]>) uris -> chosen[0] = uris, null);
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a GET_CONTENT intent for any type.
        assertEquals(Intent.ACTION_GET_CONTENT + " */*", pick.getAction() + " " + pick.getType());
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // The picked URI, returned through the activity result, must reach the page's callback
        // unchanged.
        assertArrayEquals(new Uri[]{Uri.parse("content://media/1")}, chosen[0]);

        view().getDownloadListener().onDownloadStart(Phone.backend().url() + "wap/app/download", "", "", "application/vnd.android.package-archive", 0);
        // A download from the page, here an APK, is handed to a VIEW intent on its URL rather than
        // fetched by the app.
        assertEquals(Intent.ACTION_VIEW + " " + Phone.backend().url() + "wap/app/download", whatStarted());

        view().setCanGoBack(true);                   // the page that asks for the login was opened from another
        page.appLogin();
        Phone.idleFor(100);
        // The login request first steps the WebView back once, then opens login.
        assertEquals(1, view().getGoBackInvocations());
        Phone.logIn("13800000000", "123456");
        Phone.idleFor(10);
        // After login the page is loaded again with UID 1, the member's id.
        assertEquals("1", view().getLastAdditionalHttpHeaders().get("UID"));   // reloaded as the member

        // Counted beforehand so the wait below can see a new reload.
        int reloads = view().getReloadInvocations();
        page.appOpenOrderPay("{\"order_id\":1001}");
        Phone.until(() -> view().getReloadInvocations() > reloads);   // unpaid: the order page again
    }
}
