/*
 * Robolectric tests of product search, started from the home tab. They cover the search screen's
 * hot words and stored history, the keyword length rule, and the results screen's sorts, paging,
 * grid switch and item taps. A @Before opens home for each test. openSearch, search and tapTag
 * wrap the taps, and search returns the keyword the results screen shows, or null when no screen
 * started. The results tests seed 25 goods whose ids, prices and sales are chosen so that each
 * sort order has a known first row, and stored history is read back through DBHelper.
 */
package com.brilelin.atakeoff.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.SearchResultsGoodsBean.DataBeanX.DataBean;
import com.brilelin.atakeoff.db.DBHelper;
import com.brilelin.atakeoff.ui.view.flowlayout.TagFlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J57 search entry (hot words, history) and J58 search results (sorts, paging, list and grid), from the home tab. */
public class SearchTest extends Phone {
    private MainActivity main;

    @Before
    public void start() {
        main = Phone.home();
    }

    private SearchActivity openSearch() {
        Phone.tapLater(main, R.id.iv_search);
        SearchActivity s = Phone.next(SearchActivity.class);
        // Waits until the hot-word tags are loaded, so callers can read or tap them at once.
        Phone.until(() -> s.flowLayoutHot.getChildCount() > 0);
        return s;
    }

    private static String search(SearchActivity s, String word) {
        s.etSearch.setText(word);
        Phone.tapLater(s, R.id.tv_search);
        // Null means the tap started no screen, meaning the word was rejected; otherwise the
        // results screen is taken and its shown keyword returned, which may differ from the raw
        // input after trimming.
        return Phone.started() == null ? null : Phone.next(SearchResultsGoodsActivity.class).tv_keyword.getText().toString();
    }

