/*
 * Drives the marketing tab's goods list, banner and share counter end to end through Market and
 * Phone. Each test first edits the data the backend serves, through Phone.shop or Phone.put. It
 * then opens the tab with Market.open, or with Market.login when the network must change before
 * the tab is tapped, picks a page with Market.page, and waits with Phone.until before asserting on
 * rendered text or on started intents. Edits made after the first load, such as renaming or
 * clearing goods, reach the screen only after Market.pull triggers a refresh.
 */
package com.brilelin.atakeoff.marketing;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.ScreenUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 (goods list), J21 (banner), J22 (share statistic) from the marketing tab, and the rules they rest on. */
public class MarketingCenterTest extends Phone {

    @Test
    public void goodsListLoadsRefreshesAndOpensTheGoods() throws Exception {
        Market.open();
        View page = Market.page(0);
        // The list loads asynchronously, so the first goods' name must appear before its price
        // line is checked.
        Phone.until(() -> Phone.texts(page).contains("东北大米5kg"));
        assertTrue(Phone.texts(page).contains("¥59.90\n原价¥79.00"));

        // The first goods object is changed in place, so the screen keeps the old name until the
        // pull at the next line makes the app ask again.
        Object rice = Phone.<List<?>>shop("goods").get(0);
        ReflectionHelpers.setField(rice, "goods_name", "东北大米10kg");
        Market.pull(page.findViewById(R.id.layout_refresh_orders));
        Phone.until(() -> Phone.texts(page).contains("东北大米10kg"));

        // The first row's click must open WebViewActivity on the goods-detail page, with
        // &goods_id=1 appended for that row's goods.
        Market.list(page).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Constants.getWebUrl(H5.H5_HOME_GOODSDETAIL) + "&goods_id=1", web.getStringExtra("url"));
    }

    /** Five more goods on the stand-in (加购0..4): 15 in all, two pages. */
    private static void fiveMoreGoods() {
        // The list is changed in place, so the goods added here are served by later requests; the
        // loop reads the first five entries, so at least five goods must already be there.
        List<Object> goods = Phone.shop("goods");
        Gson gson = new Gson();
        for (int i = 0; i < 5; i++) {
            // A Gson round trip makes a separate object of the same class, so setting the id and
            // name on the copy leaves the original goods unchanged; the copies get ids 101 to 105
            // and names 加购0 to 加购4.
            Object copy = gson.fromJson(gson.toJson(goods.get(i)), goods.get(i).getClass());
            ReflectionHelpers.setField(copy, "goods_id", 101 + i);
            ReflectionHelpers.setField(copy, "goods_name", "加购" + i);
            goods.add(copy);
        }
    }

    @Test
    public void goodsListPagesToItsEnd() throws Exception {
        fiveMoreGoods();
        Market.open();
        RecyclerView list = Market.list(Market.page(0));
        Phone.until(() -> list.getAdapter().getItemCount() == 11);   // 10 rows and the footer
        // Scrolling to position 10, the footer, asks for the next page; the test waits for the
        // adapter count to change before scrolling to the new last position and waiting for the
        // end footer text.
        list.scrollToPosition(10);
        Phone.until(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        Phone.until(() -> Phone.texts(list).contains("没有更多了"));
        assertTrue(Phone.texts(list).contains("加购4"));
    }

    @Test
    public void goodsListRefreshedEmptyShowsTheEmptyView() throws Exception {
        Market.open();
        View page = Market.page(0);
        Phone.until(() -> Phone.texts(page).contains("东北大米5kg"));
        // The list is emptied only after the first load has shown, so the refresh is what has to
        // bring in the empty view and drop the old row.
        Phone.<List<?>>shop("goods").clear();
        SwipeRefreshLayout refresh = page.findViewById(R.id.layout_refresh_orders);
        Market.pull(refresh);
        Phone.until(() -> !refresh.isRefreshing());
        assertTrue(Phone.texts(page).contains("暂无数据"));
        assertFalse(Phone.texts(page).contains("东北大米5kg"));
    }

    @Test
    public void goodsListPageThatFailedLoadsAgainOnATap() throws Exception {
        fiveMoreGoods();
        Market.open();
        RecyclerView list = Market.list(Market.page(0));
        Phone.until(() -> list.getAdapter().getItemCount() == 11);
        // With the first page shown as 11 items, the test passes only once 加购4 from the next page
        // appears after the footer tap.
        Phone.failPageThenTapFooter(list);
        Phone.until(() -> Phone.texts(list).contains("加购4"));
    }

    @Test
    public void goodsListOfflineSaysSo() throws Exception {
        // Only logging in here, without opening the tab, leaves time to remove the network before
        // the tab's first load runs.
        MainActivity main = Market.login();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the app finds no connection when the tab is tapped, and it
        // must answer with the hint_not_net toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        Phone.tap(main, R.id.ll_tab3);
        Phone.idleFor(100);
        assertEquals(main.getString(R.string.hint_not_net), Phone.toast());
    }

    /** J19: an answer it cannot read (the ads keyed by id, not listed) ends the load with the failure toast. */
    @Test
    public void goodsAnswerItCannotReadSaysSo() throws Exception {
        JsonObject ads = new JsonObject();
        ads.add("3", Phone.<JsonObject>shop("seed").getAsJsonArray("marketing_adv").get(0));
        // JsonObject.add replaces the existing marketing_adv member, so the answer carries an
        // object keyed by "3" where a list of ads was.
        Phone.<JsonObject>shop("seed").add("marketing_adv", ads);
        MainActivity main = Market.open();
        Phone.waitToast(main.getString(R.string.net_fail));
    }

    @Test
    public void bannerShowsTheAdAndOpensItsPage() throws Exception {
        Market.open();
        ConvenientBanner<?> banner = Market.home().getView().findViewById(R.id.cb_banner);
        Phone.until(() -> banner.getViewPager().getChildCount() > 0);
        // The banner height is 0.32 of the screen width, cut to an int by the cast; a 320 px wide
        // screen gives 102, not 102.4.
        assertEquals((int) (ScreenUtils.getScreenWidth() * 0.32f), banner.getLayoutParams().height);
        assertEquals(1, banner.getViewPager().getAdapter().getCount());
        banner.getViewPager().getChildAt(0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The ad's page is the backend's base URL followed by wap/marketing/index.
        assertEquals(Phone.backend().url() + "wap/marketing/index", web.getStringExtra("url"));
    }

    @Test
    public void anEmptyAdListHidesTheBanner() throws Exception {
        JsonObject seed = Phone.shop("seed");
        // An empty ad array is served; the test waits for the recommended page's content so the
        // load is over before the banner is checked for GONE.
        seed.add("marketing_adv", new JsonArray());
        Market.open();
        View page = Market.page(1);
        Phone.until(() -> Phone.texts(page).contains("新米上市"));
        assertEquals(View.GONE, Market.home().getView().findViewById(R.id.cb_banner).getVisibility());
    }

    @Test
    public void everyShareIsCounted() throws Exception {
        Object video = Phone.<List<?>>shop("materials").get(2);
        // The count is read before the tab opens, so the expected value is one more than what the
        // backend held at the start.
        int before = (int) Phone.field(video, "shares");
        Market.open();
        View page = Market.page(2);
        Market.row(page, "一分钟看懂新米").findViewById(R.id.tv_share).performClick();
        Phone.until(() -> (int) Phone.field(video, "shares") == before + 1);
        // The share popup is dismissed so the pull that follows reaches the list underneath.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        Market.pull(page.findViewById(R.id.layout_refresh_orders));
        Phone.until(() -> Phone.texts(Market.row(page, "一分钟看懂新米")).contains("分享次数：\n" + (before + 1)));
    }

    @Test
    public void bigShareCountsAndEmptyPricesAreShownAsTheRulesSay() throws Exception {
        Object images = Phone.<List<?>>shop("materials").get(1);
        // 12345 shares must show as 1.2万 in the row's count; the goods rows check that one goods
        // shows the bonus icon and the other hides it, and the video material shows no earnings
        // line.
        ReflectionHelpers.setField(images, "shares", 12345);
        Market.open();
        View goods = Market.page(0);
        assertEquals(View.VISIBLE, Market.row(goods, "洗衣液3kg").findViewById(R.id.iv_bonus).getVisibility());
        assertEquals(View.GONE, Market.row(goods, "特价竹纤维抽纸24包").findViewById(R.id.iv_bonus).getVisibility());

        View page = Market.page(2);
        assertTrue(Phone.texts(Market.row(page, "邀请好友注册得小米")).contains("预计可赚：10起\n分享次数：\n1.2万"));
        assertFalse(Phone.texts(Market.row(page, "一分钟看懂新米")).contains("预计可赚"));
    }
}
