/*
 * Lists dividend coupons of one type with pull-to-refresh and paged loading, and lets the user
 * cancel a transfer or submit a value for a row. getData sends type and currPage to
 * API_DIVIDENDCOUPON_LIST. Page 1 replaces the rows and reads the page count, and later pages
 * append to them. onRefresh and onLoadMoreRequested share isLoading, so both are ignored until
 * onFinished clears it. A tv_buy tap either confirms a cancel or opens InputMiFragment, whose
 * onInputFinish sends the entered value. Both go through postTransfer to API_TRANSFER and reload
 * page 1 on success. firstFromPage starts the first load through the handler.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.content.DialogInterface;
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
import com.brilelin.atakeoff.base.BaseBean;
import com.brilelin.atakeoff.base.BaseFragment;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.util.DialogUtil;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.data.entity.DividendAllListEntity;
import com.brilelin.atakeoff.ui.adapter.MyDividendsListAdapter;
import com.brilelin.atakeoff.ui.widget.PayPwdView;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class DividendAllListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, PayPwdView.InputCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshView;
    @BindView(R.id.rootView)
    FrameLayout rootView;

    /**
     * Sent as the type query parameter and set by newInstance. If the fragment is created any
     * other way, it stays empty.
     */
    private String type = "";
    /**
     * Counts from 1. A response while this is 1 replaces the rows, and a response for any higher
     * value appends.
     */
    private int currPage = 1;

    /**
     * Set before a refresh or load-more request starts and cleared in onFinished, so a second pull
     * or scroll during a request does nothing.
     */
    private boolean isLoading = false;
    /**
     * Set by onFail for a page after the first, so onFinished shows the load-more failure footer
     * instead of completion. It is reset after every request.
     */
    private boolean loadMoreFailed = false;
    /**
     * Stays 0 until a page-1 response carries a paging block. While it is 0, onLoadMoreRequested
     * ends loading and firstFromPage treats the list as not loaded.
     */
    private int totalPage = 0;
    private MyDividendsListAdapter adapter;
    private List<DividendAllListEntity.DataBean.ListBean> dividendList;
    private View notDataView;
    /**
     * The handler holds the fragment only through a WeakReference, so a pending delayed message
     * does not keep the fragment reachable.
     */
    private final Handler handler = new MyHandler(this);
    private InputMiFragment payFragment;
    /**
     * Holds the id of the row last tapped. Both the cancel dialog and onInputFinish read it after
     * the user acts.
     */
    private String orderId = "";

    static class MyHandler extends Handler {
        WeakReference<DividendAllListFragment> weakReference;

        MyHandler(DividendAllListFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final DividendAllListFragment fragment = weakReference.get();
            // Message 1 is the delayed first load posted by firstFromPage.
            switch (msg.what) {
                case 1:
                    fragment.getData();
                    break;
            }
        }
    }


    public static DividendAllListFragment newInstance(String type) {
        DividendAllListFragment fragment = new DividendAllListFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    protected void init() {

        refreshView.setColorSchemeResources(AppConfig.colors);
        // The layout is inflated against the RecyclerView's parent to get matching layout params
        // but is not attached. The adapter shows it only when page 1 comes back empty.
        notDataView = getLayoutInflater().inflate(
                R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        ImageView iv_cover = (ImageView) notDataView.findViewById(R.id.iv_cover);
        iv_cover.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_no_date_info));
        refreshView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyDividendsListAdapter();
        recyclerView.setAdapter(adapter);
        // BaseQuickAdapter calls onLoadMoreRequested when the last row scrolls into view.
        adapter.setOnLoadMoreListener(this, recyclerView);
        //空数据页点击重新加载
        notDataView.setOnClickListener(view -> getData());

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_buy:
                        DividendAllListEntity.DataBean.ListBean item = (DividendAllListEntity.DataBean.ListBean) adapter.getItem(position);
                        String cashing_status = item.getCashing_status();

                        // The dialog listener captures this map and fills it only if the user
                        // confirms.
                        HashMap<String, String> hm = new HashMap<>();
                        orderId = item.getId() + "";
                        // A row in transfer status offers cancellation, and a row in cashing or
                        // waiting status opens the value input. Any other status does nothing.
                        if ("transfer".equals(cashing_status)) {
                            DialogUtil.showDialog1Btn(getActivity(),
                                    "提示",
                                    "是否取消交易？",
                                    "确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            hm.put("order_id", orderId);
                                            hm.put("is_cancel", "1");
                                            postTransfer(hm);
                                        }
                                    });
                        } else if ("cashing".equals(cashing_status) || "waiting".equals(cashing_status)) {
                            // One dialog fragment is created and reused for later taps.
                            if (payFragment == null) {
                                payFragment = new InputMiFragment();
                            }
                            payFragment.setSuccessCallBack(DividendAllListFragment.this);
                            payFragment.show(getChildFragmentManager(), "Pay");
                        }
                        break;
                }

            }
        });
    }


    /**
     * Posts either a cancel (order_id plus is_cancel=1) or a value (order_id plus rice_num). On
     * success it shows the server message and reloads from page 1.
     */
    private void postTransfer(HashMap<String, String> hashMap) {
        HttpUtil.sendHttpPost(getActivity(), Api.API_TRANSFER, hashMap, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Each callback returns early when isOnDestroyBefore is false, skipping toasts and
                // view updates. onFinished still dismisses the dialog before that check.
                if (!isOnDestroyBefore) return;
                BaseBean baseResult = GsonUtils.jsonToBean(result, BaseBean.class);
                ToastUtils.showShort(baseResult.getMsg());
                //刷新列表
                onRefresh();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (!isOnDestroyBefore) return;
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnDestroyBefore) return;
                ToastUtils.showShort(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dissmissDialog();
                if (!isOnDestroyBefore) return;
                if (null != refreshView) {
                    refreshView.setRefreshing(false);
                }
                if (null != adapter) {
                    adapter.loadMoreComplete();
                }
                isLoading = false;
            }
        });
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Ignored while a request is pending. Otherwise loading restarts at page 1, whose response
        // replaces the rows.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            getData();
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Stops when no more pages remain or no page count has been read yet. For example, with
        // totalPage 3 and currPage 3 the footer shows the end, while with currPage 2 page 3 is
        // requested.
        if (currPage >= totalPage) {
            LogUtils.e(currPage + "+++ true" + totalPage);
            adapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                LogUtils.e(currPage + "+++ false" + totalPage);
                isLoading = true;
                // The page number moves forward before the request, and onFail moves it back.
                currPage++;
                getData();
            }
        }
    }

    public void getData() {
        if (refreshView != null) {
            // Only page 1 shows the pull-to-refresh spinner. Later pages rely on the adapter's
            // load-more footer instead.
            if (1 == currPage) {
                refreshView.setRefreshing(true);
            }
        }

        HashMap<String, String> params = new HashMap<>(16);
        params.put("type", type);
        params.put("p", "" + currPage);

        HttpUtil.sendHttpGet(getActivity(), Api.API_DIVIDENDCOUPON_LIST, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!isOnDestroyBefore) return;
                DividendAllListEntity dataEntity = GsonUtils.jsonToBean(result, DividendAllListEntity.class);
                // A null entity, data block or list leaves the rows unchanged, and onFinished
                // still resets the loading state.
                if (null != dataEntity) {
                    DividendAllListEntity.DataBean data = dataEntity.getData();
                    if (null != data) {
                        List<DividendAllListEntity.DataBean.ListBean> list = data.getList();

                        if (null != list) {
                            if (currPage == 1) {
                                dividendList = list;
                                DividendAllListEntity.DataBean.PagingBean pageList = data.getPaging();
                                if (null != pageList) {
                                    // The page count is read only from page-1 responses, so later
                                    // pages cannot change it.
                                    totalPage = pageList.getTotalPages();
                                }
                                // Clearing the rows before setting notDataView makes the adapter
                                // show the empty view for an empty first page.
                                if (dividendList.size() <= 0) {
                                    adapter.replaceData(dividendList);
                                    adapter.setEmptyView(notDataView);
                                } else {
                                    adapter.replaceData(dividendList);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Later pages are appended to the list kept from page 1, and that
                                // list is handed back to the adapter.
                                dividendList.addAll(list);
                                adapter.setNewData(dividendList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (!isOnDestroyBefore) return;
                // A later page that failed is asked for again (a tap on the footer), not skipped.
                if (currPage > 1) {
                    // For example, a failed request for page 3 sets currPage back to 2, so the
                    // retried load-more increments it to 3 again.
                    currPage--;
                    loadMoreFailed = true;
                }
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnDestroyBefore) return;
                ToastUtils.showShort(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dissmissDialog();
                if (!isOnDestroyBefore) return;
                if (null != refreshView) {
                    refreshView.setRefreshing(false);
                }
                if (null != adapter) {
                    if (loadMoreFailed) {
                        adapter.loadMoreFail();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                loadMoreFailed = false;
                isLoading = false;
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_dividend_all_list;
    }

    @Override
    protected void loadData() {

    }

    /**
     * 输入完成
     *
     * @param pwd 输入的内容
     */
    @Override
    public void onInputFinish(String pwd) {
        // The value dialog is dismissed before posting. pwd is sent as rice_num together with the
        // orderId of the tapped row.
        if (null != payFragment) {
            payFragment.dismiss();
        }
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("order_id", orderId);
        hm.put("rice_num",pwd);
        postTransfer(hm);
    }

    /**
     * 第一次进入页面的方法
     */
    public void firstFromPage() {
        // A load is scheduled only when no list has been received yet, the list is empty, or
        // totalPage is still 0. A later call after a successful load does nothing.
        if (dividendList == null ||
                dividendList.size() == 0 ||
                totalPage == 0) {
            handler.sendEmptyMessageDelayed(1, 50);  // the first call comes before the view exists
        }
    }

}
