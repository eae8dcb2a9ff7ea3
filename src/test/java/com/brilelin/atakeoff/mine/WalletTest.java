/*
 * Exercises the wallet reached from the Mine tab: its balances, the bill list with kind tabs,
 * month picker and paging, withdrawal and its amount rules, and binding and unbinding bank cards.
 * Expected values are read from the shop data through Phone.shop and Phone.held, so the checks
 * compare screen text and list rows with what the backend holds rather than with fixed numbers.
 * The helpers open screens through Mine.go, wait for a list to match the shop before reading it,
 * and drive multi-step flows such as bind and unbind. bind records the number it submitted in
 * cardNo, and a later assertion reads it back.
 */
package com.brilelin.atakeoff.mine;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.data.entity.BankListEntity;
import com.brilelin.atakeoff.data.entity.MiBillEntity;
import com.brilelin.atakeoff.ui.activity.AuthenticationActivity;
import com.brilelin.atakeoff.ui.activity.BankListActivity;
import com.brilelin.atakeoff.ui.activity.BillActivity;
import com.brilelin.atakeoff.ui.activity.BindBankActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.MyWalletActivity;
import com.brilelin.atakeoff.ui.activity.WebViewActivity;
import com.brilelin.atakeoff.ui.activity.WithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J47-J51: the wallet, its bills, withdrawal and bank cards, from the Mine tab of a member who logged in. */
public class WalletTest extends Phone {
    /**
     * Phone of the member used by most tests here and by InviteAndFansTest; 13800000001 serves as
     * the member who has not verified a real name.
     */
    static final String ME = "13800000000";
    /**
     * Set by bind() to the last card number submitted, so a test can look for its masked tail
     * after bind returns.
     */
    private static String cardNo;

