/*
 * Shows a paged two-column grid of marketing goods with pull-to-refresh and load-more, fetching
 * through MarketingGoodsPresenter. The fragment exposes the page to fetch through getCurrPage, and
 * the presenter answers through the view callbacks. onRefresh sets currPage to 1 and
 * onLoadMoreRequested moves it forward until totalPage, but either starts a request only while
 * isLoading is false. onResult replaces the list for page 1 and appends to it for later pages.
 * onLoadFail steps the page back, and setAdapterComplete then tells the adapter whether that
 * load-more failed. Banner data is handed to the parent fragment.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.GoodsDetailJumpHelper;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.MarketingFragmentEntity;
import com.brilelin.atakeoff.mvp.base.BaseMvpFragment;
import com.brilelin.atakeoff.mvp.contract.MarketingGoodsContract;
import com.brilelin.atakeoff.mvp.presenter.MarketingGoodsPresenter;
import com.brilelin.atakeoff.ui.adapter.MarketingGoodsListAdapter;
import com.brilelin.atakeoff.ui.widget.RecyclerViewSpacesItem;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 营销组货
 **/
public class MarketingGoodsFragment extends BaseMvpFragment<MarketingGoodsPresenter> implements
        BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, MarketingGoodsContract.MarketingGoodsView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshView;
    @BindView(R.id.rootView)
    FrameLayout rootView;

    private MarketingGoodsListAdapter adapter;
    private RecyclerViewSpacesItem itemDecorationGrid;

    private View notDataView;
    /**
     * The page about to be fetched or last fetched. The value 1 always means a full reload rather
     * than an append.
     */
    private int currPage = 1;//当前页面，从1开始
    /**
     * Keeps refresh and load-more from overlapping. It is set when a request starts, and in this
     * class it is cleared only through setRefresh(false).
     */
    private boolean isLoading = false;
    /**
     * Set by onLoadFail, then read and reset by setAdapterComplete.
     */
    private boolean loadMoreFailed = false;
    /**
     * Set by the presenter through setTotalPage. While it is still 1, the first load-more request
     * ends the list at once.
     */
    private int totalPage = 1;//总共页码


    /**
     * The same list instance is given to the adapter on page 1 and then appended to in place for
     * later pages.
     */
    private List<MarketingFragmentEntity.DataBean.ListBean> rows;



    public MarketingGoodsFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument bundle; no arguments are read back.
     */
    public static MarketingGoodsFragment newInstance() {
        MarketingGoodsFragment fragment = new MarketingGoodsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView, @Nullable ViewGroup container, Bundle savedInstanceState) {

        refreshView.setColorSchemeResources(AppConfig.colors);
        // Inflated against the recycler's parent without attaching, so it gets suitable layout
        // params but is only shown when the adapter uses it as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        refreshView.setOnRefreshListener(this);

        // Two spans, so items are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));//竖向布局
        // Gives each of the four sides a spacing of 5, passed to the item decoration by key.
        HashMap<String, Integer> spaceSize = new HashMap<>(16);
        //顶边间距
        spaceSize.put("top_decoration", 5);
        //底边间距
        spaceSize.put("bottom_decoration", 5);
        //左边间距
        spaceSize.put("left_decoration", 5);
        //右边间距
        spaceSize.put("right_decoration", 5);
        itemDecorationGrid = new RecyclerViewSpacesItem(spaceSize);
        recyclerView.addItemDecoration(itemDecorationGrid);

        adapter = new MarketingGoodsListAdapter();
        recyclerView.setAdapter(adapter);
        // The load-more listener is tied to recyclerView, so it fires when the list is scrolled to
        // its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public MarketingGoodsPresenter addPresenter() {
        return new MarketingGoodsPresenter();
    }

    @Override
    public void onCreatedPresenter(@NonNull MarketingGoodsPresenter presenter, @Nullable Bundle savedInstanceState) {
        // Tapping the empty view calls the presenter directly, refetching the current page without
        // touching currPage or isLoading.
        notDataView.setOnClickListener(view -> presenter.getData());
        // The first load goes through onRefresh so that isLoading and currPage are set. This
        // depends on initView having already created notDataView.
        onRefresh();
    }

    @Override
    public void onResult(List<MarketingFragmentEntity.DataBean.ListBean> list) {
        checkFront();
        // Page 1 replaces the list and later pages append to it. An empty first page clears the
        // list and shows notDataView instead.
        if (currPage == 1) {
            rows = list;
            if (rows.size() <= 0) {
                adapter.replaceData(rows);
                adapter.setEmptyView(notDataView);
            } else {
                adapter.replaceData(rows);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Later pages are added to the existing list, and setNewData is handed that same list.
            // For example, 20 rows plus a page of 20 shows 40.
            rows.addAll(list);
            adapter.setNewData(rows);
        }
    }

    @Override
    public int getCurrPage() {
        return currPage;
    }

    @Override
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Passes the banner to the parent. The parent must be a HomeMarketingFragment, or the cast
     * throws.
     */
    @Override
    public void setBanner(List<MarketingFragmentEntity.DataBean.TopAdvListBean.AdvListBean> banner) {
        checkFront();
        ((HomeMarketingFragment) getParentFragment()).initBanner(banner);
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        checkFront();
        // The flag follows the refresh indicator. setRefresh(false) is what frees the fragment for
        // the next refresh or load-more.
        isLoading = isRefresh;
        refreshView.setRefreshing(isLoading);
    }

    @Override
    public void onLoadFail() {
        checkFront();
        // A later page that failed is asked for again (a tap on the footer), not skipped.
        if (currPage > 1) {
            // Example: if page 3 fails, currPage goes back to 2, so the next load-more asks for
            // page 3 again.
            currPage--;
            loadMoreFailed = true;
        }
    }

    @Override
    public void setAdapterComplete() {
        checkFront();
        if (adapter != null) {
            // A failed load-more shows the adapter's retry footer; otherwise the footer goes back
            // to its normal state.
            if (loadMoreFailed) {
                adapter.loadMoreFail();
            } else {
                adapter.loadMoreComplete();
            }
        }
        // Reset so that the next successful page is reported as complete.
        loadMoreFailed = false;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Ignored while a request is in flight, so pulling repeatedly sends only one page-1
        // request.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            getPresenter().getData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The null check skips positions that have no item.
        MarketingFragmentEntity.DataBean.ListBean listBean = (MarketingFragmentEntity.DataBean.ListBean) adapter.getItem(position);
        if (listBean != null) {
            // Opens the detail page using the item's goods id and the home goods-detail page
            // constant.
            GoodsDetailJumpHelper.goDetailJump(listBean.getGoods_id(), 0, H5.H5_HOME_GOODSDETAIL, 0, 0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with currPage 3 and totalPage 3 the list is ended; with currPage 2 it moves to
        // 3 and fetches, unless a load is already running.
        if (currPage >= totalPage) {
            adapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                isLoading = true;
                currPage++;
                getPresenter().getData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marketing_goods;
    }
}
