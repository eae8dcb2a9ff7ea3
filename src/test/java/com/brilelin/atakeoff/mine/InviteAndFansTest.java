/*
 * Drives the invite QR screen and the fans list from the Mine tab of the logged-in member. The QR
 * tests wait for the banner to fill, tap a page located through its ViewPager position, and follow
 * the ShowTuoKeImageActivity intent to check which card file was rendered, how the viewer shows
 * and saves it, and how a failed background download is reported. The fans test switches through
 * each sort, pages the list up to twelve rows, then detaches the member's fans in the shop data so
 * that a pull refresh empties the list.
 */
package com.brilelin.atakeoff.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.data.entity.FansEntity;
import com.brilelin.atakeoff.data.entity.QRCodeEntity;
import com.brilelin.atakeoff.ui.activity.FansActivity;
import com.brilelin.atakeoff.ui.activity.QRCodeKitNoteActivity;
import com.brilelin.atakeoff.ui.activity.ShowTuoKeImageActivity;
import com.brilelin.atakeoff.ui.view.DialogSaveImage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J55, J56, J70: the invite QR cards and their viewer, and the fans list (a SignMarkJumpHelper item of the Mine tab). */
public class InviteAndFansTest extends Phone {

    /**
     * The first tap comes before any storage permission is granted, so the preview may start only
     * once onRequestPermissionsResult reports both permissions granted; request code 0 is the code
     * this test hands back.
     */
    @Test
    public void aCardTappedBeforeThePermissionGrantOpensItsPreview() {
        QRCodeKitNoteActivity qr = Mine.go(Mine.open(WalletTest.ME), R.id.iv_qrCode, QRCodeKitNoteActivity.class);
        ConvenientBanner<?> banner = qr.findViewById(R.id.banner);
        // The banner's adapter fills asynchronously. A non-zero count is needed before card() can
        // find a page.
        Phone.until(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() > 0);
        // The idle lets the pager lay out its children so they carry their page positions.
        Phone.idleFor(500);
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        card(banner, 0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        qr.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Phone.until(() -> Phone.started() != null);
        ShowTuoKeImageActivity viewer = Phone.next(ShowTuoKeImageActivity.class);
        // Exactly one Uri means only the tapped card is rendered and handed to the viewer.
        List<Uri> uris = viewer.getIntent().getParcelableArrayListExtra("cover_url");
        assertEquals(1, uris.size());

        // J56: the viewer shows the saved card, not its 8×8 placeholder
        ImageView page = (ImageView) ((android.view.ViewGroup) viewer.findViewById(R.id.viewPager)).getChildAt(0);
        // inJustDecodeBounds fills only outWidth and outHeight without decoding pixels. That gives
        // the size the viewer's drawable must reach once the saved card replaces the placeholder.
        BitmapFactory.Options card = new BitmapFactory.Options();
        card.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uris.get(0).getPath(), card);
        // The image loads asynchronously, so the width is polled before the height is compared
        // once.
        Phone.until(() -> page.getDrawable().getIntrinsicWidth() == card.outWidth);
        assertEquals(card.outHeight, page.getDrawable().getIntrinsicHeight());

        // J56: a long press offers saving; saving closes the viewer
        touch(page, MotionEvent.ACTION_DOWN);
        // Holding 1000 ms between down and up outlasts the default long-press delay, so the save
        // dialog is already up when the finger lifts.
        Phone.idleFor(1000);
        touch(page, MotionEvent.ACTION_UP);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSaveImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("保存成功", Phone.toast());
        // Confirming the save both toasts success and finishes the viewer.
        assertTrue(viewer.isFinishing());
    }

