package com.brilelin.atakeoff.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.constant.H5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J65-J69: the web container, opened from the home tab's 限时抢购 更多 (a shop page on the app's host). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)     // MediaStore decodes the saved image
public class WebViewTest {
    private WebViewActivity web;
    private WebViewActivity page;      // the bridge object the page calls ("android")

    @Before
    public void open() {
        MainActivity main = Launch.main();
        SPUtils.getInstance().put("latitude", "39.9");    // where the location service put the phone
        SPUtils.getInstance().put("longitude", "116.4");
        Phone.tap(main, R.id.tv_purchase_more);
        web = Phone.next(WebViewActivity.class);
        page = (WebViewActivity) shadowOf(web.webView).getJavascriptInterface("android");
    }

    private ShadowWebView view() {
        return shadowOf(web.webView);
    }

    private static String started() {
        Phone.idleFor(100);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i.getComponent() != null ? i.getComponent().getShortClassName() + " " + i.getIntExtra("tab_index", -1)
                : i.getAction() + " " + i.getData();
    }

    @Test
    public void j65PageLoadedWithTheAppHeadersTitledAndClosed() {
        assertEquals(H5.H5_ROBLIST, view().getLastLoadedUrl());
        Map<String, String> h = view().getLastAdditionalHttpHeaders();
        assertEquals("1.0", h.get("Api-Version"));
        assertEquals(MemberHelper.getSession(), h.get("Session-ID"));
        assertEquals(6, h.size());
        assertEquals("0|YOUR_APP_ID|39.9|116.4", h.get("UID") + "|" + h.get("App-ID") + "|" + h.get("kitnote-latitude") + "|" + h.get("kitnote-longitude"));

        view().getWebChromeClient().onReceivedTitle(web.webView, "限时抢购");
        assertEquals("限时抢购", web.tvTitleBar.getText().toString());
        Launch.tap(web, R.id.tv_close);
        assertTrue(web.isFinishing());
    }

    @Test
    public void j66BridgeMethodsDoWhatThePageAsks() {
        page.appShowToast("已领取");
        assertEquals("已领取", Launch.toast());
        page.isShowShareImg(1);
        page.appHideNavBar();
        page.appCanRefresh(0);
        Phone.idleFor(600);
        assertEquals(View.VISIBLE, web.tvRight.getVisibility());
        assertEquals(View.GONE, web.rlTitleBar.getVisibility());
        assertFalse(web.refresh.isEnabled());

        page.appOpenNavPage("kitnote://distributioncentre");
        assertEquals(".ui.activity.MainActivity 2", started());
        page.appOpenMyMine();
        assertEquals(".ui.activity.MainActivity 4", started());
        page.appOpenMyWallet();
        assertEquals(".ui.activity.LoginActivity -1", started());     // the wallet needs a member
        page.appOpenCallCenter("4008001234");
        assertEquals(Intent.ACTION_DIAL + " tel:4008001234", started());
        page.appOpenUrlWithIn(H5.H5_EXPECT);
        Phone.idleFor(200);
        assertEquals(H5.H5_EXPECT, view().getLastLoadedUrl());
        page.appIndex();
        assertEquals(".ui.activity.MainActivity 0", started());
        assertTrue(web.isFinishing());
    }

    @Test
    public void j67ShareAsksForLoginThenOpensThePosterWithTheTokenUrl() {
        page.getJSShareInfo("{\"isShare\":1,\"isToker\":1,\"shareTitle\":\"五常香米10kg\",\"shareImg\":\"img/g2.png\","
                + "\"shareUrl\":\"" + H5.H5_GOODSDETAIL + "&goods_id=2\",\"price\":\"129.00\",\"originalPrice\":\"168.00\"}");
        Phone.idleFor(10);
        assertEquals(View.VISIBLE, web.tvRight.getVisibility());
        Launch.tap(web, R.id.tv_right);
        Launch.logIn();
        Launch.tap(web, R.id.tv_right);
        Intent poster = Launch.next();
        assertEquals(GoodsShareActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("五常香米10kg|img/g2.png|129.00|168.00|" + H5.H5_GOODSDETAIL + "&goods_id=2?shareToken=" + MemberHelper.getSession(),
                poster.getStringExtra("googsTitle") + "|" + poster.getStringExtra("goodsImage") + "|" + poster.getStringExtra("goodsPrice")
                        + "|" + poster.getStringExtra("originalPrice") + "|" + poster.getStringExtra("QRUrl"));
    }

    @Test
    public void j68LongPressOnAnImageSavesItAfterThePermissionIsGiven() {
        view().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, Phone.backend().url() + "img/g1.png"));
        view().getOnLongClickListener().onLongClick(web.webView);     // the long press on the page's image
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Phone.idleFor(600);
        popup.getContentView().findViewById(R.id.tv_save_img).performClick();
        Phone.waitFor(() -> shadowOf(web).getLastRequestedPermission() != null || Launch.advance());
        assertEquals(21009, shadowOf(web).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        web.onRequestPermissionsResult(21009, STORAGE, new int[]{0, 0});
        assertEquals("已保存到相册", Launch.toast());
        File[] saved = new File(Constants.FILE_PATH).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);                       // downloaded to the app's folder, handed to the gallery
    }

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void j69FileChooserAndTheLoginAndPayEvents() {
        Uri[][] chosen = new Uri[1][];
        view().getWebChromeClient().onShowFileChooser(web.webView, (ValueCallback<Uri[]>) uris -> chosen[0] = uris, null);
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " */*", pick.getAction() + " " + pick.getType());
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertArrayEquals(new Uri[]{Uri.parse("content://media/1")}, chosen[0]);

        view().setCanGoBack(true);                   // the page that asks for the login was opened from another
        page.appLogin();
        Phone.idleFor(100);
        assertEquals(1, view().getGoBackInvocations());
        Launch.logIn();
        Phone.idleFor(10);
        assertEquals("1", view().getLastAdditionalHttpHeaders().get("UID"));   // reloaded as the member

        int reloads = view().getReloadInvocations();
        page.appOpenOrderPay("{\"order_id\":1001}");
        Phone.waitFor(() -> view().getReloadInvocations() > reloads || Launch.advance());   // unpaid: the order page again
    }
}
