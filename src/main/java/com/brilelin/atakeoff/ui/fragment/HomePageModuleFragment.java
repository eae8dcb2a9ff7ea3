/*
 * Builds the home screen from one index request, stacking a banner carousel, a navigation grid, a
 * three-image ad block and a flash-sale list into a vertical container, with category tabs and a
 * pager of goods pages below them. requestData sends the request, callbackRecom receives it, and
 * onHomeDataSuccess clears and rebuilds every block. Banner auto-scrolling follows the fragment
 * lifecycle and pull-to-refresh through the shared bannerList. WebView JavaScript calls and login
 * events are passed through a Handler to jump screens on the main thread. A separately fetched
 * popup overlay is shown once its image has loaded.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseFragment;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.common.helps.GoodsDetailJumpHelper;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.helps.SignMarkJumpHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.HomeIndexBean;
import com.brilelin.atakeoff.data.entity.HomePageModule;
import com.brilelin.atakeoff.data.entity.IndexEntity;
import com.brilelin.atakeoff.data.entity.PopupEntity;
import com.brilelin.atakeoff.data.event.LoginEvent;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.activity.SearchActivity;
import com.brilelin.atakeoff.ui.activity.WebViewActivity;
import com.brilelin.atakeoff.ui.adapter.HomeBannerAdapterView;
import com.brilelin.atakeoff.ui.adapter.HomePageMultipleDragAdapter;
import com.brilelin.atakeoff.ui.adapter.HomePurchaseAdapter;
import com.brilelin.atakeoff.ui.adapter.HomeTabSortAdapter;
import com.brilelin.atakeoff.ui.adapter.ViewPageAdapter;
import com.brilelin.atakeoff.ui.view.RoundedImageView;
import com.brilelin.atakeoff.ui.view.ScrollableLayout;
import com.brilelin.atakeoff.ui.widget.CoverModeTransformer;
import com.brilelin.atakeoff.ui.widget.RecyclerViewSpacesItem;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Listens to its own pager, refresh layout and scrollable layout. Scroll position drives whether
 * pull-to-refresh is allowed and how the tab strip is styled. Page selection tells the
 * ScrollableLayout which goods page owns inner scrolling.
 */
