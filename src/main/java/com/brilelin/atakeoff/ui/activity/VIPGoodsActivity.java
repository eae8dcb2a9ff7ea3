/*
 * Shows a VIP goods list that loads 20 items per page from Api.API_VIPINDEX. A header holds a
 * rotating banner and a single middle image when the response carries them. Pull-to-refresh resets
 * currPage to 1 and replaces the list. Scrolling to the end asks for the next page until totalPage
 * is reached, and a failed later page rolls currPage back. isLoading keeps refresh and load-more
 * from overlapping and is cleared in onFinished. Tapping an item opens VipInfoListActivity, and a
 * back-to-top button appears after scrolling more than two screen heights.
 */
package com.brilelin.atakeoff.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.SignMarkJumpHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.VIPGoodsEntity;
import com.brilelin.atakeoff.ui.adapter.VIPBannerAdapterView;
import com.brilelin.atakeoff.ui.adapter.VIPGoodsAdapter;
import com.brilelin.atakeoff.ui.widget.RecyclerViewSpacesItem;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：VIP专区
 */
public class VIPGoodsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_search_results)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;

    private VIPGoodsAdapter adapter;
    /**
     * The 1-based page number sent as currPage. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int currPage = 1;
    /**
     * Replaced by page_count from each response that has page data; load-more stops once currPage
     * reaches it.
     */
    private int totalPage = 1;
    /**
     * Set before a refresh or load-more request and reset in onFinished. While it is true, new
     * refresh and load-more triggers are ignored.
     */
    private boolean isLoading = false;

    /**
     * Both views are inflated once in init and reused. The header is re-added on each first-page
     * response with header data, and the empty view is shown when page 1 has no goods.
     */
    private View headerView, notDataView;

    private List<VIPGoodsEntity.DataBeanX.PageDataBean.DataBean> dataList;

    /**
     * 轮播图
     */
    private ConvenientBanner cbBanner;
    private ImageView ivVipMidBg;//中间Banner

    private RecyclerViewSpacesItem itemDecoration;
    private HashMap<String, Integer> stringIntegerHashMap;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_vipgoods;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("VIP专区");
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        refreshLayout.setOnRefreshListener(this);
        // Passing the parent with attachToRoot false gives correct layout params without adding
        // the view; it appears only through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        headerView = getLayoutInflater().inflate(R.layout.header_vip_list, (ViewGroup) recyclerView.getParent(), false);
        cbBanner = headerView.findViewById(R.id.cb_banner);
        ivVipMidBg = headerView.findViewById(R.id.iv_vip_mid_bg);
        // initData must run first, because it creates the adapter that the request callback writes
        // into.
        initData();
        getData();
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("top_decoration", 10);
        stringIntegerHashMap.put("left_decoration", 10);
        stringIntegerHashMap.put("right_decoration", 10);
        itemDecoration = new RecyclerViewSpacesItem(stringIntegerHashMap);
        adapter = new VIPGoodsAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        //currPage,pageSize
        HashMap<String, String> map = new HashMap<>(1);
        map.put("currPage", String.valueOf(currPage));
        map.put("pageSize", "20");
        HttpUtil.sendHttpGet(this, Api.API_VIPINDEX, map, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                if (adapter != null) {
                    // Ends the footer's loading state before the response is parsed, whatever the
                    // response contains.
                    adapter.loadMoreComplete();
                }
                VIPGoodsEntity entity = GsonUtils.jsonToBean(json, VIPGoodsEntity.class);
                // Becomes true when either the banner list or the middle-image list is non-empty,
                // which decides whether the header is attached.
                boolean hasData = false;
                if (entity != null) {
                    VIPGoodsEntity.DataBeanX dataBeanX = entity.getData();
                    if (dataBeanX != null) {
                        VIPGoodsEntity.DataBeanX.VipAdvListBean vipAdvListBean = dataBeanX.getVip_adv_list();
                        if (vipAdvListBean != null) {
                            //轮播图
                            List<VIPGoodsEntity.DataBeanX.VipAdvListBean.AdvListBean> advList = vipAdvListBean.getAdv_list();
                            if (advList != null && advList.size() > 0) {
                                // Runs on every response that carries banners, later pages
                                // included, so the banner is set up again each time.
                                initBannersView(advList);
                                cbBanner.setVisibility(View.VISIBLE);
                                hasData = true;
                            }
                        }
                        //中间大图片
                        VIPGoodsEntity.DataBeanX.VipMidImgBean vipMidImgBean = dataBeanX.getVip_mid_img();
                        if (vipMidImgBean != null) {
                            List<VIPGoodsEntity.DataBeanX.VipMidImgBean.AdvListBeanX> midAdvList = vipMidImgBean.getAdv_list();
                            if (midAdvList != null && midAdvList.size() > 0) {
                                ImageDisplayUtil.display(context, Constants.getImageUrl(midAdvList.get(0).getAdv_image())
                                        , ivVipMidBg);
                                ivVipMidBg.setVisibility(View.VISIBLE);
                                String url = midAdvList.get(0).getAdv_url();
                                // The image is shown either way, but it is clickable only when the
                                // link is non-empty and longer than five characters.
                                if (!TextUtils.isEmpty(url) && url.length() > 5) {
                                    ivVipMidBg.setOnClickListener(view -> {
                                        SignMarkJumpHelper.goSignMark(midAdvList.get(0).getApp_jump_type_id(),
                                                midAdvList.get(0).getApp_jump_number(), url,
                                                midAdvList.get(0).getAdv_title());
                                    });
                                }
                                hasData = true;
                            }
                        }

                        // Removing first keeps a refresh from stacking a second copy of the
                        // header. A first page without header data leaves any existing header in
                        // place.
                        if (hasData && currPage == 1) {//增加HeaderView
                            adapter.removeAllHeaderView();
                            adapter.addHeaderView(headerView);
                        }

                        //产品列表
                        VIPGoodsEntity.DataBeanX.PageDataBean pageDataBean = dataBeanX.getPage_data();
                        if (pageDataBean != null) {
                            totalPage = pageDataBean.getPage_count();
                            List<VIPGoodsEntity.DataBeanX.PageDataBean.DataBean> list = pageDataBean.getData();
                            if (list != null && list.size() > 0) {
                                // Page 1 replaces the rows and later pages append. Example: a
                                // refresh with 20 items followed by page 2 with 20 items gives 40
                                // rows.
                                if (currPage == 1) {
                                    adapter.setNewData(list);
                                } else {
                                    adapter.addData(list);
                                }
                            } else if (currPage == 1 && adapter.getEmptyViewCount() <= 0) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(notDataView);
                            }
                        } else if (currPage == 1) {
                            adapter.setEmptyView(notDataView);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.showShort(message);
                // A page after the first that failed is asked for again when its footer is tapped.
                if (currPage > 1) {
                    currPage--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(R.string.net_fail);
                // Same recovery as onFail, but with a fixed network-failure message. A failing
                // page 1 keeps currPage at 1 and needs a refresh.
                if (currPage > 1) {
                    currPage--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinished() {
                if (refreshLayout != null) {
                    // Stops the spinner and clears isLoading so that the next refresh or load-more
                    // can start.
                    refreshLayout.setRefreshing(false);
                }
                isLoading = false;
            }
        });
    }

    @Override
    protected void setListeners() {
        recyclerView.addOnScrollListener(mOnScrollListener);
        // Tapping the empty view reloads page 1.
        notDataView.setOnClickListener(v -> {
            onRefresh();
        });
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        // Shows the spinner; onFinished hides it when the request ends.
        refreshLayout.setRefreshing(true);
    }

    @OnClick({R.id.tv_top, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                // Resetting the sum means the button returns only after another two screen heights
                // of downward scrolling.
                mDistance = 0;
                recyclerView.scrollToPosition(0);
                tvTop.setVisibility(View.GONE);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A second tap that comes too soon after the first is ignored, so the detail screen is not
        // opened twice.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        VIPGoodsEntity.DataBeanX.PageDataBean.DataBean bean = (VIPGoodsEntity.DataBeanX.PageDataBean.DataBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("goods_id", bean.getId());
        bundle.putString("title", bean.getName());
        start(VipInfoListActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            // The spinner is turned off at once and not kept for the request. A refresh asked for
            // while any request is in flight is dropped.
            refreshLayout.setRefreshing(false);
            isLoading = true;
            currPage = 1;
            getData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3 and currPage 3, loading ends with no request. With currPage 2,
        // it is raised to 3 and page 3 is requested.
        if (currPage >= totalPage) {
            adapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                isLoading = true;
                ++currPage;
                getData();
            }
        }
    }

    /**
     * Running sum of vertical scroll offsets in pixels, where positive dy means scrolling down the
     * list.
     */
    int mDistance = 0;
    /**
     * 监听滑动状态
     */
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
                    // Example: on a 1920-pixel-tall screen, the button appears once scrolling
                    // stops more than 3840 pixels down.
                    if (mDistance > ScreenUtils.getScreenHeight() * 2) {
                        tvTop.setVisibility(View.VISIBLE);
                    }
                    LogUtils.d("recyclerview已经停止滚动");
                    break;
                // There is no break here, so dragging falls through and also hides the button, the
                // same as settling.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    LogUtils.d("recyclerview正在被拖拽");
                case RecyclerView.SCROLL_STATE_SETTLING:
                    LogUtils.d("recyclerview正在依靠惯性滚动");
                    tvTop.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @SuppressWarnings("unchecked")
    private void initBannersView(List<VIPGoodsEntity.DataBeanX.VipAdvListBean.AdvListBean> banners) {
        // 高度为屏幕宽度的0.48倍
        int height = (int) ((ScreenUtils.getScreenWidth()) * 0.48f);
        ViewGroup.LayoutParams params = cbBanner.getLayoutParams();
        params.height = height;
        cbBanner.setLayoutParams(params);
        // More than one banner gets page dots and turns every 4000 ms. A single banner has looping
        // turned off and gets no indicator.
        if (banners.size() > 1) {
            cbBanner.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
            cbBanner.startTurning(4000);
        } else {
            cbBanner.setCanLoop(false);
        }
        // The creator builds a new VIPBannerAdapterView holder for each page.
        cbBanner.setPages(new CBViewHolderCreator<VIPBannerAdapterView>() {
            @Override
            public VIPBannerAdapterView createHolder() {
                return new VIPBannerAdapterView();
            }
        }, banners);
    }

}
