/*
 * Runs with native graphics so the poster's bitmaps are really drawn and its QR code can be
 * decoded with ZXing. j71 calls the web page's JavaScript bridge directly, first with the share
 * info and then with the goods info; once a member is logged in, this opens GoodsShareActivity
 * with a QR url. It then checks the poster's texts and struck-through price, the decoded QR, the
 * WeChat share with the page reload that follows, and saving to the album. j72 taps the first
 * goods in the home purchase list and checks the URL and Session-ID header loaded in the web
 * container.
 */
package com.brilelin.atakeoff.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.constant.H5;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J71 the goods share poster a shop page asks for, and J72 the goods detail (an H5 page in the web container). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsTest extends Phone {

    @Test
    public void j71PosterBuiltSavedAndSharedToWeChatThenThePageRefreshes() throws Exception {
        MainActivity main = Phone.home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Phone.tap(main, R.id.tv_purchase_more);
        WebViewActivity web = Phone.next(WebViewActivity.class);
        // The object registered under "android" is the activity itself, so its bridge methods can
        // be called just as the page's script calls them.
        WebViewActivity page = (WebViewActivity) shadowOf(web.webView).getJavascriptInterface("android");
        // Share info has to come first: appGoodsInfo builds the poster from it, and isCallRefresh
        // 1 asks for a page reload after a share.
        page.getJSShareInfo("{\"isCallRefresh\":1,\"isToker\":1,\"shareImg\":\"img/g1.png\",\"shareUrl\":\"" + H5.H5_GOODSDETAIL + "&goods_id=1\"}");
        // This first call comes while logged out, so no poster screen opens; it is repeated after
        // the login.
        page.appGoodsInfo("东北大米5kg", "新米上市", "59.90", "79.00");
        Phone.idleFor(10);
        Phone.logIn("13800000000", "123456");                                        // sharing needs a member
        page.appGoodsInfo("东北大米5kg", "新米上市", "59.90", "79.00");
        Phone.idleFor(10);
        Intent intent = Phone.started();
        // The QR url is shareUrl with "?shareToken=" and the session appended, e.g. H5_GOODSDETAIL
        // + "&goods_id=1?shareToken=" + session.
        assertEquals(H5.H5_GOODSDETAIL + "&goods_id=1?shareToken=" + MemberHelper.getSession(), intent.getStringExtra("QRUrl"));
        GoodsShareActivity poster = Phone.next(GoodsShareActivity.class);
        Phone.until(() -> poster.ivGoodsImage.getDrawable() != null);
        // The original price "79.00" shows as "¥79.0", so it passes through a number conversion,
        // while the sale price keeps its text.
        assertTrue(Phone.texts(poster), Phone.texts(poster).contains("东北大米5kg\n¥59.90\n¥79.0\n"));
        assertTrue((poster.tvOriginalPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        Bitmap qr = ((BitmapDrawable) poster.ivGoodsQR.getDrawable()).getBitmap();   // its logo in the middle
        // The ARGB pixels feed ZXing's RGBLuminanceSource; decoding must succeed even with the
        // logo covering the centre.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(intent.getStringExtra("QRUrl"), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());

        Phone.tapLater(poster, R.id.ll_share_weixin);
        assertEquals("请安装微信", Phone.toast());
        // Installing a package named com.tencent.mm makes the share act as if WeChat is present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The reload count is taken before the share so that exactly one extra reload can be
        // checked.
        int reloads = shadowOf(web.webView).getReloadInvocations();
        Phone.tapLater(poster, R.id.ll_share_wxmoment);
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertNotNull(images.get(0));                          // the saved poster
        // Idles 1100 ms so the delayed reload has run.
        Phone.idleFor(1100);
        assertEquals(reloads + 1, shadowOf(web.webView).getReloadInvocations());   // the page asked to be refreshed after a share

        Phone.tapLater(poster, R.id.ll_save_image);
        assertEquals("已保存到相册", Phone.toast());
    }

    @Test
    public void j72GoodsDetailOpensTheDetailPageOfTheTappedGoods() {
        MainActivity main = Phone.home();
        // Two getParent steps reach the section that holds both the more button and its goods
        // list.
        View purchase = (View) main.findViewById(R.id.tv_purchase_more).getParent().getParent();
        RecyclerView list = purchase.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();                     // 限时抢购: 东北大米5kg
        WebViewActivity web = Phone.next(WebViewActivity.class);
        // The detail page uses H5_DETAIL, not the H5_GOODSDETAIL url that the share poster
        // encodes.
        assertEquals(H5.H5_DETAIL + "&goods_id=1", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(MemberHelper.getSession(), shadowOf(web.webView).getLastAdditionalHttpHeaders().get("Session-ID"));
    }
}