public class HomePageModuleFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener,
        ScrollableLayout.OnScrollListener {
    /**
     * Message code the Handler uses for JSON payloads from appAdInfo; code 1 triggers a refresh
     * and 308 a goods-detail jump.
     */
    private static final int HOT_SPOT = 11;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.tv_top)
    TextView tvTop;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.ll_module_view)
    LinearLayout llModuleView;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cart_sum)
    TextView tvCartSum;
    @BindView(R.id.iv_main_pop)
    @SuppressLint("NonConstantResourceId") ImageView ivMainPop;
    @BindView(R.id.iv_main_close)
    ImageView ivMainClose;
    @BindView(R.id.ll_main_pop)
    LinearLayout llMainPop;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    private ArrayList<HomePageModule.ModuleListBean> moduleListInfos = new ArrayList<>();

    private ArrayList<HomeIndexBean.DataBean.ListBean> recommendInfos = new ArrayList<>();

    /**
     * Parallel to fragments: index i is both the tab title and the page for category i, rebuilt
     * together in initRecommendView.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Latest popup payload from getPopup; the popup click reads its adv_url and does nothing when
     * it is null.
     */
    private PopupEntity.DataBean data;
    /**
     * Banners built for the current data, kept so onResume, onPause and onRefresh can start or
     * stop their auto-turning; cleared on each rebuild.
     */
    private ArrayList<ConvenientBanner> bannerList = new ArrayList<>();
    /**
     * Set in onAttach only when the host is MainActivity. init and onLoginEvent call it without a
     * null check, so they need that host.
     */
    private MainActivity mainActivity;

    /*构建fragment的实例*/
    public static HomePageModuleFragment newInstance() {
        return new HomePageModuleFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home_page_module;
    }

    /**
     * Wires the listeners, registers for EventBus and starts the index request. It reads the
     * screen width first because the block builders size their views from it.
     */
    @Override
    protected void init() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        screenWidth = ScreenUtils.getScreenWidth();
        // The tab strip's params are kept so onScroll can change its margins when the header is
        // pinned or released.
        tabLayoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        scrollableLayout.setOnScrollListener(this);
        viewPager.setOnPageChangeListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The check stops a second registration when init runs again on an instance that is still
        // registered.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
        requestData();
        // The popup is fetched here only when MainActivity reports no update in progress and the
        // "app_is_first_home" flag, which onDestroy writes as false, is already false.
        if (!mainActivity.isUpdata() && !SPUtils.getInstance().getBoolean("app_is_first_home", true)) {
            getPopup();
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Handles taps on the header controls and the popup. Each case first passes the shared
     * double-click guard, so a second tap within its window is ignored.
     */
    @OnClick({R.id.tv_top, R.id.ll_empty, R.id.iv_main_pop, R.id.iv_main_close,
            R.id.iv_search, 2131296536, 2131296736})
    public void onViewClicked(View view) {
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_top:
                scrollableLayout.scrollTo(0, 0);
                tvTop.setVisibility(View.GONE);
                break;
            case R.id.ll_empty:
                onRefresh();
                break;
            case R.id.iv_main_pop:
                // While "app_is_first_home" is still true the popup shows a fixed drawable, and
                // tapping it switches to TAB_4 rather than opening a page.
                if (SPUtils.getInstance().getBoolean("app_is_first_home", true)) {
                    mainActivity.setTabSelection(MainActivity.TAB_4);
                } else {
                    // A logged-in user opens the popup's adv_url in a WebView and the overlay is
                    // hidden. Otherwise the login screen opens and the overlay stays visible.
                    if (MemberHelper.isLogin()) {
                        if (data != null) {
                            bundle.putString("url", data.getAdv_url());
                            start(WebViewActivity.class, bundle);
                        }
                        llMainPop.setVisibility(View.GONE);
                    } else {
                        start(LoginActivity.class);
                    }
                }
                break;
            case R.id.iv_main_close:
                llMainPop.setVisibility(View.GONE);
                break;
            // Listed so the overlay consumes taps and they do not reach the page underneath.
            case R.id.ll_main_pop:
                break;
            // The cart is tab 1 of the main screen, which needs a login.
            case R.id.tv_cart:
                if (MemberHelper.isLogin()) {
                    mainActivity.setTabSelection(MainActivity.TAB_1);
                } else {
                    start(LoginActivity.class);
                }
                break;
            case R.id.iv_search: {
                // scene_type 1 is passed to SearchActivity as the search context.
                bundle.putInt("scene_type", 1);
                start(SearchActivity.class, bundle);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Inflates one banner block and sizes it from the screen width. It starts auto-turning only
     * when there is more than one ad, registers the banner in bannerList and appends the block to
     * llModuleView.
     */
    private void initBannersView(IndexEntity.DataBean.PlatAdvListBean platAdvList) {
        View viewOne = getLayoutInflater().inflate(R.layout.layout_module_banner, null, true);
        ConvenientBanner cbBanner = (ConvenientBanner) viewOne.findViewById(R.id.cb_banner);
        RelativeLayout.LayoutParams cbBannerParams = (RelativeLayout.LayoutParams) cbBanner.getLayoutParams();
        // With screenWidth 1080 the banner is 518 px tall (1080 × 0.48) and the background image
        // 432 px (1080 × 0.4). The clamp below keeps the background no taller than the banner.
        cbBannerParams.height = (int) (screenWidth * 0.48f);
        cbBanner.setLayoutParams(cbBannerParams);
        ImageView ivBgBanner = (ImageView) viewOne.findViewById(R.id.iv_bg);
        RelativeLayout.LayoutParams ivBgBannerParams = (RelativeLayout.LayoutParams) ivBgBanner.getLayoutParams();
        ivBgBannerParams.height = (int) (screenWidth * 0.4f);
        if (ivBgBannerParams.height > cbBannerParams.height) {
            ivBgBannerParams.height = cbBannerParams.height;
        }
        ivBgBanner.setLayoutParams(ivBgBannerParams);
        TextView bgLine = (TextView) viewOne.findViewById(R.id.tv_line_btm);
        RelativeLayout.LayoutParams bgLineParams = (RelativeLayout.LayoutParams) bgLine.getLayoutParams();
        bgLineParams.height = ConvertUtils.dp2px(10);
        bgLine.setLayoutParams(bgLineParams);
        bgLine.setVisibility(View.VISIBLE);
        List<IndexEntity.DataBean.PlatAdvListBean.AdvListBean> bannerListData = platAdvList.getAdv_list();
        // A single ad gets no indicator and looping is turned off. isCanLoop then returns false,
        // so the lifecycle methods never start or stop it.
        if (bannerListData.size() > 1) {
            cbBanner.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
            cbBanner.startTurning(4000);
        } else {
            cbBanner.setCanLoop(false);
        }
        // Side padding with clipping disabled lets neighbouring pages show at the edges, and
        // CoverModeTransformer styles them as they slide.
        CBLoopViewPager vp = cbBanner.getViewPager();
        vp.setPadding(ConvertUtils.dp2px(20), ConvertUtils.dp2px(5), ConvertUtils.dp2px(20), ConvertUtils.dp2px(5));
        vp.setPageMargin(ConvertUtils.dp2px(10));
        vp.setClipToPadding(false);
        vp.setClipChildren(false);
        cbBanner.setPages(new CBViewHolderCreator<HomeBannerAdapterView>() {
            @Override
            public HomeBannerAdapterView createHolder() {
                return new HomeBannerAdapterView();
            }
        }, bannerListData).setPageTransformer(false, new CoverModeTransformer(vp));
        bannerList.add(cbBanner);
        llModuleView.addView(viewOne, -1);

    }

    /**
     * Builds the navigation grid: five columns, vertical scrolling disabled so every row is laid
     * out inside the outer scroll, 15 px spacing above and below each item, then appended to
     * llModuleView.
     */
    private void initTabSortView(List<IndexEntity.DataBean.IndexNavListBean> tabDataList) {
        View viewTabSort = getLayoutInflater().inflate(R.layout.view_home_header_tab_sort, null, true);
        ImageView mTabSortBgIV = (ImageView) viewTabSort.findViewById(R.id.iv_bg);
        RecyclerView rvTabSort = (RecyclerView) viewTabSort.findViewById(R.id.recyclerView);
        TextView bgLine = (TextView) viewTabSort.findViewById(R.id.tv_line_btm);
        LinearLayout.LayoutParams bgLineParams = (LinearLayout.LayoutParams) bgLine.getLayoutParams();
        bgLine.setVisibility(View.GONE);
        rvTabSort.setLayoutManager(new GridLayoutManager(getActivity(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //设置底部分割线
        HashMap<String, Integer> mapData = new HashMap<>(16);
        mapData.put("top_decoration", 15);
        mapData.put("bottom_decoration", 15);
        mapData.put("left_decoration", 0);
        mapData.put("right_decoration", 0);
        rvTabSort.addItemDecoration(new RecyclerViewSpacesItem(mapData));
        // The adapter gets the items through setNewData after it is attached, so the grid fills in
        // a single pass.
        HomeTabSortAdapter mTabSortAdapter = new HomeTabSortAdapter(getActivity(), 0f, null);
        rvTabSort.setAdapter(mTabSortAdapter);
        mTabSortAdapter.setNewData(tabDataList);
        rvTabSort.setVisibility(View.VISIBLE);
        llModuleView.addView(viewTabSort, -1);
    }

    /**
     * Rebuilds the category tabs and pager: one HomeGoodsFragment per category, each given its
     * category id as the "sort_id" argument. The first page is marked as shown and set as the
     * ScrollableLayout's inner scroll container.
     */
    private void initRecommendView(List<IndexEntity.DataBean.CategoryTopListBean> datas) {
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // Both lists are cleared so a refresh replaces the pages rather than adding to them; a new
        // adapter is built from them each time.
        titles.clear();
        fragments.clear();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            IndexEntity.DataBean.CategoryTopListBean bean = datas.get(i);
            titles.add(bean.getShort_name());
            HomeGoodsFragment homeFragment = new HomeGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sort_id", bean.getCategory_id() + "");
            homeFragment.setArguments(bundle);
            fragments.add(homeFragment);
            // onPageSelected does not fire for the initial page, so page 0 is activated here the
            // same way onPageSelected activates later pages.
            if (i == 0) {
                homeFragment.firstFromPage();
                scrollableLayout.getHelper().setCurrentScrollableContainer(homeFragment);
            }
        }
        ViewPageAdapter recommendAdapter = new ViewPageAdapter(getChildFragmentManager(), fragments, titles);
        LogUtils.i("viewPager========" + viewPager.toString());
        LogUtils.i("recommendAdapter========" + recommendAdapter.toString());
        viewPager.setAdapter(recommendAdapter);
        try {
            // Keeps up to three pages on each side of the current one alive. Any exception is
            // logged and the setup continues.
            viewPager.setOffscreenPageLimit(3);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        viewPager.setCurrentItem(0);
        // The tab strip is bound after the adapter and current item are set, so it reads titles
        // from the finished adapter.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Lays out three ad images: two stacked on the left and one tall on the right. For example,
     * with screenWidth 1080 and dp2px(20) at 60 px, each column is 510 px wide, the left images
     * 255 px tall and the right one 510 px.
     */
    private void initThreePalaceView(List<IndexEntity.DataBean.AdvMidListBean.AdvListBeanX> datas) {
        View viewOne = getLayoutInflater().inflate(R.layout.layout_home_three_palace, null, true);
        int halfWithOne = (screenWidth - ConvertUtils.dp2px(20)) / 2;
        int halfWithTwo = (screenWidth - ConvertUtils.dp2px(20)) / 2;
        RoundedImageView imageViewOne = (RoundedImageView) viewOne.findViewById(R.id.iv_left_top);

        LinearLayout.LayoutParams imageViewOneParams = (LinearLayout.LayoutParams) imageViewOne.getLayoutParams();
        imageViewOneParams.height = halfWithTwo / 2;
        imageViewOneParams.width = halfWithOne;
        imageViewOne.setLayoutParams(imageViewOneParams);

        RoundedImageView imageViewTwo = (RoundedImageView) viewOne.findViewById(R.id.iv_left_bottom);
        LinearLayout.LayoutParams imageViewTwoParams = (LinearLayout.LayoutParams) imageViewTwo.getLayoutParams();
        imageViewTwoParams.height = halfWithTwo / 2;
        imageViewTwoParams.width = halfWithOne;
        imageViewTwo.setLayoutParams(imageViewTwoParams);

        RoundedImageView imageViewThree = (RoundedImageView) viewOne.findViewById(R.id.iv_right);

        LinearLayout.LayoutParams imageViewThreeParams = (LinearLayout.LayoutParams) imageViewThree.getLayoutParams();
        imageViewThreeParams.height = halfWithTwo;
        imageViewThreeParams.width = halfWithOne;
        imageViewThree.setLayoutParams(imageViewThreeParams);
        // Only the first three entries are used. With fewer than three, datas.get throws, the
        // exception is logged, and only the images reached before that are loaded and clickable.
        try {
            IndexEntity.DataBean.AdvMidListBean.AdvListBeanX advMidBean0 = datas.get(0);
            Constants.getImageUrl(advMidBean0.getAdv_image());
            ImageDisplayUtil.display(getActivity(), Constants.getImageUrl(advMidBean0.getAdv_image()), imageViewOne,
                    R.drawable.img_bg_default);
            LogUtils.d("左边大图上--" + Constants.getImageUrl(advMidBean0.getAdv_image()));
            imageViewOne.setOnClickListener(new TangramOnClickListener(advMidBean0));
            IndexEntity.DataBean.AdvMidListBean.AdvListBeanX advMidBean1 = datas.get(1);
            ImageDisplayUtil.display(getActivity(), Constants.getImageUrl(advMidBean1.getAdv_image()), imageViewTwo,
                    R.drawable.img_bg_default);
            imageViewTwo.setOnClickListener(new TangramOnClickListener(advMidBean1));
            LogUtils.d("左边大图下--" + Constants.getImageUrl(advMidBean1.getAdv_image()));
            IndexEntity.DataBean.AdvMidListBean.AdvListBeanX advMidBean2 = datas.get(2);
            ImageDisplayUtil.display(getActivity(), Constants.getImageUrl(advMidBean2.getAdv_image()), imageViewThree,
                    R.drawable.img_bg_default);
            imageViewThree.setOnClickListener(new TangramOnClickListener(advMidBean2));
            LogUtils.d("右大图--" + Constants.getImageUrl(advMidBean2.getAdv_image()));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        } finally {
            llModuleView.addView(viewOne, -1);
        }


    }

    /**
     * Click handler bound to one middle ad entry. After the double-click guard it passes the
     * entry's jump type, jump number and URL to SignMarkJumpHelper.
     */
    class TangramOnClickListener implements View.OnClickListener {

        private IndexEntity.DataBean.AdvMidListBean.AdvListBeanX advertSingleBean;

        public TangramOnClickListener(IndexEntity.DataBean.AdvMidListBean.AdvListBeanX advertSingleBean) {
            this.advertSingleBean = advertSingleBean;
        }

        @Override
        public void onClick(View view) {
            if (WidgetHelp.isFastDoubleClick()) {
                return;
            }
            SignMarkJumpHelper.goSignMark(advertSingleBean.getApp_jump_type_id(),
                    advertSingleBean.getApp_jump_number(), advertSingleBean.getAdv_url(), "");
        }
    }

    /**
     * Builds the flash-sale block: a header naming the current time slot, a "more" link to the H5
     * sale list, and a non-scrolling vertical list whose items open the goods detail page.
     */
    private void initPurchaseView(List<IndexEntity.DataBean.PurchaseBean> goodsList, String nowTimeFrame) {
        View viewOne = getLayoutInflater().inflate(R.layout.view_home_header_purchase, null, true);
        TextView tvMore = viewOne.findViewById(R.id.tv_purchase_more);
        TextView tvTime = viewOne.findViewById(R.id.tv_time);
        tvTime.setText("限时抢购 (" + nowTimeFrame + "点场)");
        tvMore.setOnClickListener(v -> {
            SignMarkJumpHelper.goSignMark(0, 0, H5.H5_ROBLIST, "");
        });
        RecyclerView recyclerView = viewOne.findViewById(R.id.recyclerView);
        // Vertical scrolling is disabled so the list expands fully inside the outer scroll
        // container.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //设置底部分割线
        HashMap<String, Integer> mapData = new HashMap<>(16);
        mapData.put("top_decoration", 0);
        mapData.put("bottom_decoration", 0);
        mapData.put("left_decoration", 0);
        mapData.put("right_decoration", 0);
        recyclerView.addItemDecoration(new RecyclerViewSpacesItem(mapData));
        HomePurchaseAdapter purchaseAdapter = new HomePurchaseAdapter(R.layout.item_home_purchase_list);
        recyclerView.setAdapter(purchaseAdapter);
        purchaseAdapter.replaceData(goodsList);
        recyclerView.setVisibility(View.VISIBLE);
        llModuleView.addView(viewOne, -1);
        purchaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Detail jumps from this list pass activity id 0 and the H5 detail URL, with zero
                // status and type.
                GoodsDetailJumpHelper.goDetailJump(((IndexEntity.DataBean.PurchaseBean) adapter.getItem(position)).getGoods_id(), 0, H5.H5_DETAIL, 0, 0);
            }
        });
    }

    /**
     * Set in init from ScreenUtils and used for block sizing and for the scroll-fade range in
     * onScroll.
     */
    private int screenWidth;

    /*初始化多队列滑动模块*/
    private void initMultipleRoundsDragView(HomePageModule.ModuleListBean moduleBean) {
        // The block height comes from the module's background ratio: width minus 20 dp, divided by
        // the ratio. For example (1080 − 60) / 2 = 510 px for a ratio of 2; without a ratio, 1020
        // × 0.83 gives 846 px.
        View veiwModule = getLayoutInflater().inflate(R.layout.view_home_header_multiple_drag, null, true);
        RelativeLayout rlParent = veiwModule.findViewById(R.id.rl_parent);
        LinearLayout.LayoutParams rlParentParams = (LinearLayout.LayoutParams) rlParent.getLayoutParams();
        if (moduleBean.getBgImgRatio() > 0) {
            rlParentParams.height = (int) ((screenWidth - ConvertUtils.dp2px(20)) / moduleBean.getBgImgRatio());
        } else {
            rlParentParams.height = (int) ((screenWidth - ConvertUtils.dp2px(20)) * 0.83f);
        }
        rlParentParams.setMargins(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), 0);
        rlParent.setLayoutParams(rlParentParams);
        TextView tvBottomLine = (TextView) veiwModule.findViewById(R.id.tv_line_btm);
        LinearLayout.LayoutParams tvBottomLineParams = (LinearLayout.LayoutParams) tvBottomLine.getLayoutParams();
        // A positive offsetY becomes a bottom spacer of that many dp; otherwise the spacer is
        // removed.
        if (moduleBean.getOffsetY() > 0) {
            tvBottomLineParams.height = ConvertUtils.dp2px(moduleBean.getOffsetY());
            tvBottomLine.setLayoutParams(tvBottomLineParams);
            tvBottomLine.setVisibility(View.VISIBLE);
        } else {
            tvBottomLine.setVisibility(View.GONE);
        }
        ImageView ivBg = (ImageView) veiwModule.findViewById(R.id.iv_bg);
        if (!StringUtils.isEmpty(moduleBean.getBgImgUrl())) {
            ImageDisplayUtil.display(getActivity(), moduleBean.getBgImgUrl(), ivBg,
                    R.drawable.img_bg_default);
        }
        ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WidgetHelp.isFastDoubleClick()) {
                    return;
                }
                SignMarkJumpHelper.goSignMark(moduleBean.getSignId(), moduleBean.getMarkId(), moduleBean.getDetailUrl(), "");
            }
        });
        RecyclerView rvMultipleDrag = (RecyclerView) veiwModule.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMultipleDrag.setLayoutManager(linearLayoutManager);
        // An extra entry carrying the module name and jump target is appended to the module's own
        // list, so the horizontal list ends with a jump item. Each call on the same bean appends
        // one more. An empty or null list means the block is never added.
        if (moduleBean.getList() != null && moduleBean.getList().size() > 0) {
            HomePageModule.ListBean move = new HomePageModule.ListBean();
            move.setTagText(moduleBean.getModuleName());
            move.setSignId(moduleBean.getSignId());
            move.setMarkId(moduleBean.getMarkId());
            move.setDetailUrl(moduleBean.getDetailUrl());
            moduleBean.getList().add(move);
            HashMap<String, Integer> mapData = new HashMap<>(16);
            mapData.put("top_decoration", 0);
            mapData.put("bottom_decoration", 0);
            mapData.put("left_decoration", 10);
            mapData.put("right_decoration", 10);
            RecyclerViewSpacesItem item = new RecyclerViewSpacesItem(mapData);
            // Adds the spacing decoration only if the RecyclerView has none, so its item gaps are
            // not doubled.
            if (rvMultipleDrag.getItemDecorationCount() < 1) {
                rvMultipleDrag.addItemDecoration(item);
            }
            HomePageMultipleDragAdapter multipleDragAdapter = new HomePageMultipleDragAdapter(moduleBean.getList());
            rvMultipleDrag.setAdapter(multipleDragAdapter);
            llModuleView.addView(veiwModule, -1);
        }
    }

    /**
     * Layout params of the tab strip, captured in init; onScroll edits their margins in place.
     */
    private LinearLayout.LayoutParams tabLayoutParams;
    /**
     * Last pinned state applied to the tab strip (1 pinned, 0 not), so onScroll restyles only when
     * the state changes.
     */
    private int current2max;

    private ArrayList<CountDownTimer> downTimerList = new ArrayList<>();
    /**
     * False until a request finishes; onRefresh sets it false again, so pull-to-refresh always
     * goes to the network.
     */
    private boolean isCacheData = false;
    /**
     * Set only by onRefresh and cleared in onFinished, so it blocks overlapping pull-to-refresh
     * requests but not the request started by init.
     */
    private boolean isLoading = false;

    /**
     * 请求接口
     */
    private void requestData() {
        // Shows the spinner, then fetches the index. The cached variant (with 60 as its cache
        // argument) is used only when isCacheData is still true, that is, on a call made after a
        // finished request without onRefresh clearing the flag.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> params = new HashMap<>(16);
        if (isCacheData) {
            HttpUtil.sendHttpGetCache(getActivity(), Api.API_INDEX, params, 60, callbackRecom);
        } else {
            HttpUtil.sendHttpGet(getActivity(), Api.API_INDEX, params, true, callbackRecom);
        }

    }

    /**
     * 首页模块数据初始化完成回调
     *
     * @param dataBean
     */
    public void onHomeDataSuccess(IndexEntity.DataBean dataBean) {
        // Every block and list is cleared first, so each response fully replaces the screen. Tabs
        // and pager stay hidden unless categories are present.
        llModuleView.removeAllViews();
        moduleListInfos.clear();
        recommendInfos.clear();
        bannerList.clear();
        downTimerList.clear();
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        List<IndexEntity.DataBean.IndexButtomListBean> bottomList = dataBean.getIndex_buttom_list();
        // The server's bottom-navigation items are forwarded to MainActivity only when the list is
        // non-empty and the host is known.
        if (bottomList != null && bottomList.size() > 0 && mainActivity != null) {
            mainActivity.setBottomNavigation(bottomList);
        }

        //banner广告位
        IndexEntity.DataBean.PlatAdvListBean platAdvList = dataBean.getPlat_adv_list();
        if (platAdvList != null && platAdvList.getAdv_list() != null && platAdvList.getAdv_list().size() > 0) {
            initBannersView(platAdvList);
        } else {
            LogUtils.d("测试banner");
        }
        //分类标签导航
        List<IndexEntity.DataBean.IndexNavListBean> indexNavList = dataBean.getIndex_nav_list();
        if (indexNavList != null && indexNavList.size() > 0) {
            initTabSortView(indexNavList);
        } else {
            LogUtils.d("测试分类导航");
        }

        //标签商品(分类下商品)
        List<IndexEntity.DataBean.CategoryTopListBean> categoryTopList = dataBean.getCategoryTopList();
        // The category tabs are separate views below llModuleView. They are filled here, but the
        // four container blocks keep their order: banner, grid, three-image ads, flash sale.
        if (categoryTopList != null && categoryTopList.size() > 0) {
            initRecommendView(categoryTopList);
        }
        /*查询中间广告位*/
        IndexEntity.DataBean.AdvMidListBean advMidList = dataBean.getAdv_mid_list();
        if (advMidList != null) {
            List<IndexEntity.DataBean.AdvMidListBean.AdvListBeanX> advList = advMidList.getAdv_list();
            if (advList != null && advList.size() > 0) {
                initThreePalaceView(advList);
            } else {
                LogUtils.d("测试分类导航");
            }
        } else {
            LogUtils.d("测试分类导航");
        }
        //抢购
        List<IndexEntity.DataBean.PurchaseBean> purchaseList = dataBean.getData();
        if (purchaseList != null && purchaseList.size() > 0) {
            initPurchaseView(purchaseList, dataBean.getNow_timeFrame());
        }

        // The search icon replaces the title once data has been shown.
        ivSearch.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
    }


    /**
     * Restarts the 4000 ms auto-turn for each banner that can loop; single-ad banners are skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                ConvenientBanner banner = bannerList.get(i);
                if (banner != null && banner.isCanLoop()) {
                    banner.startTurning(4000);
                }
            }
        }

    }

    /**
     * Called from WebView JavaScript. The JSON is parsed here and passed as a HOT_SPOT message so
     * the jump runs on the Handler's thread. Invalid JSON is logged and dropped.
     */
    @JavascriptInterface
    public void appAdInfo(String adInfo) {
        LogUtils.i("=====adInfo===" + adInfo);
        try {
            JSONObject jsonObject = new JSONObject(adInfo);
            Message message = new Message();
            message.what = HOT_SPOT;
            message.obj = jsonObject;
            handler.sendMessage(message);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

    }

    /**
     * JavaScript entry for a goods-detail jump with numeric status and type. Non-numeric id
     * strings make Integer.valueOf throw before any message is sent.
     */
    @JavascriptInterface
    /*多规格商品详情跳转*/
    public void appGoodsInfo(String goods_id, String activity_id, int goodsStatus, int activityType) {
        HomePageModule.ListBean move = new HomePageModule.ListBean();
        move.setGoodsId(Integer.valueOf(goods_id));
        move.setActivityId(Integer.valueOf(activity_id));
        move.setGoodsStatus(goodsStatus);
        move.setActivityType(activityType);
        Message msg = new Message();
        msg.obj = move;
        msg.what = 308;
        handler.sendMessage(msg);

    }
    /**
     * Same jump as the numeric overload, for pages that pass every value as a string. All four
     * must parse as integers.
     */
    @JavascriptInterface
    /*多规格商品详情跳转*/
    public void appGoodsInfo(String goods_id, String activity_id, String goodsStatus, String activityType) {
        HomePageModule.ListBean move = new HomePageModule.ListBean();
        move.setGoodsId(Integer.valueOf(goods_id));
        move.setActivityId(Integer.valueOf(activity_id));
        move.setGoodsStatus(Integer.valueOf(goodsStatus));
        move.setActivityType(Integer.valueOf(activityType));
        Message msg = new Message();
        msg.obj = move;
        msg.what = 308;
        handler.sendMessage(msg);

    }
    /**
     * Created on the thread that builds the fragment, so messages from the JavaScript methods and
     * delayed login refreshes are handled there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        //定义处理消息的方法
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 is sent by onLoginEvent one second after a login, to reload the index.
                case 1:
                    onRefresh();
                    break;
                case HOT_SPOT:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    int signId = jsonObject.optInt("signId");
                    int markId = jsonObject.optInt("markId");
                    int isEnter = jsonObject.optInt("isEnter");
                    int isLogin = jsonObject.optInt("isLogin");
                    String tipMsg = jsonObject.optString("tipMsg");
                    String detailUrl = jsonObject.optString("detailUrl");
                    // optInt gives 0 for a missing key, so a payload without isEnter only shows
                    // tipMsg. isLogin 1 sends a logged-out user to the login screen instead of
                    // jumping.
                    if (isEnter == 0) {
                        ToastUtils.showShort(tipMsg);
                    } else {
                        if (1 == isLogin) {
                            if (!MemberHelper.isLogin()) {
                                start(LoginActivity.class);
                                return;
                            }
                        }
                        /*标签体系跳转*/
                        SignMarkJumpHelper.goSignMark(signId, markId, detailUrl, "");
                    }
                    break;
                // Opens the goods detail from the payload's ids with an empty URL, unlike the
                // flash-sale list, which passes the H5 detail URL.
                case 308:
                    /*商品详情跳转*/
                    HomePageModule.ListBean item = (HomePageModule.ListBean) msg.obj;
                    GoodsDetailJumpHelper.goDetailJump(item.getGoodsId(), item.getActivityId(), "", item.getGoodsStatus(), item.getActivityType());
                    break;
            }
        }
    };

    /**
     * Stops auto-turning for each loopable banner while the fragment is not visible; onResume
     * restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                ConvenientBanner banner = bannerList.get(i);
                if (banner != null && banner.isCanLoop()) {
                    banner.stopTurning();
                }
            }
        }

    }

    /**
     * Handles the index response. Each callback touches views only while BaseFragment's
     * isOnDestroyBefore flag is true.
     */
    private HttpCallback callbackRecom = new HttpCallback() {
        @Override
        public void onSuccess(String result) {

            if (!isOnDestroyBefore) {
                return;
            }
            llEmpty.setVisibility(View.GONE);
            scrollableLayout.setVisibility(View.VISIBLE);
            IndexEntity entity = GsonUtils.jsonToBean(result, IndexEntity.class);
            // An entity without data leaves the previous blocks in place but still switches to the
            // content view.
            if (entity.getData() != null) {
                onHomeDataSuccess(entity.getData());
            }
        }

        @Override
        public void onFail(int errorCode, String msg) {
            if (!isOnDestroyBefore) {
                return;
            }
            // Failures show the empty view; tapping it calls onRefresh to retry.
            llEmpty.setVisibility(View.VISIBLE);
            scrollableLayout.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            if (!isOnDestroyBefore) {
                return;
            }
            llEmpty.setVisibility(View.VISIBLE);
            scrollableLayout.setVisibility(View.GONE);
        }

        // Runs after success or failure: it stops the spinner, allows the cached request path and
        // releases the isLoading lock.
        @Override
        public void onFinished() {
            if (!isOnDestroyBefore) {
                return;
            }
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            isCacheData = true;
            isLoading = false;
        }
    };

    /**
     * Pull-to-refresh and retry entry point. A call while loading only hides the spinner.
     * Otherwise banners stop turning and a network (non-cache) request starts, so the rebuild does
     * not run against moving banners.
     */
    @Override
    public void onRefresh() {
        if (isLoading) {
            refreshLayout.setRefreshing(false);
        } else {
            if (bannerList.size() > 0) {
                for (int i = 0; i < bannerList.size(); i++) {
                    ConvenientBanner banner = bannerList.get(i);
                    if (banner != null && banner.isCanLoop()) {
                        banner.stopTurning();
                    }
                }
            }
            isCacheData = false;
            isLoading = true;
            requestData();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Marks the selected goods page as shown and hands it inner scrolling. The cast relies on
     * fragments holding only HomeGoodsFragment pages.
     */
    @Override
    public void onPageSelected(int position) {
        ((HomeGoodsFragment) fragments.get(position)).firstFromPage();
        scrollableLayout.getHelper().setCurrentScrollableContainer(((HomeGoodsFragment) fragments.get(position)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Reacts to header scrolling. Pull-to-refresh is allowed only within 5 px of the top, and the
     * tab strip is restyled when the header reaches or leaves its maximum scroll.
     */
    @Override
    public void onScroll(int currentY, int maxY) {
        LogUtils.i("currentY===" + currentY + ";;;;" + "maxY====" + maxY);
        if (currentY < 0) {//currentY 拖动的距离
            currentY = 0;
        }
        refreshLayout.setEnabled(currentY < 5);
        float scale = 0;
        // The fade range is the smaller of maxY and the screen width. For example, currentY 540
        // with maxY 2000 and screenWidth 1080 gives percent 0.5 and alpha 127. With maxY 0 and
        // currentY 0 the division gives NaN, which the int cast turns into 0.
        if (maxY > screenWidth) {
            //滚动距离最大值
            scale = (float) screenWidth;
        } else {
            scale = maxY;
        }
        if (maxY > screenWidth) {
            //滚动距离最大值
            scale = (float) screenWidth;
        }
        float percent = currentY / scale;
        if (percent > 1f) {
            percent = 1;
        }
        int alpha = (int) (255 * percent);
        LogUtils.i(this, "percent==" + percent + ";;;screenWidth===" + screenWidth + ";;;alpha==" + alpha);
        // At the maximum scroll the strip is pinned full width on white; below it, it gets 10 dp
        // side margins and a rounded background.
        int current2max = currentY >= maxY ? 1 : 0;
        if (this.current2max != current2max) {
            if (tabLayoutParams != null) {
                if (current2max == 1) {
                    tabLayoutParams.setMargins(0, 0, 0, 0);
                    tabLayout.setBackgroundColor(
                            ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tabLayoutParams.setMargins(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), 0);
                    tabLayout.setBackgroundResource(R.drawable.shape_round);
                }
                this.current2max = current2max;
            }
        }
    }

    /**
     * Tints the toolbar and the title text with one alpha: 0 to 255 applies that alpha to fixed
     * colours, 256 or more uses the primary colour, and a negative value changes nothing.
     */
    private void setSystemBarAlpha(int alpha) {
        if (alpha > -1) {
            if (alpha < 256) {
                int color = Color.argb(alpha, 0xEB, 0x33, 0x49);
                int colorTitle  = Color.argb(alpha, 0xFF, 0xFF, 0xFF);
                rlToolbar.setBackgroundColor(color);
                tvTitle.setTextColor(colorTitle);
                tvTitle.setText("首页");
            } else {
                rlToolbar.setBackgroundResource(R.color.colorPrimary);
            }
        }
    }


    /**
     * Runs on the main thread. A failed login hides the cart count. A successful one fetches the
     * popup unless an update is in progress, scrolls to the top and reloads the index one second
     * later through message 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (!event.isSuccess) {
            tvCartSum.setVisibility(View.INVISIBLE);
        } else {
            if (!mainActivity.isUpdata()) {
                getPopup();
            }
            scrollableLayout.scrollTo(0, 0);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Unregisters from EventBus and sets "app_is_first_home" to false, so later instances fetch
     * the popup in init and use the server image.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
        SPUtils.getInstance().put("app_is_first_home", false);

    }

    /**
     * Only a MainActivity host is kept, so with any other host mainActivity stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {//为当前上下文实例化mainActivity对象
            mainActivity = (MainActivity) context;
        }
    }

    /*获取弹窗并展示*/
    private void getPopup() {
        // Fetches the popup with empty parameters. On success it stores the data, sizes the image,
        // and shows the overlay only after Glide delivers a non-null bitmap.
        HashMap<String, String> hashMap = new HashMap<>(16);
        HttpUtil.sendHttpGet(getActivity(), Api.API_POPUP, hashMap, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!isOnDestroyBefore) {
                    return;
                }
                PopupEntity popupEntity = GsonUtils.jsonToBean(result, PopupEntity.class);
                if (popupEntity != null) {
                    data = popupEntity.getData();
                    if (data != null) {
                        String bg_image = data.getBg_image();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivMainPop.getLayoutParams();
                        // The image is the screen width minus 30 dp wide and 0.87 of that tall.
                        // For example, with 1080 px and 90 px margins it is 990 × 861 px.
                        layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30);
                        layoutParams.height = (int) (layoutParams.width * 0.87f);
                        ivMainPop.setLayoutParams(layoutParams);
                        // An empty background image, or one starting with "#", is not loaded, so
                        // the overlay stays hidden.
                        if (!TextUtils.isEmpty(bg_image) && !bg_image.startsWith("#")) {
                            Glide.with(getActivity())
                                    .load(Constants.getImageUrl(bg_image)).asBitmap()
                                    .placeholder(R.drawable.img_bg_default)
                                    .into(new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            if (resource != null) {
                                                // While "app_is_first_home" is true the loaded
                                                // bitmap is replaced by a fixed drawable; the
                                                // overlay is still shown.
                                                if (SPUtils.getInstance().getBoolean("app_is_first_home", true)) {
                                                    ivMainPop.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_home_pop));
                                                } else {
                                                    ivMainPop.setImageBitmap(resource);
                                                }
                                                llMainPop.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    });
                        }
                    }

                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A failed popup request only shows the server message; the overlay stays hidden.
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onFinished() {
            }
        });

    }



}
