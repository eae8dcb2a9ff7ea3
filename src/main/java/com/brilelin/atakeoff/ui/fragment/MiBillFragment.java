/*
 * Shows a paged list of wallet bill records with pull-to-refresh and load-more. It calls the
 * API_WALLETXFLOW endpoint through HttpUtil and parses the JSON with GsonUtils into MiBillEntity.
 * The host BillActivity, captured in onAttach, supplies the start-time filter and has it cleared
 * here. setMiType and setMiID choose the record type and lock mode and are read on every request.
 * A request starts only while isLoading is false, and onFinished clears that flag after each
 * answer. Page 1 replaces the list, later pages append, and a failed later page steps currPage
 * back.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.MiBillEntity;
import com.brilelin.atakeoff.ui.activity.BillActivity;
import com.brilelin.atakeoff.ui.activity.WebViewActivity;
import com.brilelin.atakeoff.ui.adapter.MiBillAdapter;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * @des 账单
 */
public class MiBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshView;
    @BindView(R.id.rootView)
    FrameLayout rootView;

    private MiBillAdapter adapter;
    /**
     * Set only when the host activity is a BillActivity; getData checks it for null before reading
     * the time filter.
     */
    private BillActivity billActivity;

    private View notDataView;
    /**
     * The page being requested, sent as the p parameter. The value 1 means replace the list rather
     * than append to it.
     */
    private int currPage = 1;//当前页面，从1开始
    /**
     * Set when a request starts and cleared in onFinished. Loads are blocked until then.
     */
    private boolean isLoading = false;
    /**
     * Set by onFail for a later page, then read and reset in onFinished.
     */
    private boolean loadMoreFailed = false;
    /**
     * Taken from the paging data of a non-empty page 1, and reset to 1 when page 1 comes back
     * empty.
     */
    private int totalPage = 1;//总共页码
    /**
     * Sent as the type parameter. If it was never set, "" + null sends the text "null".
     */
    private String miType;
    /**
     * The value "1" selects the expected mode in both the request and the detail link; any other
     * value is passed through as lock.
     */
    private String miID;

    /**
     * Replaced on page 1 and appended to in place for later pages; the adapter holds this same
     * list.
     */
    private List<MiBillEntity.DataBean.ListBean> miList;

    public MiBillFragment() {
        // Required empty public constructor
    }

    public static MiBillFragment newInstance() {
        return new MiBillFragment();
    }

    @Override
    protected void init() {
        refreshView.setColorSchemeResources(AppConfig.colors);
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Replaces the empty view's cover image with this fragment's own no-data picture.
        ImageView iv = notDataView.findViewById(R.id.iv_cover);
        iv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_no_date_info));

        refreshView.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//竖向布局

        adapter = new MiBillAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);

        // Tapping the empty view refetches the current page without changing currPage or
        // isLoading.
        notDataView.setOnClickListener(view -> getData());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MiBillEntity.DataBean.ListBean listBean = (MiBillEntity.DataBean.ListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                String url;
                // Builds the detail query from the row id and the lock mode. For example, with
                // miID "2" and id 5 the result is "&lock=2&id=5&expected=0".
                if ("1".equals(miID)) {
                    url = "&lock=not&id=" + listBean.getId() + "&expected=1";
                } else {
                    url = "&lock=" + miID + "&id=" + listBean.getId() + "&expected=0";
                }
                // The query is appended to the wallet detail page address, and sharing is turned
                // off for the web view.
                bundle.putString("url", H5.APP_WALLETXDETAIL + url);
                bundle.putBoolean("browser_share", false);
                start(WebViewActivity.class, bundle);
            }
        });
    }

    /**
     * Left empty. Loading starts from onRefresh, firstFromPage or a tap on the empty view.
     */
    @Override
    protected void loadData() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            // A manual refresh drops the date filter before reloading page 1.
            billActivity.setTimeStr("");
            getData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (currPage >= totalPage) {
            // Logs the current page, whether the end was reached, and the total page count.
            LogUtils.e(currPage + "+++ " + true + totalPage);
            adapter.loadMoreEnd();
        } else {
            LogUtils.e(currPage + "+++ " + false + totalPage);
            if (!isLoading) {
                isLoading = true;
                currPage++;
                getData();
            }
        }
    }

    public void getData() {
        // The spinner is shown only for page 1; later pages rely on the adapter's footer.
        if (refreshView != null && 1 == currPage) {
            refreshView.setRefreshing(true);
        }

        // Every value is turned into a string with "" + before it goes into the query.
        HashMap map = new HashMap<>(16);
        map.put("type", "" + miType);
        map.put("p", "" + currPage);
        if (billActivity != null) {
            map.put("start_time", "" + billActivity.getTimeStr());
        }
        // Mode "1" sends expected=1 with lock=lock; any other miID is sent as lock itself.
        if ("1".equals(miID)) {
            map.put("expected", "1");
            map.put("lock", "lock");
        } else {
            map.put("lock", "" + miID);
        }
        HttpUtil.sendHttpGet(getActivity(), Api.API_WALLETXFLOW, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Returns when isOnDestroyBefore is false, so an answer arriving then leaves the
                // list and page state unchanged.
                if (!isOnDestroyBefore) return;

                // Each level of the parsed response is checked for null before use; a missing
                // level simply leaves the list as it was.
                MiBillEntity miBillEntity = GsonUtils.jsonToBean(response, MiBillEntity.class);
                if (miBillEntity != null) {
                    MiBillEntity.DataBean dataBean = miBillEntity.getData();
                    if (dataBean != null) {
                        List<MiBillEntity.DataBean.ListBean> rows = dataBean.getList();
                        if (rows != null && rows.size() > 0) {
                            if (currPage == 1) {
                                miList = rows;
                                MiBillEntity.DataBean.PagingBean pagingBean = dataBean.getPaging();
                                if (pagingBean != null) {
                                    totalPage = pagingBean.getTotalPages();
                                }
                                adapter.replaceData(miList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Appends to the shared list and hands that same list back to the
                                // adapter.
                                miList.addAll(rows);
                                adapter.setNewData(miList);
                            }
                        } else {
                            if (currPage == 1) {
                                // An empty page 1 leaves no later page to ask for.
                                totalPage = 1;
                                if (billActivity != null) {
                                    // When the start-time string is longer than four characters, a
                                    // toast says the date has no records and the filter is
                                    // cleared. The next request is then unfiltered.
                                    if (billActivity.getTimeStr().length() > 4) {
                                        ToastUtils.showShort("当前日期没有交易记录");
                                        billActivity.setTimeStr("");
                                    }
                                }
                                // Page 1 came back empty, so the shown list is emptied and the
                                // empty view is displayed.
                                adapter.replaceData(rows);
                                adapter.setEmptyView(notDataView);
                            } else {
                                // An empty later page keeps the shown rows and does not step
                                // currPage back; only the date toast can appear.
                                if (billActivity != null) {
                                    if (billActivity.getTimeStr().length() > 4) {
                                        ToastUtils.showShort("当前日期没有交易记录");
                                        billActivity.setTimeStr("");
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isOnDestroyBefore) return;
                // A later page that failed is asked for again (a tap on the footer), not skipped.
                if (currPage > 1) {
                    currPage--;
                    loadMoreFailed = true;
                }
                // Shows the server's message after the page has been stepped back.
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable e) {
                if (!isOnDestroyBefore) return;
                // Shows the exception message; currPage and loadMoreFailed are left as they were.
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onFinished() {
                // Runs before the isOnDestroyBefore check, so the dialog is dismissed even when
                // the rest of this method is skipped.
                dissmissDialog();
                if (!isOnDestroyBefore) return;

                if (refreshView != null) {
                    refreshView.setRefreshing(false);
                }
                // The footer is told whether the load-more failed, and the flag is then reset.
                if (adapter != null) {
                    if (loadMoreFailed) {
                        adapter.loadMoreFail();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                loadMoreFailed = false;
                // Cleared last on every outcome, which allows the next refresh or load-more.
                isLoading = false;
            }
        });

    }


    /**
     * Read on each request as the type parameter.
     */
    public void setMiType(String miType) {
        this.miType = miType;
    }

    /**
     * Read on each request and on each row tap to choose the lock mode.
     */
    public void setMiID(String miID) {
        this.miID = miID;
    }

    /**
     * Loads page 1 again through the handler: the first call comes before the view exists, and
     * answers are dropped until it does. isLoading keeps load-more from moving the page meanwhile.
     */
    public void firstFromPage() {
        isLoading = true;
        currPage = 1;
        // Message 1 is the only one MyHandler acts on. It reaches getData after a 50 ms delay.
        handler.sendEmptyMessageDelayed(1, 50);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves billActivity null, and getData then sends no start_time.
        if (context instanceof BillActivity) {
            billActivity = (BillActivity) context;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mi_bill;
    }




    /**
     * The handler holds the fragment only weakly, so a pending message does not keep it alive.
     */
    private final Handler handler = new MyHandler(this);

    static class MyHandler extends Handler {
        WeakReference<MiBillFragment> weakReference;

        MyHandler(MiBillFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MiBillFragment fragment = this.weakReference.get();
            // Only a message with what equal to 1 starts a load; any other message is ignored.
            if (msg.what == 1) {
                fragment.getData();
            }
        }
    }


}
