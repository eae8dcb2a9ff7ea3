/*
 * Shows one category's goods as a two-column paged grid loaded over HTTP. onActivityCreated reads
 * the "sort_id" argument and builds the adapter and listeners. firstFromPage then posts a delayed
 * message, and its handler calls getHttpGoodsList for the current page. The shared callback parses
 * each reply and passes it to setData, which replaces the list on page 1 and appends on later
 * pages. currPage, totalPage, isLoading and loadMoreFailed drive the adapter's load-more footer. A
 * scroll listener sums vertical movement to show or hide a back-to-top label that jumps to the
 * first row.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseFragment;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.GoodsDetailJumpHelper;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.HomeGoodsEvent;
import com.brilelin.atakeoff.ui.adapter.HomeGoodsAdapter;
import com.brilelin.atakeoff.ui.view.ScrollableHelper;
import com.brilelin.atakeoff.ui.widget.RecyclerViewSpacesItem;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeGoodsFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        ScrollableHelper.ScrollableContainer {

    private static final String TAG = "HomeRecommendGoodsFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_top)
    TextView tvTop;
    /**
     * goodsInfos must keep the same order and size as the adapter's data, because onItemClick
     * reads it by the clicked position.
     */
    private HomeGoodsAdapter goodsAdapter;
    private View notDataView;

    private ArrayList<HomeGoodsEvent.DataBean.ListBean> goodsInfos;//商品列表数据

    /**
     * Page 1 means a fresh load that replaces the list; higher pages append. totalPage stays 1
     * until a reply carries paging.
     */
    private int currPage = 1; //当前页码
    private int totalPage = 1; //总页数
    /**
     * isLoading stops onLoadMoreRequested from starting a second request before onFinished clears
     * it. loadMoreFailed is set in onFail and read once in onFinished.
     */
    private boolean isLoading = false;
    private boolean loadMoreFailed = false;

    /**
     * MyHandler holds the fragment only weakly, so a queued message does not keep the fragment
     * reachable; onDestroy also drops pending messages.
     */
    private final Handler handler = new MyHandler(this);
    private String sortId;
    private RecyclerViewSpacesItem itemDecoration;
    private HashMap<String, Integer> stringIntegerHashMap;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, "====onActivityCreated===" + sortId);
        // Order matters: initView inflates notDataView, and initData creates the adapter and
        // layout manager. setListener then wires both, so running it earlier would hit null
        // fields.
        initView();
        initData();
        setListener();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home_goods;
    }

    @Override
    protected void init() {

    }

    protected void initView() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // The empty view takes layout params from the list's parent but is not attached; the
        // adapter shows it through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    protected void loadData() {

    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, sortId stays null and that null is put under category_id in every
            // request.
            sortId = arguments.getString("sort_id");
        }
        goodsInfos = new ArrayList<>();
        goodsAdapter = new HomeGoodsAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        stringIntegerHashMap = new HashMap<>();
        // All four sides of each grid item get a spacing of 5, passed to RecyclerViewSpacesItem as
        // named entries.
        stringIntegerHashMap.put("top_decoration", 5);
        stringIntegerHashMap.put("bottom_decoration", 5);
        stringIntegerHashMap.put("left_decoration", 5);
        stringIntegerHashMap.put("right_decoration", 5);
        itemDecoration = new RecyclerViewSpacesItem(stringIntegerHashMap);
        recyclerView.addItemDecoration(itemDecoration);

    }

    public void setListener() {
        // Tapping the empty view retries the first load, which firstFromPage only does while no
        // goods are held.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstFromPage();
            }
        });
        goodsAdapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // The load-more listener is bound to recyclerView before setAdapter attaches the adapter
        // to it.
        goodsAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(goodsAdapter);
    }

    /**
     * 第一次进入
     */
    public void firstFromPage() {
        // Loads only when the list is empty, so later calls after data has arrived do nothing. The
        // request runs 50 ms later through the handler, not inline.
        if (goodsInfos == null) {
            goodsInfos = new ArrayList<>();
        }
        if (goodsInfos.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(1, 50);
        }
    }

    static class MyHandler extends Handler {
        WeakReference<HomeGoodsFragment> weakReference;

        MyHandler(HomeGoodsFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeGoodsFragment fragment = this.weakReference.get();
            // Only code 1 is handled. It requests whatever currPage holds at delivery time, and
            // does nothing if the fragment has been collected.
            switch (msg.what) {
                case 1:
                    if (fragment != null) {
                        fragment.getHttpGoodsList();
                    }
                    break;
            }
        }

    }


    /*
     * 对数据进行处理
     * */
    public void onStoreGoodsListSuccess(HomeGoodsEvent.DataBean bean) {
        // A null data block changes nothing, except that on page 1 the empty view is shown. A
        // reply without paging keeps the previous totalPage.
        if (bean != null) {
            HomeGoodsEvent.DataBean.PagingBean paging = bean.getPaging();
            if (paging != null) {
                totalPage = paging.getTotalPages();
            }
            List<HomeGoodsEvent.DataBean.ListBean> itemList = bean.getList();
            setData(itemList);
        } else {
            if (1 == currPage) {
                goodsAdapter.setEmptyView(notDataView);
            }
        }
    }

    /**
     * 得到了数据之后添加到adapter
     *
     * @param data 数据
     */
    public void setData(List<HomeGoodsEvent.DataBean.ListBean> data) {
        // An empty or null first page shows the empty view and returns, leaving any earlier items
        // in place.
        if (1 == currPage) {
            if (data == null || data.size() == 0) {
                goodsAdapter.setEmptyView(notDataView);
                return;
            }
            goodsInfos.clear();
            goodsAdapter.replaceData(data);
            // If the first page does not fill the screen, load-more is turned off so the footer
            // does not trigger on its own.
            goodsAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        } else {
            // A later page without a list adds nothing.
            if (data == null) {
                return;
            }
            goodsAdapter.addData(data);
        }
        // This runs for both pages kinds so goodsInfos matches the adapter. For example, 20 items
        // on page 1 and then 20 on page 2 give 40 entries in each.
        goodsInfos.addAll(data);
    }

    @OnClick(R.id.tv_top)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                // Resetting mDistance keeps the label hidden after the jump until the user again
                // scrolls more than 10 down.
                mDistance = 0;
                recyclerView.scrollToPosition(0);
                tvTop.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 请求商品列表 http请求
     */
    public void getHttpGoodsList() {
        // The pull-refresh spinner is shown only for page 1; later pages use the adapter's footer
        // instead.
        if (refreshLayout != null && currPage == 1) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> keyValueMap = new HashMap<>(16);
        keyValueMap.put("category_id", sortId);
        keyValueMap.put("p", String.valueOf(currPage));
        HttpUtil.sendHttpGet(getActivity(), Api.API_GOODS_LIST, keyValueMap, true, callbackRecom);
    }

    private HttpCallback callbackRecom = new HttpCallback() {

        /**
         * 处理http返回的数据
         * @param resultString 数据
         */
        @Override
        public void onSuccess(String resultString) {
            // Every callback method returns early unless the inherited isOnDestroyBefore flag is
            // true, so replies arriving otherwise are ignored.
            if (!isOnDestroyBefore) {
                return;
            }
            HomeGoodsEvent resultBase = GsonUtils.jsonToBean(resultString, HomeGoodsEvent.class);
            if (resultBase.getData() != null) {
                onStoreGoodsListSuccess(resultBase.getData());
            } else {
                // Missing data on a later page changes nothing here; the footer is settled in
                // onFinished.
                if (1 == currPage) {
                    goodsAdapter.setEmptyView(notDataView);
                }
            }
        }

        @Override
        public void onFail(int code, String msg) {
            if (!isOnDestroyBefore) {
                return;
            }
            // A later page that failed is asked for again (a tap on the footer), not skipped.
            if (currPage > 1) {
                // Example: a failed page 3 sets currPage back to 2, so the next load-more asks for
                // page 3 again. A failed page 1 keeps currPage at 1.
                currPage--;
                loadMoreFailed = true;
            }
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!isOnDestroyBefore) {
                return;
            }
            ToastUtils.showShort(e.getMessage());
        }

        @Override
        public void onFinished() {
            if (!isOnDestroyBefore) {
                return;
            }
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                // Pull-to-refresh is switched off here, so after this a page-1 reload only comes
                // from firstFromPage.
                refreshLayout.setEnabled(false);
            }
            if (goodsAdapter != null) {
                // loadMoreFail matches the page rolled back in onFail; otherwise the footer is
                // completed so the next scroll can ask for more.
                if (loadMoreFailed) {
                    goodsAdapter.loadMoreFail();
                } else {
                    goodsAdapter.loadMoreComplete();
                }
            }
            loadMoreFailed = false;
            isLoading = false;
        }
    };

    /**
     * 点击事件
     *
     * @param adapter  数据的适配器
     * @param view     当前
     * @param position 位置
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeGoodsEvent.DataBean.ListBean data = goodsInfos.get(position);
        if (data != null) {
            // Opens the detail page for the clicked goods id; the other arguments are fixed.
            GoodsDetailJumpHelper.goDetailJump(data.getGoods_id(), 0,
                    H5.H5_HOME_GOODSDETAIL, 0, 0);
        }
    }

    /**
     * 加载下一页数据，已到最后一页时结束加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, reaching the footer on page 3 ends load-more, while on page 2
        // it moves to 3 and requests it. Before any paging arrives, totalPage is 1, so the footer
        // ends at once.
        if (currPage >= totalPage) {
            goodsAdapter.loadMoreEnd();
            return;
        }
        if (!isLoading) {
            isLoading = true;
            currPage++;
            getHttpGoodsList();
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed load so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Net dy since the last reset: scrolling down adds and scrolling up subtracts.
     */
    int mDistance = 0;

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mDistance += dy;
            LogUtils.d(this, "mDistance==" + mDistance + ";;;dy==" + dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (tvTop == null) {
                return;
            }
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Only a net downward scroll above 10 shows the label. For example, 30 down
                    // then 25 up leaves 5 and keeps it hidden.
                    if (mDistance > 10) {
                        tvTop.setVisibility(View.VISIBLE);
                    }
                    LogUtils.d("recyclerview已经停止滚动");
                    break;
                // DRAGGING has no break, so it falls into SETTLING, logs both messages and hides
                // the label.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    LogUtils.d("recyclerview正在被拖拽");
                case RecyclerView.SCROLL_STATE_SETTLING:
                    LogUtils.d("recyclerview正在依靠惯性滚动");
                    tvTop.setVisibility(View.GONE);
                    break;
            }
        }
    };


}
