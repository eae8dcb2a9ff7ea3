/*
 * Shows a paged list of fan entries from Api.API_MYFAN in the order set by firstFromPage, with
 * pull-to-refresh, load-more and an empty view that retries when tapped. getData posts the sort
 * and currPage and turns on the spinner for page 1. Its callbacks replace or extend myFans, update
 * totalPage and clear isLoading and loadMoreFailed. onRefresh and onLoadMoreRequested set currPage
 * before asking, and onFail steps a failed later page back. Each callback stops early unless
 * BaseFragment's isOnDestroyBefore is true.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.brilelin.atakeoff.data.entity.FansEntity;
import com.brilelin.atakeoff.ui.adapter.FansAdapter;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * my fans
 */

public class FansFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshView;
    @BindView(R.id.rootView)
    FrameLayout rootView;

    private FansAdapter adapter;
    private List<FansEntity.DataBean.ListBean> myFans;
    /**
     * Sent as "sort". It starts as the "type" argument and is overwritten by every firstFromPage
     * call.
     */
    private String type ="";
    private String categoryId = "";
    private String newbieNeedId = "";
    /**
     * 1-based page sent as "p"; it is raised before a load-more and lowered again in onFail.
     */
    private int currPage =1;
    private boolean isLoading = false;
    private boolean loadMoreFailed = false;
    /**
     * Updated from any response that has a paging block, even when its list is missing.
     */
    private int totalPage = 1;
    private View notDataView;


    private final Handler handler = new MyHandler(this);

    public static FansFragment newInstance(String type) {
        FansFragment fragment = new FansFragment();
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
        return R.layout.fragment_fans;
    }

    @Override
    protected void loadData() {

    }


    /**
     * The new sort is stored every time, but a request goes out only while myFans is empty. A sort
     * change made after entries are shown waits for the next refresh or load-more.
     */
    public void firstFromPage(String desc) {
        type = desc;
        if (myFans == null){
            myFans = new ArrayList<>();
        }

        if (myFans.size() == 0){
            currPage = 1;
            // MyHandler turns message 1 into a getData call after 100 ms.
            handler.sendEmptyMessageDelayed(1, 100);
        }

    }
    @Override
    protected void init() {
        refreshView.setColorSchemeResources(AppConfig.colors);
        // Inflated against the list's parent but left unattached; setEmptyView displays it.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        refreshView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new FansAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // A retry tap reuses whatever page currPage holds.
        notDataView.setOnClickListener(view -> getData());
    }

    @Override
    public void onRefresh() {
        // Ignored while a request runs; that request's onFinished hides the spinner.
        if (!isLoading){
            isLoading = true;
            currPage = 1;
            getData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 2, a load-more at page 1 asks for page 2, and at page 2 the footer shows
        // its end state.
        if (currPage >= totalPage){
            LogUtils.e(currPage+"+++ true"+totalPage);
            adapter.loadMoreEnd();
        }else if (!isLoading){
            LogUtils.e(currPage+"+++ false"+totalPage);
            isLoading = true;
            currPage++;
            getData();

        }

    }


    /**
     * auto refresh on first time
     */
    static class MyHandler extends Handler {
        /**
         * Weak, so a pending message neither keeps the fragment alive nor does anything after it
         * is collected.
         */
        WeakReference<FansFragment> weakReference;

        MyHandler(FansFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FansFragment fragment = weakReference.get();
            if (msg.what == 1 && fragment != null){
                fragment.getData();
            }
        }
    }

    public void getData(){
        // Only page 1 shows the pull spinner; later pages show the adapter's footer.
        if (refreshView != null && 1 == currPage){
            refreshView.setRefreshing(true);
        }

        HashMap<String, String> mHashMap = new HashMap<>(16);
        mHashMap.put("sort", type+"");
        mHashMap.put("p", "" + currPage);
        HttpUtil.sendHttpPost(getActivity(), Api.API_MYFAN, mHashMap, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                if (!isOnDestroyBefore) {
                    return;
                }
                FansEntity fansEntity = GsonUtils.jsonToBean(result, FansEntity.class);
                if (fansEntity != null){
                    FansEntity.DataBean data = fansEntity.getData();
                    if (data != null){
                        List<FansEntity.DataBean.ListBean> list = data.getList();
                        FansEntity.DataBean.PagingBean paging = data.getPaging();
                        if (paging != null){
                            totalPage = paging.getTotalPages();
                        }
                        // A null list leaves the shown entries alone. An empty page 1 clears them
                        // and shows the empty view, and an empty later page adds nothing.
                        if (list != null){
                            if (currPage == 1){
                                // myFans becomes the response's own list, which later pages
                                // extend.
                                myFans = list;

                                if (myFans.size() <= 0){
                                    adapter.replaceData(myFans);
                                    adapter.setEmptyView(notDataView);
                                }else {
                                    adapter.replaceData(myFans);
                                }
                            }else {
                                myFans.addAll(list);
                                adapter.setNewData(myFans);
                            }

                        }

                    }
                }
            }

            @Override
            public void onFail(int statusCode, String error) {
                if (!isOnDestroyBefore) {
                    return;
                }
                // A later page that failed is asked for again (a tap on the footer), not skipped.
                if (currPage > 1) {
                    currPage--;
                    loadMoreFailed = true;
                }
                ToastUtils.showShort(error);
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnDestroyBefore) {
                    return;
                }
                // Only shows the message; currPage and loadMoreFailed stay as they were.
                ToastUtils.showShort(ex.getMessage());
            }

            @Override
            public void onFinished() {
                // The dialog is dismissed before the isOnDestroyBefore check, so it closes in
                // either case.
                dissmissDialog();
                if (!isOnDestroyBefore) {
                    return;
                }
                if (refreshView != null){
                    refreshView.setRefreshing(false);
                }


                if (adapter != null) {
                    if (loadMoreFailed) {
                        adapter.loadMoreFail();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                loadMoreFailed = false;
                // Reset only past the isOnDestroyBefore check.
                isLoading = false;
            }
        });
    }

}