    private static MyWalletActivity wallet(MainActivity main) {
        // Waiting for ".00" among the screen's texts makes sure the balances have arrived and been
        // formatted before callers read them.
        return Mine.go(main, R.id.tv_mine_wallet, MyWalletActivity.class, ".00");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The ids of the member's flows of this kind and lock state the stand-in holds. */
    private static List<Object> flows(String type, String lock) {
        // Keeps the shop flows matching the member's uid, the kind and the lock flag, and returns
        // their ids sorted. Mine.ids sorts the same way, so the two lists compare with equals.
        return Phone.<List<?>>shop("flows").stream().filter(f -> Phone.field(f, "uid").equals(Phone.held(ME, "uid"))
                && Phone.field(f, "type").equals(type) && Phone.field(f, "lock").equals(lock)).map(f -> Phone.field(f, "id")).sorted().collect(Collectors.toList());
    }

    private static String money(String phone, String field) {
        // Rounds the held amount the way the screen shows it, e.g. 12.345 gives "12.35" and 5
        // gives "5.00".
        return ((BigDecimal) Phone.held(phone, field)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** J51: fills BindBankActivity with a new card number and submits it. */
    private static void bind(BindBankActivity b) {
        int before = Mine.cards(ME).size();
        // A 17-digit number: "6222" plus nanoTime mod 10^12 lifted by 10^12 into 13 digits. For
        // example, 123456789012 gives 1123456789012, so cardNo is "62221123456789012" and
        // substring(13) is "9012".
        cardNo = "6222" + (System.nanoTime() % 1000000000000L + 1000000000000L);
        ((EditText) b.findViewById(R.id.et_name)).setText("张三");
        ((EditText) b.findViewById(R.id.et_bankName)).setText("招商银行");
        ((EditText) b.findViewById(R.id.et_bankCardID)).setText(cardNo);
        // Idles before the tap, as before other taps here, so the tap falls past the double-tap
        // guard that Mine.go also steps around.
        Phone.idleFor(600);
        Phone.tap(b, R.id.tv_commit);
        Phone.waitFor(b::isFinishing);
        assertEquals("绑定成功", Phone.toast());
        // The shop must hold exactly one more card than before, so the submit really added a card.
        assertEquals(before + 1, Mine.cards(ME).size());
    }

    /** J50: manage mode, select the rows, unbind them with the payment password; returns the id list the screen sent. */
    private static String unbind(BankListActivity list, int count, String password) {
        // In manage mode, row taps select cards. Rows 0 to count-1 are selected in that order.
        Phone.tapText(list, "管理");
        for (int i = 0; i < count; i++) Mine.tapRow(list, i, 0);
        // The id string is read from the screen's selection before submitting, so the caller can
        // compare it with the rows it chose.
        String ids = list.getUnbindBankIds();
        Phone.idleFor(600);
        Phone.tap(list, R.id.tv_unbind);
        // Counting toasts before the password step makes the wait end only on the toast that
        // answers the unbind, whether that is success or a wrong password.
        int toasts = ShadowToast.shownToastCount();
        Phone.enter(R.id.pay_pwd_view, password, R.id.tv_pay_pwd_confirm);
        Phone.until(() -> ShadowToast.shownToastCount() > toasts);
        return ids;
    }

    private static List<BankListEntity.DataBean.AccountListBean> cardRows(BankListActivity list) {
        // Reading waits until the list shows as many rows as the shop holds cards, so a stale list
        // is never returned.
        Phone.until(() -> Mine.rows(list).size() == Mine.cards(ME).size());
        return Mine.rows(list);
    }

    @Test
    public void walletShowsTheBalancesAndRoutesAVerifiedMember() {
        // Each of the four balances must equal the shop value rounded to two places by money().
        MyWalletActivity w = wallet(Mine.open(ME));
        assertEquals(money(ME, "rice"), text(w, R.id.tv_yes_dami));
        assertEquals(money(ME, "rice_locked"), text(w, R.id.tv_no_dami));
        assertEquals(money(ME, "millet"), text(w, R.id.tv_yes_xiaomi));
        assertEquals(money(ME, "millet_locked"), text(w, R.id.tv_no_xiaomi));
        // For this member, all three wallet links start their screens with no prompt in between.
        Mine.go(w, R.id.tv_drawMoney, WithdrawActivity.class);
        Mine.go(w, R.id.tv_bank, BankListActivity.class);
        Mine.go(w, R.id.tv_info, BillActivity.class);
    }

    @Test
    public void anUnverifiedMemberIsSentToVerifyTheirRealName() {
        MyWalletActivity other = wallet(Mine.open("13800000001"));
        // For both the withdraw link and the bank link, the alert message is checked and its
        // positive button tapped, and the verification screen must then start.
        for (int id : new int[]{R.id.tv_drawMoney, R.id.tv_bank}) {
            Phone.idleFor(600);
            Phone.tap(other, id);
            assertEquals("您需要进行实名认证", Mine.alert(true));
            Phone.next(AuthenticationActivity.class);
        }
    }

    @Test
    public void billsByKindLockStateAndMonthPageByPage() throws Exception {
        BillActivity bills = Mine.go(wallet(Mine.open(ME)), R.id.tv_info, BillActivity.class);
        List<Object> rice = flows("rice", "not");
        Phone.until(() -> Mine.rows(bills).size() == 10);  // a second page that fails offline is asked for again on a tap, not skipped
        Phone.failPageThenTapFooter(Mine.list(bills));
        // After the retried page, the rows must be exactly the unlocked rice flows, with none
        // missing or repeated.
        assertEquals(rice, Mine.ids(Mine.all(bills, rice.size())));
        Phone.tapText(bills, "小米");
        // Each kind tab must show exactly the shop's flows of that kind and lock flag.
        Phone.until(() -> Mine.ids(Mine.rows(bills)).equals(flows("millet", "not")));
        Phone.tapText(bills, "锁定小米");
        Phone.until(() -> Mine.ids(Mine.rows(bills)).equals(flows("millet", "yes")));
        Phone.tapText(bills, "大米");
        Phone.tapText(bills, "预计收益");  // the coupons held
        // account_type 103 on every row is how this test recognises the coupon rows.
        Phone.until(() -> !Mine.rows(bills).isEmpty()
                && Mine.<MiBillEntity.DataBean.ListBean>rows(bills).stream().allMatch(r -> r.getAccount_type() == 103));

        List<Object> march = new java.util.ArrayList<>();  // 14 flows of March 2020: two pages
        for (int id = 9101; id <= 9114; id++) {
            // Each flow's time is a fixed base plus its id, so every flow is distinct and inside
            // the month picked below. The flows are unlocked rice, so they belong to the available
            // rice tab.
            Phone.put("flows", "Flow", "{id:" + id + ",uid:" + Phone.held(ME, "uid") + ",type:rice,lock:not,account_type:102,sign:1,number:'+1.00',text:购物返米,time:" + (1584230400 + id) + "}");
            march.add(id);
        }
        Phone.tapText(bills, "可用大米");
        Mine.all(bills, 20);  // two of its three pages
        // Picks the month that holds the fourteen added flows.
        pick(bills, 2020, 3);
        Mine.all(bills, 0);  // scrolled to its end as the month loads: each flow of the month once
        Phone.until(() -> Mine.rows(bills).size() != 20);  // the month's first answer
        Mine.all(bills, 14);
        Phone.idleFor(300);
        // Exact equality with the fourteen ids shows that the load-more fired before the month's
        // answer added no stale or repeated rows.
        assertEquals(march, Mine.ids(Mine.rows(bills)));
        Mine.all(bills, 0);  // at its end, a month without flows: the rows of the other month go, and none come back
        pick(bills, 2018, 1);
        // A month without flows first raises the no-records toast and then leaves the list empty.
        Phone.until(() -> Phone.toast().equals("当前日期没有交易记录"));
        Phone.until(() -> Mine.rows(bills).isEmpty());
        // The extra idle gives any late page answer time to arrive before the list is checked as
        // still empty.
        Phone.idleFor(300);
        assertTrue(Mine.rows(bills).isEmpty());
    }

    private static void pick(BillActivity bills, int year, int month) {
        Phone.idleFor(600);
        // tv_right opens the month dialog.
        Phone.tap(bills, R.id.tv_right);
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds the DatePicker as its first child.
        DatePicker picker = (DatePicker) ((android.view.ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
        // DatePicker months are zero-based, hence month - 1. Day 15 is only a day inside the
        // month; the test cares about year and month alone.
        picker.updateDate(year, month - 1, 15);
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idleFor(10);
    }

    @Test
    public void withdrawLowersTheBalanceOnTheStandIn() {
        WithdrawActivity w = Mine.go(wallet(Mine.open(ME)), R.id.tv_drawMoney, WithdrawActivity.class, ")");
        BigDecimal before = (BigDecimal) Phone.held(ME, "rice");
        // The withdraw screen must show the same rounded rice balance as the wallet.
        assertEquals(money(ME, "rice"), text(w, R.id.tv_allMoney));
        assertTrue(Phone.texts(w).contains("注：额外收取提现手续费1%\n注：最低提现金额为100元，必须为100的整数倍"));
        ((EditText) w.findViewById(R.id.et_num)).setText("200");
        Phone.idleFor(600);
        Phone.tap(w, R.id.tv_commit);
        Phone.waitFor(w::isFinishing);
        assertEquals("提现成功", Phone.toast());
        assertTrue(Phone.next(WebViewActivity.class).getIntent().getStringExtra("url").contains("withdrawRecords"));
        // The 200 withdrawn plus the 1% fee stated on the screen (2) makes 202. compareTo ignores
        // scale, so 100 and 100.00 count as equal.
        assertEquals(0, before.subtract(new BigDecimal("202")).compareTo((BigDecimal) Phone.held(ME, "rice")));
    }

    @Test
    public void withdrawalAmountRules() {
        WithdrawActivity w = Mine.go(wallet(Mine.open(ME)), R.id.tv_drawMoney, WithdrawActivity.class, ")");
        // The first multiple of 100 above the balance. For example, a balance of 345.67 gives
        // intValue 345, which becomes 300 and then 400.
        int over = ((BigDecimal) Phone.held(ME, "rice")).intValue() / 100 * 100 + 100;
        String[] amounts = {String.valueOf(over), "150", "0", "100"};
        // Only 100 is allowed: the first amount exceeds the balance, 150 is not a multiple of 100,
        // and 0 is below the minimum.
        boolean[] allowed = {false, false, false, true};
        for (int i = 0; i < amounts.length; i++) {
            ((EditText) w.findViewById(R.id.et_num)).setText(amounts[i]);
            // The amount is passed as the assertion message, so a failure names the input.
            assertEquals(amounts[i], allowed[i], w.findViewById(R.id.tv_commit).isEnabled());
        }
        ((EditText) w.findViewById(R.id.et_num)).setText("0");
        // The latest toast after typing 0 must be the minimum-amount message.
        assertEquals("可提现金额最少为100元", Phone.toast());
    }

    @Test
    public void bindListAndUnbindSeveralCardsThenBindFromTheWallet() {
        MainActivity main = Mine.open(ME);
        MyWalletActivity w = wallet(main);
        // Outside manage mode, tv_unbind leads to BindBankActivity. Two rounds bind two new cards
        // on top of those the member already held.
        for (int i = 0; i < 2; i++) {
            BankListActivity list = Mine.go(w, R.id.tv_bank, BankListActivity.class);
            cardRows(list);
            Phone.idleFor(600);
            Phone.tap(list, R.id.tv_unbind);
            bind(Phone.next(BindBankActivity.class));
        }
        BankListActivity list = Mine.go(w, R.id.tv_bank, BankListActivity.class);
        List<BankListEntity.DataBean.AccountListBean> rows = cardRows(list);
        // Only the last four digits of the newest card number are shown, after three masked
        // groups.
        assertTrue(Phone.texts(list).contains("****  ****  ****  " + cardNo.substring(13)));
        int last = rows.get(rows.size() - 1).getId();
        // The ids of every row but the last, joined with commas in row order.
        String all = rows.stream().filter(r -> r.getId() != last).map(r -> String.valueOf(r.getId())).collect(Collectors.joining(","));
        // These must equal what the screen sends after rows 0 to size-2 are selected in turn.
        assertEquals(all, unbind(list, rows.size() - 1, "123456"));
        assertEquals("解绑成功", Phone.toast());
        // After a successful unbind, only the last card remains in the list.
        assertEquals(1, cardRows(list).size());
        unbind(list, 1, "123456");
        // Unbinding the last card leaves the member with no card in the shop.
        assertTrue(Mine.cards(ME).isEmpty());

        MyWalletActivity again = wallet(main);
        Phone.idleFor(600);
        Phone.tap(again, R.id.tv_drawMoney);
        // With no card left, withdrawing first asks the member to add a debit card. Accepting the
        // alert opens the bind screen.
        assertEquals("使用提现功能需添加一张支持提现的储蓄卡", Mine.alert(true));
        bind(Phone.next(BindBankActivity.class));
    }

    @Test
    public void aWrongPaymentPasswordUnbindsNothing() {
        BankListActivity list = Mine.go(wallet(Mine.open(ME)), R.id.tv_bank, BankListActivity.class);
        List<Object> before = Mine.cards(ME);
        cardRows(list);
        // A payment password other than the member's 123456 must be rejected.
        unbind(list, 1, "654321");
        assertEquals("支付密码错误", Phone.toast());
        // The shop cards are unchanged, and the list still shows rows.
        assertEquals(before, Mine.cards(ME));
        assertFalse(Mine.rows(list).isEmpty());
    }
}
