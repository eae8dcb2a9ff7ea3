/*
 * Shows paged goods search results for a keyword passed in the intent, with sort tabs,
 * pull-to-refresh, load-more paging and a list/grid toggle. Every query goes through
 * onPostHttpSearch, which posts the sort field, direction, keyword and current page to the goods
 * search API; callbackRecom parses the reply and hands non-empty pages to onSearchResultsSuccess.
 * currPage, totalPage and isLoading are shared between the tab handlers, the refresh and load-more
 * callbacks and the HTTP callback. searchInfos mirrors every loaded item so the list/grid switch
 * can rebuild the adapter, and each tab change goes through changFiltTextColor, which restarts at
 * page 1 before searching.
 */
package com.brilelin.atakeoff.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.callback.RecyclerViewOnScrollListener;
import com.brilelin.atakeoff.common.helps.GoodsDetailJumpHelper;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.SearchResultsGoodsBean;
import com.brilelin.atakeoff.ui.adapter.SearchResultsGoodsAdapter;
import com.brilelin.atakeoff.ui.widget.RecyclerViewSpacesItem;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its adapter's item-click and load-more listener and as the refresh layout's listener,
 * so all three paths land in methods of this class.
 */
public class SearchResultsGoodsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
  /**
   * Tab ids held in tabIndex; changFiltTextColor maps each to a type and a sort direction, e.g.
   * TAB_PRICE_DESC gives type 3 and sort "desc".
   */
  private static final int TAB_ALL = 1;
  private static final int TAB_NEW = 2;
  private static final int TAB_SALES_ASC = 3;
  private static final int TAB_SALES_DESC = 4;
  private static final int TAB_PRICE_ASC = 5;
  private static final int TAB_PRICE_DESC = 6;

  /**
   * Kept so the back-to-top button can reset the listener's scrolled distance to 0 when it jumps
   * the list to the top.
   */
  private RecyclerViewOnScrollListener recyclerViewOnScrollListener;

  @BindView(R.id.rc_search_results)
  RecyclerView recyclerView;
  @BindView(R.id.layout_refresh_search_results)
  VpSwipeRefreshLayout refreshLayout;

  @BindView(R.id.toolbar)
  LinearLayout toolbar;

  @BindView(R.id.tv_back)
  TextView tvBack;
  @BindView(R.id.tv_keyword)
  TextView tv_keyword;
  /**
   * Both managers are built once in init and swapped by changerAdapterView; the grid uses 2
   * columns.
   */
  private LinearLayoutManager listManager;
  private GridLayoutManager gridManager;
  private RecyclerViewSpacesItem itemDecorationList;
  private RecyclerViewSpacesItem itemDecorationGrid;
  /**
   * Empty-state view put on the adapter when page 1 brings no items; tapping it runs onRefresh.
   */
  private View notDataView;
  private static final String TAG = "SearchResultsGoodsActivity";
  /**
   * Starts at 1; load-more raises it before its request, and a failed later page lowers it again.
   */
  private int currPage = 1;//当前页
  /**
   * Set from page_count of each reply; load-more stops once currPage reaches it.
   */
  private int totalPage = 1;  //总页数
  /**
   * Guards onRefresh and onLoadMoreRequested against overlapping requests; only onFinished clears
   * it.
   */
  private boolean isLoading = false;
  /**
   * Flipped by changerAdapterView after each switch.
   */
  private boolean isRecyclerList = true;  //默认是列表
  private SearchResultsGoodsAdapter adapterResult;
  /**
   * Every item loaded so far across pages, in order; cleared when page 1 comes back with items.
   */
  private ArrayList<SearchResultsGoodsBean.DataBeanX.DataBean> searchInfos;
  private int tabIndex = 1;
  @BindView(R.id.iv_view)
  ImageView ivView;
  @BindView(R.id.ll_pull_view)
  LinearLayout llPullView;
  @BindView(R.id.ll_parent_view)
  LinearLayout llParentView;
  @BindView(R.id.tv_sort_synthesise)
  TextView tvSortSynthesise;
  @BindView(R.id.tv_pull_synthesise)
  TextView tvPullSynthesise;
  @BindView(R.id.tv_sort_new)
  TextView tvSortNew;
  @BindView(R.id.tv_pull_new)
  TextView tvPullNew;
  @BindView(R.id.tv_sort_price)
  TextView tvSortPrice;
  @BindView(R.id.tv_pull_hot)
  TextView tvPullHot;

  @BindView(R.id.tv_sort_sales_volume)
  TextView tvSortSalesVolume;
  /**
   * Spacing values handed to RecyclerViewSpacesItem under the four *_decoration keys: 0 on each
   * side for the list, 5 for the grid.
   */
  private HashMap<String, Integer> stringIntegerHashMapList;
  private HashMap<String, Integer> stringIntegerHashMapGrid;
  @BindView(R.id.tv_top)
  TextView tvTop;
  private int shopType = 0; //场景类型
  private String shopId = "";
  private String keyword = "";  //搜索关键字

  @BindView(R.id.iv_sort_sales)
  ImageView ivSortSales;
  @BindView(R.id.iv_sort_price)
  ImageView ivSortPrice;

  /*排序类型  综合type:0 新品type:1 销量type:2 价格type:3*/
  @BindView(R.id.ll_sort_synthesise)
  LinearLayout llSortSynthesise;
  @BindView(R.id.ll_sort_sales_volume)
  LinearLayout llSortSalesVolume;
  @BindView(R.id.ll_sort_price)
  LinearLayout llSortPrice;

  private int sortId = 0;//分类ID
  private int type = 0;
  /**
   * sort is "asc" or "desc"; order_type is the sort field sent as "order": empty for the all and
   * new tabs, "sales" or "promotion_price" otherwise.
   */
  private String sort = "asc";
  private String order_type = "";


  private boolean isEmpty = false;
  /**
   * One callback serves every search request; each method does nothing unless isOnPauseBefore,
   * from BaseActivity, is true.
   */
  private HttpCallback callbackRecom = new HttpCallback() {
    @Override
    public void onSuccess(String result) {
      LogUtils.i(TAG, "====result===" + result + ";;;;;isOnPauseBefore===" + isOnPauseBefore);
      if (!isOnPauseBefore) return;
      // Ends the load-more footer's loading state first, whatever the reply holds.
      if (adapterResult != null) adapterResult.loadMoreComplete();

      SearchResultsGoodsBean resultsBean = GsonUtils.jsonToBean(result, SearchResultsGoodsBean.class);
      SearchResultsGoodsBean.DataBeanX data = resultsBean.getData();

      // Page 1 without data shows the empty view; the getEmptyViewCount check keeps it from being
      // set a second time.
      if (data == null) {
        if (currPage == 1 && adapterResult.getEmptyViewCount() == 0)
          adapterResult.setEmptyView(notDataView);
        return;
      }
      // totalPage ends up holding page_count, the bound that onLoadMoreRequested and the adapters'
      // load-more switch compare currPage against.
      totalPage = data.getTotal_count();
      totalPage = data.getPage_count();
      if (data != null) {
        List<SearchResultsGoodsBean.DataBeanX.DataBean> items = data.getData();
        if (items != null && items.size() > 0) onSearchResultsSuccess(items);
        else {
          if (currPage == 1 && adapterResult.getEmptyViewCount() == 0)
            adapterResult.setEmptyView(notDataView);
        }
      } else if (currPage == 1 && adapterResult.getEmptyViewCount() == 0)
        adapterResult.setEmptyView(notDataView);

    }


    @Override
    public void onFail(int error_code, String error_msg) {
      if (!isOnPauseBefore) return;
      ToastUtils.showShort(error_msg);
      // A page after the first that failed is asked for again when its footer is tapped.
      if (currPage > 1) { currPage--; adapterResult.loadMoreFail(); }
    }

    @Override
    public void onError(Throwable throwable) {
      if (!isOnPauseBefore) return;
      ToastUtils.showShort(R.string.net_fail);
      // Same rollback as onFail: currPage was raised before the request, so lowering it makes the
      // retried load-more ask for the same page again.
      if (currPage > 1) { currPage--; adapterResult.loadMoreFail(); }
    }

    @Override
    public void onFinished() {
      if (!isOnPauseBefore) return;
      // Runs after success and failure alike, so the spinner stops and isLoading clears on both
      // paths, letting the next refresh or load-more through.
      if (refreshLayout != null) refreshLayout.setRefreshing(false);
      isLoading = false;
    }
  };


  @Override
  protected int getLayoutID() {
    return R.layout.activity_search_results_goods;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // init and setListeners use the bound views, so they must run after this bind.
    ButterKnife.bind(this);

  }


  @Override
  protected void init() {
    refreshLayout.setColorSchemeResources(AppConfig.colors);
    notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    searchInfos = new ArrayList<>();
    sortId = getIntent().getIntExtra("category_id", 0);
    type = getIntent().getIntExtra("type_sort", 0);
    tabIndex = TAB_ALL;
    // type_sort picks the first tab: 2 starts on sales descending, 3 on price ascending, any other
    // value on the all tab with the default sort "asc".
    if (type == 2) {
      order_type = "sales";
      sort = "desc";
      tabIndex = TAB_SALES_DESC;
    } else if (type == 3) {
      order_type = "promotion_price";
      sort = "asc";
      tabIndex = TAB_PRICE_ASC;
    }
    shopType = getIntent().getIntExtra("scene_type", 0);
    keyword = getIntent().getStringExtra("search_word");
    // A missing search_word shows as blank text, but keyword stays null and is sent that way.
    tv_keyword.setText(keyword == null ? "" : keyword);
    shopId = getIntent().getStringExtra("shop_id");

    listManager = new LinearLayoutManager(this);
    gridManager = new GridLayoutManager(this, 2);
    // Starts in list mode, matching isRecyclerList = true and the list item layout used below.
    recyclerView.setLayoutManager(listManager);

    stringIntegerHashMapGrid = new HashMap<>(16);
    stringIntegerHashMapGrid.put("top_decoration", 5);
    stringIntegerHashMapGrid.put("bottom_decoration", 5);
    stringIntegerHashMapGrid.put("left_decoration", 5);
    stringIntegerHashMapGrid.put("right_decoration", 5);
    itemDecorationGrid = new RecyclerViewSpacesItem(stringIntegerHashMapGrid);

    stringIntegerHashMapList = new HashMap<>(16);
    stringIntegerHashMapList.put("top_decoration", 0);
    stringIntegerHashMapList.put("bottom_decoration", 0);
    stringIntegerHashMapList.put("left_decoration", 0);
    stringIntegerHashMapList.put("right_decoration", 0);
    itemDecorationList = new RecyclerViewSpacesItem(stringIntegerHashMapList);
    // Only the list decoration is attached here; changerAdapterView swaps it for the grid one and
    // back.
    recyclerView.addItemDecoration(itemDecorationList);

    adapterResult = new SearchResultsGoodsAdapter(R.layout.item_search_results_list);
    recyclerView.setAdapter(adapterResult);
    refreshLayout.setRefreshing(true);
    currPage = 1;
    // Colours the starting tab and also sends the first page-1 search, so init needs no separate
    // request call.
    changFiltTextColor(tabIndex);
  }

  @Override
  protected void setListeners() {
    addOnAdapterListeners();
    // The empty view doubles as a retry button.
    notDataView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onRefresh();
      }
    });
    refreshLayout.setOnRefreshListener(this);
    recyclerViewOnScrollListener = new RecyclerViewOnScrollListener(tvTop, recyclerView);
    recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
  }

  private void addOnAdapterListeners() {
    // Also run for each new adapter made by changerAdapterView, since a fresh adapter starts with
    // no listeners.
    adapterResult.setOnItemClickListener(this);
    adapterResult.setOnLoadMoreListener(this, recyclerView);
  }

  /*
  *搜索结果
  * */
  private void onPostHttpSearch() {
    // A first page shows the spinner and scrolls back to position 0 so new results start at the
    // top.
    if (currPage == 1 && refreshLayout != null) {
      refreshLayout.setRefreshing(true);
      recyclerView.scrollToPosition(0);
    }
    HashMap<String, String> map = new HashMap<>(16);
    map.put("order", order_type);//排序字段
    map.put("sort", String.valueOf(sort));
    map.put("search_name", keyword);
    map.put("currPage", String.valueOf(currPage));
    // Fixed page size; totalPage from the reply counts pages of this size.
    map.put("pageSize", "20"); //limit
    HttpUtil.sendHttpPost(context, Api.API_GOODSSEARCHLIST, map, true, callbackRecom);


  }

  public void onSearchResultsSuccess(List<SearchResultsGoodsBean.DataBeanX.DataBean> list) {
    // Page 1 replaces everything, later pages append. Example: page 1 brings 20 items with
    // totalPage 3, so load-more is enabled; page 2 appends 20 more and searchInfos holds 40.
    if (1 == currPage) {
      if (list == null || list.size() == 0) {
        adapterResult.setEmptyView(notDataView);
        return;
      }
      searchInfos.clear();
      adapterResult.setEnableLoadMore(currPage < totalPage);
      adapterResult.replaceData(list);
      // Turns load-more back off when page 1 does not fill the screen, even if more pages exist.
      adapterResult.disableLoadMoreIfNotFullPage(recyclerView);
    } else adapterResult.addData(list);
    // Runs for both branches, keeping searchInfos equal to what the adapter shows.
    searchInfos.addAll(list);
  }

  @OnClick({R.id.tv_top, R.id.ll_sort_synthesise, R.id.ll_sort_sales_volume, R.id.ll_sort_price, R.id.tv_back, R.id.iv_view, R.id.tv_sort_synthesise, R.id.tv_sort_new, R.id.tv_sort_price, R.id.tv_sort_sales_volume, R.id.tv_pull_synthesise, R.id.tv_pull_new, R.id.tv_pull_hot, R.id.ll_parent_view, R.id.ll_pull_view, R.id.search_layout})
  public void onViewClicked(View view) {
    Bundle bundle = new Bundle();
    switch (view.getId()) {
      case R.id.tv_top:
        // Resetting the distance lets the scroll listener start counting from the top again.
        recyclerViewOnScrollListener.setmDistance(0);
        recyclerView.scrollToPosition(0);
        tvTop.setVisibility(View.GONE);
        break;
      case R.id.tv_back:
        finish();
        break;
      case R.id.ll_parent_view:
      case R.id.ll_pull_view:
        llPullView.setVisibility(View.GONE);
        break;
      case R.id.ll_sort_price:
      case R.id.tv_sort_price:
        order_type = "promotion_price";
        // A tap while price is descending switches to ascending; from any other tab, price
        // ascending included, it goes to descending. changFiltTextColor then sets sort for the
        // chosen tab.
        if (tabIndex == TAB_PRICE_DESC) {
          sort = "asc";
          changFiltTextColor(TAB_PRICE_ASC);
        } else {
          sort = "desc";
          changFiltTextColor(TAB_PRICE_DESC);
        }
        break;
      case R.id.ll_sort_synthesise:
      case R.id.tv_sort_synthesise:
      case R.id.tv_pull_synthesise:
        order_type = "";
        type = 0;
        // Re-tapping the all tab sends no request, since the tab has not changed.
        if (tabIndex != TAB_ALL) changFiltTextColor(TAB_ALL);

        llPullView.setVisibility(View.GONE);
        break;

      case R.id.tv_sort_new:
      case R.id.tv_pull_new:
        order_type = "";
        if (tabIndex != TAB_NEW) changFiltTextColor(TAB_NEW);
        llPullView.setVisibility(View.GONE);
        break;
      case R.id.ll_sort_sales_volume:
      case R.id.tv_sort_sales_volume:
        order_type = "sales";
        sort = "asc";
        // Goes to descending only when already ascending; from any other tab, sales descending
        // included, it goes to ascending.
        if (tabIndex == TAB_SALES_ASC) {
          changFiltTextColor(TAB_SALES_DESC);
        } else {
          changFiltTextColor(TAB_SALES_ASC);
        }
        break;
      case R.id.iv_view:
        // The layout switch is ignored until at least one item has loaded.
        if (searchInfos != null && searchInfos.size() > 0) changerAdapterView();
        break;

      case R.id.search_layout:
        start(SearchActivity.class);
        break;

    }
  }

  /**
   * Resets all four tab labels to gray and both arrows to the neutral icon, highlights the chosen
   * tab, sets type and sort for it, stores it as tabIndex and sends a page-1 search. TAB_ALL
   * leaves sort at whatever the last tab set.
   */
  private void changFiltTextColor(int tabIndex) {
    tvSortSynthesise.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_3));
    tvSortNew.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_3));
    tvSortPrice.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_3));
    tvSortSalesVolume.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_3));
    ivSortPrice.setImageResource(R.drawable.icon_asc_desc);
    ivSortSales.setImageResource(R.drawable.icon_asc_desc);
    if (tabIndex == TAB_ALL) {
      type = 0;
      tvSortSynthesise.setTextColor(ContextCompat.getColor(context, R.color.text_price));
    } else if (tabIndex == TAB_NEW) {
      type = 1;
      sort = "desc";
      tvSortNew.setTextColor(ContextCompat.getColor(context, R.color.text_price));
    } else if (tabIndex == TAB_PRICE_ASC) {//新品type:1  销量type:2 价格type:3
      type = 3;
      sort = "asc";
      tvSortPrice.setTextColor(ContextCompat.getColor(context, R.color.text_price));
      ivSortPrice.setImageResource(R.drawable.icon_asc);
    } else if (tabIndex == TAB_PRICE_DESC) {//新品type:1  销量type:2 价格type:3
      type = 3;
      sort = "desc";
      tvSortPrice.setTextColor(ContextCompat.getColor(context, R.color.text_price));
      ivSortPrice.setImageResource(R.drawable.icon_desc);
    } else if (tabIndex == TAB_SALES_ASC) {
      type = 2;
      sort = "asc";
      tvSortSalesVolume.setTextColor(ContextCompat.getColor(context, R.color.text_price));
      ivSortSales.setImageResource(R.drawable.icon_asc);
    } else if (tabIndex == TAB_SALES_DESC) {
      type = 2;
      sort = "desc";
      tvSortSalesVolume.setTextColor(ContextCompat.getColor(context, R.color.text_price));
      ivSortSales.setImageResource(R.drawable.icon_desc);
    }
    // The parameter shadows the field, so the checks in onViewClicked read the old tab before this
    // line replaces it.
    this.tabIndex = tabIndex;
    currPage = 1;
    onPostHttpSearch();
  }


  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    switch (view.getId()) {
      // Only a tap on the row container opens the goods detail, using the tapped item's goods id.
      case R.id.ll_item_search_results:
        SearchResultsGoodsBean.DataBeanX.DataBean goods = (SearchResultsGoodsBean.DataBeanX.DataBean) adapter.getItem(position);
        GoodsDetailJumpHelper.goDetailJump(goods.getGoods_id(), 0, H5.H5_GOODSDETAIL, 0, 0);
        break;
      default:
        break;
    }


  }


  @Override
  public void onLoadMoreRequested() {
    // With currPage 3 and totalPage 3 the footer shows the end; with currPage 1, totalPage 3 and
    // nothing in flight, page 2 is requested.
    if (currPage >= totalPage) {
      adapterResult.loadMoreEnd();
    } else {
      if (!isLoading) {
        isLoading = true;
        currPage++;
        onPostHttpSearch();
      }
    }


  }

  @Override
  public void onRefresh() {
    // Ignored while any request is running, including a load-more.
    if (!isLoading) {
      isLoading = true;
      currPage = 1;
      onPostHttpSearch();
    }

  }


  private void changerAdapterView() {
    // Builds a new adapter with the other row layout rather than reusing the old one, and refills
    // it from searchInfos; later replies from callbackRecom go to this new adapter.
    adapterResult = null;
    if (isRecyclerList) {
      // grid
      recyclerView.setLayoutManager(gridManager);
      recyclerView.removeItemDecoration(itemDecorationList);
      recyclerView.addItemDecoration(itemDecorationGrid);
      adapterResult = new SearchResultsGoodsAdapter(R.layout.item_search_results_grid);
      // The fresh adapter needs its click and load-more listeners bound again.
      addOnAdapterListeners();
      recyclerView.setAdapter(adapterResult);
      // Re-enables load-more only if pages remain, e.g. currPage 2 of 2 leaves it off.
      adapterResult.setEnableLoadMore(currPage < totalPage);
      adapterResult.replaceData(searchInfos);
      ivView.setImageResource(R.drawable.icon_recycler_list);
    } else {
      //list
      recyclerView.setLayoutManager(listManager);
      recyclerView.removeItemDecoration(itemDecorationGrid);
      recyclerView.addItemDecoration(itemDecorationList);
      adapterResult = new SearchResultsGoodsAdapter(R.layout.item_search_results_list);
      addOnAdapterListeners();
      recyclerView.setAdapter(adapterResult);
      adapterResult.replaceData(searchInfos);
      ivView.setImageResource(R.drawable.icon_recycler_grid);
    }
    // Flipped last so the branch above reads the layout being left.
    isRecyclerList = !isRecyclerList;
  }

  /**
   * Opens WebViewActivity with the goods id, as a string, under "goods_id".
   */
  public void doJumph5(int goodsId) {
    Bundle bundle = new Bundle();
    bundle.putString("goods_id", String.valueOf(goodsId));
    openActivity(WebViewActivity.class, bundle);
  }
}
