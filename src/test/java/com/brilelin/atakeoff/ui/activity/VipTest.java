/*
 * Robolectric tests of the VIP zone and of ordering a package. One path enters from a shop web
 * page whose JavaScript bridge asks for the VIP goods screen, then opens a package's item list.
 * Another path builds that list directly with the same extras and drives quantities, the stock
 * limit, the login needed to pay, and the resulting order page. The row helper scrolls a
 * RecyclerView and returns one row's view, add taps a row's plus button, and the paging test seeds
 * 20 more packages to check that a failed page is retried.
 */
package com.brilelin.atakeoff.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.SignMarkJumpHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J59 the VIP zone (opened by a shop page) and J60 a package order. */
public class VipTest extends Phone {

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the holder exist, since findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        list.scrollToPosition(position);
        Phone.idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void j59VipZoneOpenedByAPageShowsPackagesAndOpensOne() {
        MainActivity main = Phone.home();
        Phone.tap(main, R.id.tv_purchase_more);                      // 限时抢购 更多: a web page of the shop
        WebViewActivity web = Phone.next(WebViewActivity.class);
        ((WebViewActivity) shadowOf(web.webView).getJavascriptInterface("android"))
                .callAppAdSkip(SignMarkJumpHelper.SIGN_VIP_GOODS, 0, "");   // the page sends the user to the VIP zone
        Phone.idleFor(10);
        VIPGoodsActivity vip = Phone.next(VIPGoodsActivity.class);
        // More than one item means at least one package row below the banner header.
        Phone.until(() -> vip.recyclerView.getAdapter().getItemCount() > 1);
        Phone.idleFor(600);
        row(vip.recyclerView, 1).performClick();                        // row 0 is the banner header
        // The screen's text must end with the zone title and the package's name and price.
        assertTrue(Phone.texts(vip), Phone.texts(vip).endsWith("VIP专区\nVIP升级礼包\n399元\n"));

        // The tapped package opens its item list by goods_id 1.
        assertEquals(1, Phone.started().getIntExtra("goods_id", 0));
        VipInfoListActivity list = Phone.next(VipInfoListActivity.class);
        // The package's list holds two goods rows.
        Phone.until(() -> list.cartAdapter.getData().size() == 2);
        assertTrue(Phone.texts(list), Phone.texts(list).startsWith("返回\nVIP升级礼包\n温馨提示：本区商品须按照399元的整数倍结算订单\n"));
    }

    /** Taps the row's plus times; returns the count the row shows right after the taps. */
    private static String add(VipInfoListActivity list, int row, int times) {
        // The row's view is fetched once and every tap goes to it, so the count read back is the
        // one that row shows.
        View r = row(list.listView, row);
        for (int i = 0; i < times; i++) r.findViewById(R.id.increase_goods_Num).performClick();
        return ((TextView) r.findViewById(R.id.goods_Num)).getText().toString();
    }

    @Test
    public void j60PackageQuantitiesStockLimitAndOrderCreated() throws Exception {
        Phone.home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipInfoListActivity.class)
                .putExtra("goods_id", 1).putExtra("title", "VIP升级礼包");   // as VIPGoodsActivity builds it
        // The controller is kept so the screen can later be paused and resumed.
        ActivityController<VipInfoListActivity> screen = Robolectric.buildActivity(VipInfoListActivity.class, intent).setup();
        VipInfoListActivity list = screen.get();
        Phone.until(() -> list.cartAdapter.getData().size() == 2);
        // Paying with nothing chosen is refused with a toast.
        Phone.tap(list, R.id.go_pay);
        assertEquals("请选择套餐数量", Phone.toast());

        add(list, 1, 21);                                                // 蓝牙耳机 ¥399.00, 20 in stock
        // The 21st tap meets the stock of 20 and is refused, leaving 20 items: 20 × 399.00 =
        // 7980.0.
        assertEquals("商品最大数量20", Phone.toast());
        assertEquals("共20件，合计：¥7980.0", list.tv_goods_num.getText() + "" + list.totalPrice.getText());
        // Paying while logged out leads to the login screen.
        Phone.tap(list, R.id.go_pay);
        Phone.logIn("13800000000", "123456");                                                  // not logged in: the login screen
        screen.pause().resume();                                         // back on the list, which loads again
        // The reload after login resets every quantity to 0.
        Phone.until(() -> list.tv_goods_num.getText().toString().equals("共0件，合计："));

        assertEquals("2", add(list, 0, 2));                              // 东北大米 5kg装 ¥199.50, bound before 蓝牙耳机
        add(list, 1, 1);
        // 2 × 199.50 + 1 × 399.00 = 798.0, a whole multiple of 399 as the zone's note requires.
        assertEquals("共3件，合计：¥798.0", list.tv_goods_num.getText() + "" + list.totalPrice.getText());
        Phone.tap(list, R.id.go_pay);
        // Waits for a started screen, since paying first has to create the order.
        Phone.until(() -> Phone.started() != null);
        WebViewActivity web = Phone.next(WebViewActivity.class);
        String url = shadowOf(web.webView).getLastLoadedUrl();
        // The pay page URL on the backend carries the new order's id.
        assertTrue(url, url.startsWith(Phone.backend().url() + "wap/order/pay?order_id="));
        // Fetches that page from the backend to check the order lines and total it recorded.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("东北大米5kg 5kg装 × 2<br>蓝牙耳机 黑色 × 1<br></p><p>合计：¥798.00"));
        }
    }

    /** J59: a page of packages that fails offline is asked again from the footer, not skipped. */
    @Test
    public void j59AFailedPageAskedAgain() throws Exception {
        // 20 more packages with ids 101 to 120; the 21 rows expected after the retry mean a first
        // page of 20 and a second page of 1.
        for (int i = 101; i <= 120; i++) Phone.put("pkgs", "VipPkg", "{id:" + i + ",name:'礼包" + i + "',cover:'img/vip1.png',price:'399',level_up:1,goods:[]}");
        Phone.home();
        VIPGoodsActivity vip = Robolectric.buildActivity(VIPGoodsActivity.class).setup().get();
        Phone.until(() -> rows(vip).size() == 20);

        // The second page fails once and is asked for again from the footer; the 21st row arriving
        // shows it was not skipped.
        Phone.failPageThenTapFooter(vip.recyclerView);
        Phone.until(() -> rows(vip).size() == 21);
    }

    private static List<?> rows(VIPGoodsActivity vip) {
        // Only the size of getData is used, so the element type is left open.
        return ((BaseQuickAdapter<?, ?>) vip.recyclerView.getAdapter()).getData();
    }
}