    private static void tapTag(TagFlowLayout tags, String word) {
        // Clicks every tag whose text matches, so a duplicate tag would be clicked twice and a
        // missing word clicks nothing.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(word)) tags.getChildAt(i).performClick();
        }
    }

    @Test
    public void j57HotWordsAndHistoryKeptNewestFirstAndCleared() {
        SearchActivity s = openSearch();
        String hot = Phone.texts(s);                   // the stand-in's hot words, most searched first
        assertTrue(hot, hot.contains("热门搜索\n") && hot.contains("\n大米\n") && hot.contains("\n耳机\n") && hot.contains("\n抽纸\n"));
        // History is hidden while nothing has been searched.
        assertEquals(View.GONE, s.llSearchHistory.getVisibility());

        assertEquals("大米", search(s, "大米"));
        // A hot-word tag starts a search just as typing does.
        tapTag(s.flowLayoutHot, "耳机");
        assertEquals("耳机", Phone.next(SearchResultsGoodsActivity.class).tv_keyword.getText().toString());

        s = openSearch();
        // History lists the newest first: 耳机 was searched after 大米.
        assertTrue(Phone.texts(s), Phone.texts(s).contains("搜索历史\n清空\n耳机\n大米"));
        // Clearing asks for confirmation, and its positive button empties both the view and the
        // stored history.
        Phone.tapLater(s, R.id.tv_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idleFor(10);
        assertEquals(View.GONE, s.llSearchHistory.getVisibility());
        assertTrue(DBHelper.getInstance(s).getSearchHistory(1).isEmpty());
    }

    @Test
    public void searchWordNeedsTwoCharactersAfterTrimming() {
        SearchActivity s = openSearch();
        // Only spaces: no results screen opens.
        assertNull(search(s, "   "));
        // One character left after trimming is rejected with the toast checked next.
        assertNull(search(s, " 米 "));
        assertEquals("请输入至少两个字的关键词", Phone.toast());
        // Spaces are trimmed before searching and before storing, so history holds the bare word.
        assertEquals("大米", search(s, " 大米 "));
        assertEquals(Collections.singletonList("大米"), DBHelper.getInstance(s).getSearchHistory(1));
    }

    @SuppressWarnings("unchecked")
    private static List<DataBean> rows(SearchResultsGoodsActivity r) {
        // The cast assumes a BaseQuickAdapter of DataBean; getData is the list currently bound,
        // including pages appended later.
        return ((BaseQuickAdapter<DataBean, ?>) r.recyclerView.getAdapter()).getData();
    }

    private static void sortsTo(SearchResultsGoodsActivity r, int tab, int firstId) {
        Phone.tapLater(r, tab);
        // A sort reloads from the first page, so the list returns to 20 rows, and checking the
        // first id as well tells the new order apart from the previous one.
        Phone.waitFor(() -> rows(r).size() == 20 && rows(r).get(0).getGoods_id() == firstId);
    }

    private static void goods() throws Exception {
        for (int i = 1; i <= 25; i++) {   // ids 900 + i, price i yuan, sales 100 - i
            // For i = 25 this gives goods_id 925, price 25.00 and sales 75; for i = 1 it gives
            // 901, 1.00 and 99, so 925 has both the highest price and the lowest sales.
            Phone.put("goods", "Goods", "{goods_id:" + (900 + i) + ",category_id:1,goods_name:'好货" + i + "',price:'" + i + ".00',market_price:'168.00',sales:" + (100 - i) + ",pic:'img/g2.png'}");
        }
    }

    @Test
    public void j58ResultsSortPageAndSwitchToGrid() throws Exception {
        goods();
        SearchActivity s = openSearch();
        s.etSearch.setText("好货");
        Phone.tapLater(s, R.id.tv_search);
        SearchResultsGoodsActivity r = Phone.next(SearchResultsGoodsActivity.class);
        // The first page holds 20 of the 25 rows.
        Phone.until(() -> rows(r).size() == 20);
        assertEquals(901, rows(r).get(0).getGoods_id());

        // Scrolling to position 20, past the first page, loads the second page of 5.
        r.recyclerView.scrollToPosition(20);
        Phone.until(() -> rows(r).size() == 25);

        sortsTo(r, R.id.ll_sort_price, 925);          // price high to low, then low to high
        sortsTo(r, R.id.ll_sort_price, 901);
        sortsTo(r, R.id.ll_sort_sales_volume, 925);   // sales low to high, then high to low
        sortsTo(r, R.id.ll_sort_sales_volume, 901);
        sortsTo(r, R.id.tv_sort_new, 925);            // newest first

        Phone.tapLater(r, R.id.iv_view);
        // The grid keeps the current newest-first order and its 20-row first page, so position 0
        // is goods 925.
        assertTrue(r.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(20, rows(r).size());
        Phone.idleFor(100);
        r.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();      // 好货25: its detail page
        // The item tap opens the goods detail page with the id appended as goods_id.
        assertEquals(H5.H5_GOODSDETAIL + "&goods_id=925", Phone.started().getStringExtra("url"));
        Phone.next(WebViewActivity.class);
        // The search bar on the results screen leads back to the search entry screen.
        Phone.tapLater(r, R.id.search_layout);
        Phone.next(SearchActivity.class);
    }

    /** Opened on the sales sort (type_sort 2), the first page comes sorted so; a page that fails offline is asked again from the footer. */
    @Test
    public void j58OpenedOnSalesAndAFailedPageAskedAgain() throws Exception {
        goods();
        // type_sort 2 opens on the sales sort, and with sales of 100 - i, goods 901 has the most.
        Intent intent = new Intent(Phone.app(), SearchResultsGoodsActivity.class).putExtra("search_word", "好货").putExtra("type_sort", 2);
        SearchResultsGoodsActivity r = Robolectric.buildActivity(SearchResultsGoodsActivity.class, intent).setup().get();
        Phone.until(() -> rows(r).size() == 20);
        assertEquals(901, rows(r).get(0).getGoods_id());        // the best seller first

        // The second page is made to fail and then asked for again from the footer; getting all 25
        // rows with 925 last shows it was reloaded, not skipped.
        Phone.failPageThenTapFooter(r.recyclerView);
        Phone.until(() -> rows(r).size() == 25);
        assertEquals(925, rows(r).get(24).getGoods_id());
    }
}
