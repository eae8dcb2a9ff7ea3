package com.brilelin.atakeoff.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.SearchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11..J16: the home tab (page modules, top bar, flash sale, popup ad, reaction to login, category goods). */
public class HomeTest extends Phone {

    private static HomePageModuleFragment home(MainActivity main) {
        return (HomePageModuleFragment) main.getSupportFragmentManager().findFragmentByTag("one_tag");
    }

    private static HomeGoodsFragment category(HomePageModuleFragment home, String id) {
        Phone.waitFor(() -> home.getChildFragmentManager().getFragments().size() == 3);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (id.equals(f.getArguments().getString("sort_id"))) return (HomeGoodsFragment) f;
        }
        throw new AssertionError("no category " + id);
    }

    /** The url extra of the screen the app started last (a web page). */
    private static String openedUrl() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", i != null);
        return i.getStringExtra("url");
    }

    private static int rows(HomeGoodsFragment f) {
        return f.recyclerView.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) f.recyclerView.getAdapter()).getData().size();
    }

    /** J11: a failed load shows the empty view, whose tap loads the stand-in's modules; a nav icon and a middle ad open their pages. */
    @Test
    public void homePageModules() throws Exception {
        Phone.<JsonObject>shop("seed").add("index", JsonNull.INSTANCE);   // the stand-in fails (HTTP 500) on the index
        MainActivity main = Phone.launch();
        HomePageModuleFragment home = home(main);
        Phone.waitFor(() -> home.llEmpty.isShown());
        shopAsItWas();
        home.llEmpty.performClick();
        Phone.waitFor(() -> Phone.texts(main).contains("限时抢购 ("));
        assertFalse(home.llEmpty.isShown());
        String shown = Phone.texts(main);
        for (String s : new String[]{"我的订单", "食品", "日用", "数码", "新米东北大米5kg", "特价竹纤维抽纸24包"}) {
            assertTrue(s, shown.contains(s));
        }
        assertEquals(4, home.llModuleView.getChildCount());  // banner, icon grid, three ads, flash sale

        Phone.idleFor(600);
        Phone.tapText(main, "我的订单");
        assertEquals(Phone.backend().url() + "wap/order/myorderlist", openedUrl());
        Phone.idleFor(600);
        Phone.tap(main, R.id.iv_left_top);
        assertEquals(Phone.backend().url() + "wap/goods/goodsdetail?goods_id=2", openedUrl());
    }

    /** J04 on the home tab: offline, a pull shows the page again from the stored answer. */
    @Test
    public void offlinePullShowsStoredPage() {
        MainActivity main = Phone.home();
        HomePageModuleFragment home = home(main);
        View before = home.llModuleView.getChildAt(0);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        home.onRefresh();
        Phone.waitFor(() -> home.llModuleView.getChildAt(0) != before);
        assertEquals(4, home.llModuleView.getChildCount());
        assertFalse(home.llEmpty.isShown());
        assertEquals("网络不可用", Phone.toast());
    }

    /** J12: search opens the search screen; the cart asks for a login, then shows tab 1. */
    @Test
    public void topBarSearchAndCart() {
        MainActivity main = Phone.home();
        Phone.tap(main, R.id.iv_search);
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("scene_type", 0));
        Phone.idleFor(600);
        Phone.tap(main, R.id.tv_cart);
        Phone.logIn("13800000000", "123456");
        Phone.idleFor(600);
        Phone.tap(main, R.id.tv_cart);
        Phone.idleFor(200);
        TestFragment cart = (TestFragment) main.getSupportFragmentManager().findFragmentByTag("two_tag");
        assertTrue(cart.isVisible());
        assertEquals(H5.BASE_URL + "wap/goods/cart", shadowOf(cart.webView).getLastLoadedUrl());
    }

    /** J13: the flash sale's "more" and its rows open the rob list and the goods detail. */
    @Test
    public void flashSale() {
        MainActivity main = Phone.home();
        Phone.tap(main, R.id.tv_purchase_more);
        assertEquals(H5.H5_ROBLIST, openedUrl());
        Phone.idleFor(600);
        Phone.tapText(main, "特价竹纤维抽纸24包");
        assertEquals(H5.H5_DETAIL + "&goods_id=3", openedUrl());
    }

    /** J14: after the first visit the stand-in's popup shows; logged out its tap asks for a login, then opens the ad. */
    @Test
    public void popupAd() {
        SPUtils.getInstance().put("app_is_first_home", false);
        MainActivity main = Phone.home();
        HomePageModuleFragment home = home(main);
        Phone.waitFor(() -> home.llMainPop.isShown());
        home.ivMainPop.performClick();
        Phone.logIn("13800000000", "123456");
        Phone.waitFor(() -> home.llMainPop.isShown());
        Phone.idleFor(600);
        home.ivMainPop.performClick();
        assertEquals(Phone.backend().url() + "wap/index/expect", openedUrl());
        assertFalse(home.llMainPop.isShown());
    }

    /** J15: a login brings the popup (the bundled one on the first visit) and reloads the page a second later. */
    @Test
    public void loginReloadsHome() throws Exception {
        MainActivity main = Phone.home();
        HomePageModuleFragment home = home(main);
        assertFalse(home.llMainPop.isShown());
        Phone.<JsonObject>shop("seed").getAsJsonObject("index").getAsJsonArray("index_nav_list").get(1).getAsJsonObject().addProperty("nav_title", "全部订单");
        Phone.tap(main, R.id.tv_cart);
        Phone.logIn("13800000000", "123456");
        Phone.waitFor(() -> home.llMainPop.isShown());
        assertFalse(Phone.texts(main).contains("全部订单"));
        Phone.idleFor(1000);
        Phone.waitFor(() -> Phone.texts(main).contains("全部订单"));
        home.ivMainClose.performClick();
        assertFalse(home.llMainPop.isShown());
    }

    /** The food category on the home tab, with 25 more goods on the stand-in (27 in all, three pages), its first page shown. */
    private static HomeGoodsFragment foodWith25More() throws Exception {
        for (int i = 0; i < 25; i++) {
            Phone.put("goods", "Goods", "{goods_id:" + (100 + i) + ",category_id:1,goods_name:'加购" + i + "',price:'1.00',market_price:'2.00',pic:'img/g1.png'}");
        }
        MainActivity main = Phone.home();
        HomeGoodsFragment food = category(home(main), "1");
        Phone.waitFor(() -> rows(food) == 10);
        return food;
    }

    /** J16: a category pages on by scrolling until its last page; back-to-top shows and works; a row opens the detail. */
    @Test
    public void categoryGoodsPageByPage() throws Exception {
        HomeGoodsFragment food = foodWith25More();
        for (int expected : new int[]{20, 27, 27}) {
            food.recyclerView.smoothScrollBy(0, 5000);
            Phone.idleFor(1000);
            Phone.waitFor(() -> rows(food) == expected);
        }
        assertTrue(food.tvTop.isShown());
        food.tvTop.performClick();
        assertFalse(food.tvTop.isShown());
        Phone.idleFor(600);
        food.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(H5.H5_HOME_GOODSDETAIL + "&goods_id=1", openedUrl());
    }

    /** J16: a page that fails offline is asked for again when its footer is tapped, not skipped; a page that comes without a list adds nothing. */
    @Test
    public void categoryPageThatFailedOrCameWithoutListIsNotLost() throws Exception {
        HomeGoodsFragment food = foodWith25More();
        Phone.failPageThenTapFooter(food.recyclerView);
        Phone.until(() -> rows(food) > 10);
        assertEquals(20, rows(food));

        Phone.<List<?>>shop("goods").removeIf(g -> (int) ReflectionHelpers.getField(g, "goods_id") >= 118);  // page 3 is empty now
        food.recyclerView.smoothScrollBy(0, 5000);
        Phone.until(() -> Phone.texts(food.recyclerView).contains("没有更多了"));
        assertEquals(20, rows(food));
    }

    /** J16: an empty category shows the empty view; once the stand-in has goods for it, tapping the view loads them. */
    @Test
    public void emptyCategoryRetry() throws Exception {
        Phone.<List<?>>shop("goods").removeIf(g -> (int) ReflectionHelpers.getField(g, "category_id") == 2);
        MainActivity main = Phone.home();
        HomePageModuleFragment home = home(main);
        HomeGoodsFragment daily = category(home, "2");
        home.viewPager.setCurrentItem(1);
        Phone.idleFor(100);
        Phone.waitFor(() -> Phone.texts(main).contains("暂无数据"));
        shopAsItWas();
        Phone.tapText(main, "暂无数据");
        Phone.idleFor(100);
        Phone.waitFor(() -> rows(daily) == 2);
    }
}
