/*
 * Shows one paged list of transfer entries, filtered by type, and lets a buy button on an entry
 * start the host activity's purchase step. Every request goes through getData, which sends type as
 * "status" and currPage as "p". Its callbacks put the page into lists and the adapter, update
 * totalPages and clear the loading flags. onRefresh and onLoadMoreRequested set currPage before
 * asking, and onFail steps a failed later page back. The callbacks expect the adapter and empty
 * view that init creates.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseFragment;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.data.entity.DividendEntity;
import com.brilelin.atakeoff.ui.activity.DividendsActivity;
import com.brilelin.atakeoff.ui.adapter.DividendsAdapter;
import com.brilelin.atakeoff.ui.view.ScrollableHelper;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Paged list of transfer entries filtered by the "type" argument. loadData does nothing, so the
 * first request comes from firstFromPage, and later ones from pull-to-refresh, load-more or the
 * empty view.
 */
public class DividendsGoodsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, ScrollableHelper.ScrollableContainer, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Each request's onFinished turns this spinner off; a pull on it starts onRefresh.
     */
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;

    /**
     * Sent as the "status" filter and given to the adapter. A buy tap does anything only when this
     * equals "transfer". onCreate replaces it with the "type" argument.
     */
    private String type = "";
    /**
     * Taken from the paging block of a non-empty page only; onLoadMoreRequested stops at it. While
     * it is 1, load-more ends at once.
     */
    private int totalPages = 1;
    /**
     * 1-based page sent as "p". It is raised before a load-more request and lowered again in
     * onFail, so it names the page last asked for.
     */
    private int currPage =1;
    /**
     * Stops onRefresh and onLoadMoreRequested from starting a second request. firstFromPage and
     * the empty view call getData without setting it.
     */
    private boolean isLoading = false;
    /**
     * Set by onFail for a later page, then read once in onFinished to choose loadMoreFail over
     * loadMoreComplete.
     */
    private boolean loadMoreFailed = false;
    /**
     * After page 1 this is the response's own list, and each later page is appended to it.
     */
    private List<DividendEntity.DataBean.TransferListBean> lists;
    private DividendsAdapter goodsAdapter;
    private View notDataView;
    private DividendsActivity dividendsActivity;

    private final Handler handler = new MyHandler(this);

    /**
     * The type goes into the arguments Bundle, so it is restored with the fragment, and onCreate
     * reads it back.
     */
    public static DividendsGoodsFragment newInstance(String type){
        DividendsGoodsFragment fragment = new DividendsGoodsFragment();
        fragment.currPage =1;
        fragment.totalPages = 1;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_dividends_goods;
    }

    @Override
    protected void init() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        refreshLayout.setOnRefreshListener(this);
        // Inflated against the list's parent for its layout params but left unattached; the
        // adapter shows it through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        goodsAdapter = new DividendsAdapter(type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(goodsAdapter);
        // Tying load-more to recyclerView lets the adapter show its footer and call
        // onLoadMoreRequested near the end of the list.
        goodsAdapter.setOnLoadMoreListener(this, recyclerView);
        goodsAdapter.setOnItemChildClickListener(this);
        // A tap on the empty view asks again for whatever page currPage holds, without resetting
        // it.
        notDataView.setOnClickListener(view -> getData());
    }

    @Override
    protected void loadData() {

    }

    /**
     * Loads page 1 only while nothing has been loaded, so calling this again after data has
     * arrived sends no request. lists holds entries only from a non-empty response, so after an
     * empty first page every call loads again.
     */
    public void firstFromPage() {
        if (lists == null){
            lists = new ArrayList<>();
        }

        if (lists.size() == 0){
            currPage = 1;
            // MyHandler turns message 1 into a getData call after 50 ms.
            handler.sendEmptyMessageDelayed(1, 50);
        }
    }

    /**
     * auto refresh on first time
     */
    static class MyHandler extends Handler {
        /**
         * Weak, so a pending message does not keep a removed fragment in memory; once it is
         * collected, the message does nothing.
         */
        WeakReference<DividendsGoodsFragment> weakReference;

        MyHandler(DividendsGoodsFragment fragment) {
           weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DividendsGoodsFragment fragment = weakReference.get();
            if (msg.what == 1 && fragment != null){
                fragment.getData();
            }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Buy taps work only under a DividendsActivity host; under any other host the field stays
        // null.
        if (context instanceof DividendsActivity){
            dividendsActivity = (DividendsActivity) context;
        }
    }

    public void getData() {
        HashMap<String, String> mHashMap = new HashMap<>(16);
        mHashMap.put("status", type);
        LogUtils.e("status-->"+type);
        // For example, after two load-mores from page 1 the request carries p=3.
        mHashMap.put("p", "" + currPage);
        HttpUtil.sendHttpGet(getActivity(), Api.API_EXCHANGEPARTIALLIST, mHashMap, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // A null parse result or a null data block leaves lists and the adapter as they
                // were.
                DividendEntity dividendEntity = GsonUtils.jsonToBean(result, DividendEntity.class);
                if (dividendEntity != null){
                    DividendEntity.DataBean data = dividendEntity.getData();
                    if (data != null){
                        List<DividendEntity.DataBean.TransferListBean> transferList = data.getTransferList();
                        if (transferList != null && transferList.size() > 0){
                            // The adapter is built and attached here only when init has not
                            // already made one.
                            if (goodsAdapter == null){
                                goodsAdapter = new DividendsAdapter(type);
                                if (recyclerView != null){
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerView.setAdapter(goodsAdapter);
                                }

                                goodsAdapter.setOnItemChildClickListener(DividendsGoodsFragment.this);
                            }


                            // Each non-empty page can reset totalPages, so a later page may move
                            // where load-more stops.
                            DividendEntity.DataBean.TransferPagingBean transferPaging = data.getTransferPaging();
                            if (transferPaging != null){
                                totalPages = transferPaging.getTotalPages();
                            }

                            // Page 1, as after a pull-to-refresh, replaces everything shown. A
                            // later page is appended to lists, and the whole list is handed back
                            // to the adapter.
                            if (currPage == 1){
                                lists = transferList;
                                if (transferList.size() <= 0){
                                    goodsAdapter.setEmptyView(notDataView);
                                }else {
                                    goodsAdapter.replaceData(transferList);
                                    goodsAdapter.notifyDataSetChanged();
                                }

                            }else {
                                lists.addAll(transferList);
                                goodsAdapter.setNewData(lists);
                            }
                        }else {
                            // Any empty or missing page, including a later one, shows the empty
                            // view. An empty first page drops the entries shown before.
                            if (currPage == 1){
                                lists = new ArrayList<>();
                                goodsAdapter.setNewData(lists);
                            }
                            goodsAdapter.setEmptyView(notDataView);
                        }
                    }
                }
            }
            @Override
            public void onFail(int statusCode, String error) {
                // A later page that failed is asked for again (a tap on the footer), not skipped.
                if (currPage > 1) {
                    currPage--;
                    loadMoreFailed = true;
                }
                ToastUtils.showShort(error);
            }

            @Override
            public void onFinished() {
                // Both outcomes end the footer's loading state: a failure leaves a retry footer,
                // and a success waits for the next scroll.
                if (goodsAdapter != null){
                    if (loadMoreFailed) {
                        goodsAdapter.loadMoreFail();
                    } else {
                        goodsAdapter.loadMoreComplete();
                    }
                }
                loadMoreFailed = false;
                // isLoading is cleared inside this check, so it stays true once the views have
                // been unbound.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                }
            }

            @Override
            public void onError(Throwable ex) {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPages 3, pages 1 and 2 each ask for the next page, and at currPage 3
        // the footer shows its end state without a request.
        if (currPage >= totalPages){
            goodsAdapter.loadMoreEnd();
        }else if (!isLoading){
            isLoading = true;
            currPage++;
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh while a request runs is ignored; that request's onFinished hides the spinner.
        if (!isLoading){
            isLoading = true;
            currPage = 1;
            getData();
        }
    }


    @Override
    public View getScrollableView() {
        // Hands the list to the scrollable container so it can check the list's scroll position.
        return recyclerView;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the buy button acts, only under a DividendsActivity host and only on the "transfer"
        // list; the entry id is passed as a string.
        if (view.getId() == R.id.tv_buy){
            if (dividendsActivity != null){
                DividendEntity.DataBean.TransferListBean item = (DividendEntity.DataBean.TransferListBean) adapter.getItem(position);
                if ("transfer".equals(type)){
                    dividendsActivity.goTwoBuy(item.getId()+"");
                }
            }
        }
    }
}
