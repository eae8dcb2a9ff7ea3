/*
 * Exercises sharing of marketing materials through the files they write, the clipboard, popups,
 * dialogs and started intents. setUp empties Constants.FILE_PATH before each test, so
 * files(ending) counts only what that test's downloads and QR cards wrote. A share usually goes:
 * tap tv_share on a row found by Market.row, wait for the files and the share popup, tap a WeChat
 * option, read the intent through sent(), which unwraps the chooser, and check saved images by
 * decoding their QR code with qr(). Native graphics mode gives the bitmaps real pixels, which the
 * QR decoding needs.
 */
package com.brilelin.atakeoff.marketing;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.ui.activity.ImageQRCodeActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.MarketVideoActivity;
import com.brilelin.atakeoff.ui.activity.MarketingShowImageActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20 (material tabs), J23-J26 (sharing image, content and video materials, the video screen, the image viewers),
 * J79 (QR codes) and J80 (the WeChat share intents) from the marketing tab, and the rules they rest on.
 * WeChat is outside: the tests check the intents the app sends it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class MaterialShareTest extends Phone {
    /**
     * CONTENT is a material of the recommended page; IMAGES and VIDEO are on the material page, as
     * materialTabsListTheirMaterials checks.
     */
    private static final String CONTENT = "新米上市，香糯可口，快来分享！", IMAGES = "邀请好友注册得小米", VIDEO = "一分钟看懂新米";
    private File dir;

    @Before
    public void setUp() {
        // listFiles returns null when the directory does not exist, hence the null check in the
        // loop.
        dir = new File(Constants.FILE_PATH);
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
    }

    /**
     * Registers the package com.tencent.mm with Robolectric's package manager; tests that expect
     * an image share to reach WeChat call this before opening the tab, and
     * withoutWeChatNothingIsSent shows that without it the share starts no activity.
     */
    private static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    @Test
    public void materialTabsListTheirMaterials() throws Exception {
        // The first material's count is read before opening, so the row text can be built from it.
        int shares = (int) Phone.field(Phone.<List<?>>shop("materials").get(0), "shares");
        Market.open();
        View recommended = Market.page(1);
        // The row's text lines run description, earnings line, share-count label, then the count.
        assertTrue(Phone.texts(Market.row(recommended, CONTENT)).contains(CONTENT + "\n预计可赚：5起\n分享次数：\n" + shares));
        // Waiting for the end footer means the whole recommended list has loaded, so the missing
        // IMAGES row is really absent and not just unloaded.
        Phone.until(() -> Phone.texts(Market.list(recommended)).contains("没有更多了"));
        assertFalse(Phone.texts(recommended).contains(IMAGES));

        View material = Market.page(2);
        // Market.row waits until a row shows the text, so these two calls are the checks that both
        // materials are on this page.
        Market.row(material, IMAGES);
        Market.row(material, VIDEO);
        assertFalse(Phone.texts(material).contains(CONTENT));
    }

    @Test
    public void shareImagesGoToWeChatFriendsWithTheQrCardFirst() throws Exception {
        installWeChat();
        Market.open();
        View material = Market.page(2);
        Market.row(material, IMAGES).findViewById(R.id.tv_share).performClick();
        Phone.until(() -> files(".png").size() == 2 && popup() != null);   // the downloaded image and the QR card
        popup().getContentView().findViewById(R.id.ll_share_weixin).performClick();

        // Only the QR card goes to friends; the downloaded image stays in the folder and is
        // checked against the bytes the backend served.
        Intent send = sent();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        File card = new File(streams.get(0).getPath());
        assertEquals(1, streams.size());
        assertTrue(files(".png").contains(card));
        // With exactly two files, 1 - indexOf(card) picks the other: card at index 0 gives 1, card
        // at index 1 gives 0.
        File download = files(".png").get(1 - files(".png").indexOf(card));
        assertArrayEquals(served("img/m3.png"),
                Files.readAllBytes(download.toPath()));
        assertEquals(invite(), qr(card));
        // The clipboard must hold the material's description, set during the share.
        assertEquals(IMAGES, ((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void contentImagesAreComposedWithTheQrAndGoToMomentsAndAgainAfterAnother() throws Exception {
        installWeChat();
        String other = "陈米特价，先到先得！";
        // A second material is added so the test can check that sharing a different material does
        // not reuse the first one's composed images.
        Phone.put("materials", "Material", "{id:9,category:1,type:1,description:'" + other + "',share_imgs:['img/m3.png']}");
        Market.open();
        View recommended = Market.page(1);
        Market.row(recommended, CONTENT).findViewById(R.id.tv_share).performClick();
        Phone.until(() -> files(".png").size() == 2 && popup() != null);
        popup().getContentView().findViewById(R.id.ll_share_wxmoment).performClick();

        Intent send = sent();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", send.getComponent().getClassName());
        assertEquals("", send.getStringExtra("Kdescription"));
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertTrue(files(".png").contains(new File(streams.get(0).getPath())));
        // Every png written so far is composed with the invitation QR code.
        for (File f : files(".png")) {
            assertEquals(invite(), qr(f));
        }
        // files() sorts its result, so this list can be compared directly with the sorted streams
        // of the later share.
        List<File> composed = files(".png");

        Market.row(recommended, other).findViewById(R.id.tv_share).performClick();   // another material, to friends
        // The other material adds one more file, three in all.
        Phone.until(() -> files(".png").size() == 3 && popup() != null);
        popup().getContentView().findViewById(R.id.ll_share_weixin).performClick();
        assertEquals(1, sent().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // sent() consumes started intents in order; the earlier calls took the first two shares,
        // so the next call reads this third share.
        Market.row(recommended, CONTENT).findViewById(R.id.tv_share).performClick();   // the first again: its own images
        Phone.until(() -> popup() != null);
        popup().getContentView().findViewById(R.id.ll_share_weixin).performClick();
        List<File> again = new ArrayList<>();
        for (Object uri : sent().getParcelableArrayListExtra(Intent.EXTRA_STREAM)) again.add(new File(((Uri) uri).getPath()));
        Collections.sort(again);
        // The streams of the repeated share must be exactly the two files composed the first time,
        // not the other material's image.
        assertEquals(composed, again);
        assertEquals(CONTENT, ((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutWeChatNothingIsSent() throws Exception {
        Market.open();
        View recommended = Market.page(1);
        Market.row(recommended, CONTENT).findViewById(R.id.tv_share).performClick();
        Phone.until(() -> popup() != null);
        popup().getContentView().findViewById(R.id.ll_share_weixin).performClick();
        // The toast needs a moment to show before it is read.
        Phone.idleFor(100);
        assertEquals("请安装微信", Phone.toast());
        assertNull(Phone.started());
    }

    @Test
    public void aVideoIsDownloadedAndThenWeChatOpens() throws Exception {
        // No WeChat package is installed here, yet the video flow still ends by starting WeChat's
        // LauncherUI after the download dialog's continue button.
        Market.open();
        View material = Market.page(2);
        Market.row(material, VIDEO).findViewById(R.id.tv_share).performClick();
        Phone.until(() -> popup() != null);
        popup().getContentView().findViewById(R.id.ll_share_weixin).performClick();
        Phone.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Exactly one mp4 is written, with the same bytes the backend serves for video/m4.mp4.
        List<File> videos = files(".mp4");
        assertEquals(1, videos.size());
        assertArrayEquals(served("video/m4.mp4"),
                Files.readAllBytes(videos.get(0).toPath()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_material_share_continue).performClick();
        assertEquals("com.tencent.mm.ui.LauncherUI", Phone.started().getComponent().getClassName());
    }

    @Test
    public void theVideoScreenPlaysAndSharesTheVideo() throws Exception {
        String url = Phone.backend().url() + "video/m4.mp4";
        // The media info must be registered before the video screen creates its player: 5000 ms of
        // media for that URL, with MEDIA_INFO_VIDEO_RENDERING_START sent 100 ms in, after which
        // the cover is expected to go.
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(5000, 200);
        media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);
        Market.open();
        View material = Market.page(2);
        Market.row(material, VIDEO).findViewById(R.id.cardView).performClick();
        Intent open = Phone.started();
        assertEquals(url, open.getStringExtra("videoUrl"));
        MarketVideoActivity video = Phone.next(MarketVideoActivity.class);
        // The video screen asks for landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_cover).getVisibility());
        Phone.until(() -> video.findViewById(R.id.iv_cover).getVisibility() == View.GONE);

        Phone.tap(video, R.id.btn_share);
        popup().getContentView().findViewById(R.id.ll_share_wxmoment).performClick();
        Phone.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, files(".mp4").size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_material_share_continue).performClick();
        assertEquals("com.tencent.mm.ui.LauncherUI", Phone.started().getComponent().getClassName());
        // The wait lets the share flow settle before the close button is tapped and the screen is
        // expected to finish.
        Phone.idleFor(600);
        Phone.tap(video, R.id.iv_close_video);
        assertTrue(video.isFinishing());
    }

    @Test
    public void aShareImageOpensInTheViewerBehindItsQrCard() throws Exception {
        Market.open();
        View material = Market.page(2);
        RecyclerView covers = Market.row(material, IMAGES).findViewById(R.id.rv_cover);
        covers.getChildAt(0).performClick();
        Phone.until(() -> Phone.started() != null);
        Intent open = Phone.started();
        // The viewer gets one local file URI under cover_url, not the remote image, and that file
        // carries the invitation QR code.
        List<Uri> images = open.getParcelableArrayListExtra("cover_url");
        assertEquals(1, images.size());
        assertEquals(0, open.getIntExtra("tab_index", -1));
        assertEquals(invite(), qr(new File(images.get(0).getPath())));

        MarketingShowImageActivity viewer = Phone.next(MarketingShowImageActivity.class);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        ImageView photo = (ImageView) pager.getChildAt(0);
        // The wait lets the image load and lay out, so getWidth and getHeight give a real centre
        // for the tap.
        Phone.idleFor(1000);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the image centre, 50 ms apart, make a single tap, which must close
        // the viewer.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        Phone.idleFor(500);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aContentImageOpensInTheQrViewerAndIsSaved() throws Exception {
        Market.open();
        View recommended = Market.page(1);
        RecyclerView covers = Market.row(recommended, CONTENT).findViewById(R.id.rv_cover);
        // The second cover of the content row opens the QR viewer with both image URLs and
        // position 1.
        covers.getChildAt(1).performClick();
        Intent open = Phone.started();
        String url = Phone.backend().url();
        assertEquals(Arrays.asList(url + "img/m1.png", url + "img/m2.png"), open.getSerializableExtra("images"));
        assertEquals(1, open.getIntExtra("position", -1));
        ImageQRCodeActivity viewer = Phone.next(ImageQRCodeActivity.class);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        Phone.idleFor(1000);
        View page = null;
        // ViewPager keeps off-screen pages as children too, so the page on screen is the child
        // whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        // A long press opens the save dialog; confirming must write one png carrying the
        // invitation QR code and toast the folder path.
        page.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Phone.idleFor(100);
        assertEquals("图片已保存到" + Constants.FILE_PATH, Phone.toast());
        assertEquals(1, files(".png").size());
        assertEquals(invite(), qr(files(".png").get(0)));
    }

    @Test
    public void anEmptyMaterialListSaysSoAndATapLoadsAgain() throws Exception {
        List<Object> materials = Phone.shop("materials");
        // The materials are copied aside before clearing, so the same list can be refilled for the
        // retry.
        List<Object> held = new ArrayList<>(materials);
        materials.clear();
        Market.open();
        View recommended = Market.page(1);
        Phone.until(() -> Phone.texts(recommended).contains("暂无数据"));
        materials.addAll(held);
        // Tapping the empty view reloads; Market.row then waits until CONTENT shows again.
        Phone.tapText(recommended, "暂无数据");
        Market.row(recommended, CONTENT);
    }

    @Test
    public void aMaterialListRefreshedEmptyShowsTheEmptyView() throws Exception {
        Market.open();
        View recommended = Market.page(1);
        // Waiting for the row first means the clearing below happens after a full load, so the
        // refresh has to empty the view.
        Market.row(recommended, CONTENT);
        Phone.<List<?>>shop("materials").clear();
        SwipeRefreshLayout refresh = recommended.findViewById(R.id.layout_refresh_orders);
        Market.pull(refresh);
        Phone.until(() -> !refresh.isRefreshing());
        assertTrue(Phone.texts(recommended).contains("暂无数据"));
        assertFalse(Phone.texts(recommended).contains(CONTENT));
    }

    @Test
    public void aMaterialPageThatFailedLoadsAgainOnATap() throws Exception {
        // Ten more materials with ids 20 to 29 give the recommended list a second page; 11 items
        // are the first page's 10 rows and the footer.
        for (int i = 0; i < 10; i++) {
            Phone.put("materials", "Material", "{id:" + (20 + i) + ",category:1,type:1,description:'素材" + i + "'}");
        }
        Market.open();
        View recommended = Market.page(1);
        RecyclerView list = Market.list(recommended);
        Phone.until(() -> list.getAdapter().getItemCount() == 11);
        Phone.failPageThenTapFooter(list);
        Market.row(recommended, "素材9");
    }

    @Test
    public void aShareImageThatFailsToDownloadSaysSo() throws Exception {
        // The share image path is one the backend does not serve, so the download fails: the
        // failure toast shows, the loading dialog is closed and no share popup opens.
        Phone.put("materials", "Material", "{id:9,category:2,type:2,description:'坏图',share_imgs:['img/none.png']}");
        Market.open();
        View material = Market.page(2);
        Market.row(material, "坏图").findViewById(R.id.tv_share).performClick();
        Phone.until(() -> "分享失败".equals(Phone.toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(popup());
    }

    @Test
    public void theQrCardIsSavedOnceTheStoragePermissionIsGiven() throws Exception {
        MainActivity main = Market.open();
        View material = Market.page(2);
        RecyclerView covers = Market.row(material, IMAGES).findViewById(R.id.rv_cover);
        // The permission is denied only after the row has loaded, so just the cover click meets
        // the missing permission.
        shadowOf(Phone.app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        covers.getChildAt(0).performClick();
        Phone.until(() -> shadowOf(main).getLastRequestedPermission() != null
                && Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Nothing is saved while the request is pending.
        assertEquals(0, files(".png").size());
        shadowOf(Phone.app()).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, which is PackageManager.PERMISSION_GRANTED for every permission
        // asked; the file is checked right after the call returns, with no wait.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(1, files(".png").size());
        assertEquals(invite(), qr(files(".png").get(0)));
    }

    @Test
    public void theViewerWithNoImagesSaysSoAndCloses() {
        Phone.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingShowImageActivity.class)
                .putParcelableArrayListExtra("cover_url", new ArrayList<>());
        MarketingShowImageActivity viewer = Robolectric.buildActivity(MarketingShowImageActivity.class, intent).setup().get();
        Phone.idleFor(100);
        // An empty cover_url list makes the viewer finish at once and toast loading_data_not.
        assertTrue(viewer.isFinishing());
        assertEquals(viewer.getString(R.string.loading_data_not), Phone.toast());
    }

    /** The member's invitation link, which every QR code of the marketing materials carries. */
    private static String invite() {
        // 13800000000 is the number Market.login logs in with.
        return Phone.backend().url() + "wap/login/register?tk_mobile=13800000000";
    }

    @SuppressWarnings("unchecked")
    private static byte[] served(String path) {
        // Reads the backend's private files map by reflection; gives null for a path the backend
        // does not serve.
        return ((Map<String, byte[]>) Phone.field(Phone.backend(), "files")).get(path);
    }

    private List<File> files(String ending) {
        List<File> out = new ArrayList<>();
        // listFiles returns null when the folder is missing, which gives an empty list; sorting
        // keeps the order the same from call to call, so indexes and list equality can be used.
        File[] all = dir.listFiles();
        for (int i = 0; all != null && i < all.length; i++) if (all[i].getName().endsWith(ending)) out.add(all[i]);
        Collections.sort(out);
        return out;
    }

    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup that was dismissed counts as none, so waits on popup() != null only pass while a
        // share popup is on screen.
        return p != null && p.isShowing() ? p : null;
    }

    /** What the app handed to WeChat, through the system's chooser. */
    private static Intent sent() {
        // Each call consumes the next started activity, which must be the chooser; the wrapped
        // intent is the one WeChat would get.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The text of the QR code in a saved image. */
    private static String qr(File png) throws Exception {
        // The png is decoded to ARGB pixels, turned into luminance and binarized for the QR
        // reader; TRY_HARDER spends more effort finding the code, and decode throws when none is
        // found, which fails the test.
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }
}