    /**
     * Sends one event at the view's centre with down time and event time both set to now and no
     * meta state; callers space the down and the up themselves.
     */
    private static void touch(android.view.View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** The page offset pages right of the centred one (-1: its left neighbour). */
    private static android.view.View card(ConvenientBanner<?> banner, int offset) {
        // Pager children exist only for laid-out pages and are not in adapter order. Each child's
        // page therefore comes from the private position field of its ViewPager.LayoutParams, and
        // with no child at currentItem + offset the AssertionError ends the test.
        android.support.v4.view.ViewPager pager = banner.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View v = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(v.getLayoutParams(), "position") == pager.getCurrentItem() + offset) return v;
        }
        throw new AssertionError("no card");
    }

    /** A tapped neighbour previews its own card; a card whose background does not download ends the loading and says so. */
    @Test
    public void aTappedNeighbourPreviewsItsOwnCardAndAFailedBackgroundEndsTheLoading() throws Exception {
        // A third background path in the seed adds a third banner card whose image cannot be
        // downloaded.
        Phone.<JsonObject>shop("seed").getAsJsonArray("qr_backgrounds").add("img/qr_gone.png");   // a third card, its background gone from the shop
        // Granting the permissions before the screen opens lets a tap go straight to rendering,
        // without the request round trip of the first test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QRCodeKitNoteActivity qr = Mine.go(Mine.open(WalletTest.ME), R.id.iv_qrCode, QRCodeKitNoteActivity.class);
        ConvenientBanner<?> banner = qr.findViewById(R.id.banner);
        Phone.until(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() > 0);
        Phone.idleFor(500);
        // The screen's card list is read reflectively so each card's qrUri can be inspected.
        List<QRCodeEntity.DataBean.ListBean> cards = ReflectionHelpers.getField(qr, "bannerList");
        card(banner, 1).performClick();
        Phone.until(() -> Phone.started() != null);
        List<Uri> uris = Phone.next(ShowTuoKeImageActivity.class).getIntent().getParcelableArrayListExtra("cover_url");
        // The viewer receives the second card's own qrUri. The first card, never tapped, still has
        // none, so cards are rendered only on demand.
        assertEquals(cards.get(1).getQrUri(), uris.get(0));
        assertNull(cards.get(0).getQrUri());

        // With the toasts cleared, Phone.toast() can only report a toast raised by the next tap.
        ShadowToast.reset();
        card(banner, -1).performClick();                    // the third card
        Dialog loading = ReflectionHelpers.getField(qr, "scLoding");
        // At most 300 rounds of a 100 ms real sleep give the download about 30 s to fail. Each
        // round runs a single main-looper task.
        for (int i = 0; i < 300 && loading.isShowing(); i++) {   // task by task: the loading animation keeps the looper busy
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(loading.isShowing());
        assertEquals("下载失败", Phone.toast());
        // The failed card gets no qrUri, and no viewer is started.
        assertNull(cards.get(2).getQrUri());
        assertNull(Phone.started());
    }

    @Test
    @Config(qualifiers = "h800dp")  // the Mine tab lays out its service groups only as far as the screen reaches
    public void fansByTheirThreeSortsPageByPage() {
        Phone.tapText(Mine.open(WalletTest.ME), "我的粉丝");
        FansActivity fans = Phone.next(FansActivity.class);
        // Each pair is a sort tab's label and the nick name expected first under that sort.
        String[][] sorts = {{"按类别", "小赵"}, {"按时间", "小褚"}, {"按粉丝数", "小李"}};
        for (String[] sort : sorts) {
            Phone.tapText(fans, sort[0]);
            Phone.until(() -> !Mine.rows(fans).isEmpty());
            assertEquals(sort[1], Mine.<FansEntity.DataBean.ListBean>rows(fans).get(0).getNick_name());
            // Mine.all scrolls to the end so that load-more fetches pages until at least 12 rows
            // are held. The distinct-name count then proves that paging repeated no fan and that
            // exactly twelve different fans arrived.
            Mine.all(fans, 12);
            assertEquals(12, Mine.<FansEntity.DataBean.ListBean>rows(fans).stream().map(FansEntity.DataBean.ListBean::getNick_name).distinct().count());
        }
        Object me = Phone.held(WalletTest.ME, "uid");
        // Every shop member whose ref equals the logged-in member's uid gets ref 0. The next fetch
        // then finds no fans for this member.
        Phone.<List<?>>shop("members").stream().filter(m -> me.equals(Phone.field(m, "ref"))).forEach(m -> ReflectionHelpers.setField(m, "ref", 0));
        Mine.pull(fans);  // the fans went elsewhere: the list empties
        Phone.until(() -> Mine.rows(fans).isEmpty());
    }
}
