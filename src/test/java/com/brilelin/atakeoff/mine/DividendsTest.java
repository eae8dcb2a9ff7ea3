/*
 * Tests the dividend centre, its trade area and the my-coupons list as member ME, driving the
 * screens through Mine and Phone and then checking both what they show and the backend rows the
 * actions change. Most tests reach the centre through centre() and the my-coupons list from it
 * through tv_ticket_info. held() reads ME's balances and Phone.row finds a backend row by id;
 * money is compared with compareTo because BigDecimal.equals also compares scale, so 900 and
 * 900.00 would differ.
 */
package com.brilelin.atakeoff.mine;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.data.entity.DividendAllListEntity;
import com.brilelin.atakeoff.data.entity.DividendEntity;
import com.brilelin.atakeoff.ui.activity.DividendAllListActivity;
import com.brilelin.atakeoff.ui.activity.DividendsActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J52-J54: the dividend centre (reached by the Mine tab's dividend popup, J29), its trade area and my coupons. */
public class DividendsTest extends Phone {
    /**
     * The same member as the wallet tests, so both suites read one account.
     */
    static final String ME = WalletTest.ME;

    private static DividendsActivity centre() {
        return Mine.go(Mine.open(ME), R.id.iv_button_right, DividendsActivity.class, "份（待兑现）", "售价：");
    }

    /**
     * Finds a row's position by the reflected id field; the expected id goes first in equals, and
     * a missing id fails the test with the id in the message.
     */
    private static int index(List<?> rows, Object id) {
        for (int i = 0; i < rows.size(); i++) if (id.equals(Phone.field(rows.get(i), "id"))) return i;
        throw new AssertionError("no row " + id);
    }

    private static BigDecimal held(String field) {
        return (BigDecimal) Phone.held(ME, field);
    }

    @Test
    public void buyTheCurrentCouponWithThePaymentPassword() {
        DividendsActivity d = centre();
        BigDecimal millet = held("millet");
        Object product = Phone.row("products", "id", 1);
        int sold = (int) Phone.field(product, "sold_quantity");
        // ME's coupons whose status is hold or transfer; their number must be the count shown
        // before 份（待兑现）.
        long open = Phone.<List<?>>shop("coupons").stream().filter(c -> Phone.field(c, "uid").equals(Phone.held(ME, "uid"))
                && (Phone.field(c, "status").equals("hold") || Phone.field(c, "status").equals("transfer"))).count();
        // setScale(2) formats the millet balance with two decimals, 1000 becoming 1000.00; it
        // throws if the balance has more than two decimals, since no rounding mode is given.
        assertTrue(Phone.texts(d).contains(millet.setScale(2).toPlainString() + "\n" + open + "份（待兑现）"));
        assertTrue(Phone.texts(d).contains("分红券A\n售价：100小米\nX1.2倍\n120大米\n第1批"));
        Phone.idleFor(600);
        Phone.tap(d, R.id.tv_this_buy);
        Phone.enter(R.id.pay_pwd_view, "123456", R.id.tv_pay_pwd_confirm);
        Phone.until(() -> Phone.toast().equals("购买成功"));
        // Buying the current batch takes 100 millet from ME and raises the product's sold quantity
        // by one.
        assertEquals(0, millet.subtract(new BigDecimal(100)).compareTo(held("millet")));
        assertEquals(sold + 1, Phone.field(product, "sold_quantity"));

        ConvenientBanner<?> banner = d.findViewById(R.id.banner);
        banner.getViewPager().setCurrentItem(banner.getViewPager().getCurrentItem() + 1);  // swipe to the sold-out batch
        Phone.idleFor(1000);
        Phone.tap(d, R.id.tv_this_buy);
        // The next batch is sold out, so the same button only toasts.
        assertEquals("已售馨", Phone.toast());
    }

    /** J52 with no coupon batch on sale: the buy button leaves the centre as it is. */
    @Test
    public void buyWithNoBatchOnSale() {
        Phone.<List<?>>shop("products").clear();
        // Unlike centre(), this passes only the held-count text, since no batch is on sale here.
        DividendsActivity d = Mine.go(Mine.open(ME), R.id.iv_button_right, DividendsActivity.class, "份（待兑现）");
        Phone.idleFor(600);
        Phone.tap(d, R.id.tv_this_buy);
        // No fragment tagged Pay is added when there is nothing to buy.
        assertNull(d.getSupportFragmentManager().findFragmentByTag("Pay"));
        assertTrue(Phone.texts(d).contains("份（待兑现）"));
    }

    @Test
    public void buyFromTheTradeAreaThenFindItInTheTradeRecords() throws Exception {
        List<Object> offers = new java.util.ArrayList<>(java.util.Arrays.asList(1));  // the seed offer and 12 more: two pages
        for (int id = 9201; id <= 9212; id++) {
            // Twelve offers with ids 9201 to 9212, all owned by uid 2 at 250; with the seed offer,
            // 13 rows.
            Phone.put("coupons", "Coupon", "{id:" + id + ",uid:2,product_id:2,status:transfer,price:'250',time:1562000000}");
            offers.add(id);
        }
        DividendsActivity d = centre();
        // Mine.all(d, 13) must yield the ids in this order: the seed offer 1, then 9201 to 9212.
        assertEquals(offers, Mine.ids(Mine.all(d, 13)));
        BigDecimal rice = held("rice");
        Mine.tapRow(d, index(Mine.rows(d), 1), R.id.tv_buy);  // the seed offer of the other member, 230 rice
        Phone.enter(R.id.pay_pwd_view, "123456", R.id.tv_pay_pwd_confirm);
        Phone.until(() -> Phone.toast().equals("购买成功"));
        Object offer = Phone.row("coupons", "id", 1);
        assertEquals("transferred", Phone.field(offer, "status"));
        assertEquals(Phone.held(ME, "uid"), Phone.field(offer, "buyer"));
        // The offer becomes transferred with ME as buyer, and its 230 rice price is taken from ME.
        assertEquals(0, rice.subtract(new BigDecimal(230)).compareTo(held("rice")));

        Phone.tapText(d, "交易成功记录");
        Phone.until(() -> Mine.<DividendEntity.DataBean.TransferListBean>rows(d).stream().anyMatch(r -> r.getId() == 1));
        assertTrue(Phone.texts(d).contains("测试用户"));
    }

    /** J53, J54: a pull that finds no coupons any more empties the trade area and my coupons. */
    @Test
    public void aPullThatFindsNothingEmptiesTheTradeAreaAndMyCoupons() {
        // The coupons are cleared only after both lists have loaded rows, so each pull has to
        // empty a list that was full.
        DividendsActivity d = centre();
        Phone.until(() -> !Mine.rows(d).isEmpty());
        DividendAllListActivity all = Mine.go(d, R.id.tv_ticket_info, DividendAllListActivity.class);
        Phone.until(() -> !Mine.rows(all).isEmpty());
        Phone.<List<?>>shop("coupons").clear();
        Mine.pull(all);
        Phone.until(() -> Mine.rows(all).isEmpty());
        Mine.pull(d);
        Phone.until(() -> Mine.rows(d).isEmpty());
    }

    @Test
    public void myCouponsPageByPageSellOneAndCancelIt() {
        DividendAllListActivity all = Mine.go(centre(), R.id.tv_ticket_info, DividendAllListActivity.class);
        // ME's coupon ids, sorted, are the order the my-coupons list must page through.
        List<Object> held = Phone.<List<?>>shop("coupons").stream().filter(c -> Phone.field(c, "uid").equals(Phone.held(ME, "uid")))
                .map(c -> Phone.field(c, "id")).sorted().collect(Collectors.toList());
        assertEquals(held, Mine.ids(Mine.all(all, held.size())));
        List<DividendAllListEntity.DataBean.ListBean> mine = Mine.rows(all);

        // indexOf gives -1 when no coupon is waiting, and the get below then throws.
        int i = mine.stream().map(DividendAllListEntity.DataBean.ListBean::getCashing_status).collect(Collectors.toList()).indexOf("waiting");
        Object coupon = Phone.row("coupons", "id", mine.get(i).getId());
        Mine.tapRow(all, i, R.id.tv_buy);
        // Selling at 300 stores the price as the string 300.00 and sets the status to transfer.
        Phone.enter(R.id.et_input_mi_num, "300", R.id.tv_input_mi_confirm);
        Phone.until(() -> Phone.toast().equals("已挂单出售"));
        assertEquals("transfer", Phone.field(coupon, "status"));
        assertEquals("300.00", Phone.field(coupon, "price"));

        Phone.tapText(all, "交易中");
        Phone.until(() -> Mine.ids(Mine.rows(all)).contains(Phone.field(coupon, "id")));
        // On the 交易中 tab the same button cancels the sale after a 是否取消交易？ alert, and the coupon
        // goes back to hold.
        Mine.tapRow(all, index(Mine.rows(all), Phone.field(coupon, "id")), R.id.tv_buy);
        assertEquals("是否取消交易？", Mine.alert(true));
        Phone.until(() -> Phone.toast().equals("已取消交易"));
        assertEquals("hold", Phone.field(coupon, "status"));
    }

    @Test
    public void myCouponWhosePackageIsGoneListsWithItsProduct() throws Exception {
        DividendsActivity d = centre();
        // Product 9 and coupon 9301 are added after the centre is open; the list opened next loads
        // them.
        Phone.put("products", "Product", "{id:9,batch_number:3,issue_quantity:40,sold_quantity:10,vip_package_quantity:20,sold_vip_package_quantity:3}");
        Phone.put("coupons", "Coupon", "{id:9301,uid:" + Phone.held(ME, "uid") + ",product_id:9,status:success,price:'130',time:1562000000}");
        DividendAllListActivity all = Mine.go(d, R.id.tv_ticket_info, DividendAllListActivity.class);
        Phone.until(() -> Mine.ids(Mine.rows(all)).contains(9301));
        // The page text is the failure message; the percentages match 10 of 40 sold, 25%, and 3 of
        // 20 packages, 15%.
        assertTrue(Phone.texts(all), Phone.texts(all).contains("认购比例：\n25%\n赠送比例：\n15%"));
    }
}
