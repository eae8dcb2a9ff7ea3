/*
 * Runs a dividend-coupon screen: a header with account figures and a looping banner of offers sits
 * above a two-page ViewPager of DividendsGoodsFragment lists, switched by a segment tab. init
 * builds the header, wires the listeners, then getData fetches the account and offer list from
 * Api.API_DIVIDENDCOUPON to fill the header and banner, and initTabs creates the pages. A purchase
 * goes through PayBalancePwdFragment: goThisBuy (the shown banner offer) or goTwoBuy (an order id)
 * sets payType, and onInputFinish posts to Api.API_BUY with the entered password, then reloads the
 * selected page. Pull-to-refresh reloads the header and the selected page, gated by the scroll
 * offset that onScroll records.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.data.entity.DividendEntity;
import com.brilelin.atakeoff.ui.adapter.DividendsBannerAdapter;
import com.brilelin.atakeoff.ui.fragment.DividendsGoodsFragment;
import com.brilelin.atakeoff.ui.fragment.PayBalancePwdFragment;
import com.brilelin.atakeoff.ui.view.ScrollableLayout;
import com.brilelin.atakeoff.ui.widget.PayPwdView;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own password-input callback, refresh listener and scroll listener, so those
 * three hooks share the fields below.
 */
public class DividendsActivity extends BaseActivity implements PayPwdView.InputCallBack, SwipeRefreshLayout.OnRefreshListener, ScrollableLayout.OnScrollListener {
    @BindView(R.id.ll_module_view)
    LinearLayout llModuleView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tab)
    SegmentTabLayout tab;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    private View headView;
    /**
     * Index of the selected lower page, set in onPageSelected; onRefresh and both purchase
     * callbacks use it to pick which fragment to reload.
     */
    private int position = 0;
    /**
     * Last scroll offset reported by ScrollableLayout through onScroll; onRefresh compares it with
     * 2 to decide whether to reload.
     */
    private int currentY = 0;
    private boolean isLoading = false;
    TextView tvMiNum;
    TextView tvTicketNum;
    ConvenientBanner banner;
    private LinearLayout buttonTitle;
    private View banner_bg;
    TextView tvThisBuy;
    TextView tvTicketInfo;
    private PayBalancePwdFragment payPwdFragment;
    /**
     * 1 buys the banner offer by product_id, 2 buys by order_id; goThisBuy or goTwoBuy sets it
     * before the password dialog opens, and onInputFinish reads it.
     */
    private int payType = 1;
    /**
     * Set only by goTwoBuy and sent as order_id when payType is 2.
     */
    private String orderID = "";

    /**
     * The order of these titles sets the order of the fragments and the tabs. initTabs matches the
     * first title text exactly, so changing it changes which page gets "transfer".
     */
    private String[] mTitles = { "分红交易区", "交易成功记录" };
    private ArrayList<Fragment> mFragments = new ArrayList();
    /**
     * Stays null until a load returns a non-empty list; its indexes line up with the banner pages,
     * so banner.getCurrentItem() and onPageSelected both index into it.
     */
    private List<DividendEntity.DataBean.ListBean> bannerList;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dividends;
    }

    @Override
    protected void init() {
        // The header may collapse up to the title height minus 2 px, e.g. a 48 px title gives a
        // gap of 46.
        scrollableLayout.setMaxGap((int) getResources().getDimension(R.dimen.default_title_height) - 2);
        initHeadView();
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        refreshLayout.setOnRefreshListener(this);
        scrollableLayout.setOnScrollListener(this);
        tvBack.setOnClickListener(view -> {
            this.finish();
        });
        tvThisBuy.setOnClickListener(view -> {
            goThisBuy();
        });
        tvTicketInfo.setOnClickListener(view -> {
            goMyTicket();
        });
        getData();
        initTabs();
    }

    private void initHeadView() {
        // The header is inflated without a parent and attached by hand below, so its views are
        // looked up on headView rather than through the bindings.
        headView = getLayoutInflater().inflate(R.layout.headview_dividends, null, false);
        tvMiNum = (TextView) headView.findViewById(R.id.tv_mi_num);
        tvTicketNum = headView.findViewById(R.id.tv_ticket_num);
        banner = headView.findViewById(R.id.banner);
        tvThisBuy = headView.findViewById(R.id.tv_this_buy);
        tvTicketInfo = headView.findViewById(R.id.tv_ticket_info);
        buttonTitle = headView.findViewById(R.id.ll_buttonTitle);
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // The banner height is forced to 150 dp in code, whatever the layout file says.
        bannerParams.height = ConvertUtils.dp2px(150);
        banner.setLayoutParams(bannerParams);
        banner.setCanLoop(true);
        // Index -1 appends the header after any children llModuleView already has.
        llModuleView.addView(headView, -1);
    }

    private void goThisBuy() {
        //立即购买
        // Nothing to buy until a load has listed a batch.
        if (bannerList == null) {
            return;
        }
        // Uses the banner page on screen; sold at or above issued quantity counts as sold out,
        // e.g. 100 sold of 100 shows a toast and opens no dialog.
        int curItem = banner.getCurrentItem();
        DividendEntity.DataBean.ListBean dataBean = bannerList.get(curItem);
        if (dataBean.getSold_quantity() >= dataBean.getIssue_quantity()) {
            //已售馨
            ToastUtils.showShort("已售馨");
            return;
        }
        payType = 1;
        // One dialog fragment is reused across purchases; the callback is set again on every show.
        if (payPwdFragment == null) {
            payPwdFragment = new PayBalancePwdFragment();
        }
        payPwdFragment.setPaySuccessCallBack(this);
        payPwdFragment.show(getSupportFragmentManager(), "Pay");
    }

    /**
     * Unlike goThisBuy, this path does no sold-out check; the order is identified only by the id
     * passed in.
     */
    public void goTwoBuy(String id) {
        //二级立即购买
        orderID = id;
        payType = 2;
        if (payPwdFragment == null) {
            payPwdFragment = new PayBalancePwdFragment();
        }
        payPwdFragment.setPaySuccessCallBack(this);
        payPwdFragment.show(getSupportFragmentManager(), "Pay");
    }

    private void goMyTicket() {
        this.start(DividendAllListActivity.class);
    }

    private void getData() {
        // The coupon request sends no parameters; 16 is only the map's initial capacity.
        HashMap<String, String> params = new HashMap<>(16);
        HttpUtil.sendHttpGet(this, Api.API_DIVIDENDCOUPON, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                DividendEntity dividendRecord = GsonUtils.jsonToBean(data, DividendEntity.class);
                if (null != dividendRecord) {
                    DividendEntity.DataBean dividendData = dividendRecord.getData();
                    if (null != dividendData) {
                        DividendEntity.DataBean.AccountBean account = dividendData.getAccount();
                        if (null != account) {
                            tvMiNum.setText(account.getMillet());
                            int unfinished = account.getUnfinished_dividend_coupon();
                            int dividend_coupon = account.getDividend_coupon();
                            // Only the unfinished count is shown, e.g. 3 becomes "3份（待兑现）";
                            // dividend_coupon is read but not displayed.
                            tvTicketNum.setText(unfinished + "份（待兑现）");
                        }
                        List<DividendEntity.DataBean.ListBean> list = dividendData.getList();
                        // A null or empty list leaves bannerList and the banner as they were, so
                        // an earlier offer list stays usable.
                        if (list != null && list.size() > 0) {
                            bannerList = list;
                            CBLoopViewPager viewPager = banner.getViewPager();
                            int dp130 = ConvertUtils.dp2px(130);
                            // 130 dp of right padding with clipping turned off lets the next offer
                            // peek in beside the current one, with a 10 dp gap between pages.
                            viewPager.setPadding(0, 0, dp130, 0);
                            int dp10 = ConvertUtils.dp2px(10);
                            viewPager.setPageMargin(dp10);
                            // With one offer there is no neighbour to keep, so the offscreen limit
                            // is only set for two or more.
                            if (list.size() >= 2) {
                                viewPager.setOffscreenPageLimit(1);
                            }
                            viewPager.setClipToPadding(false);
                            viewPager.setClipChildren(false);
                            // Each successful load hands the full list to the banner again, which
                            // creates its pages through new DividendsBannerAdapter holders.
                            banner.setPages(
                                    new CBViewHolderCreator<DividendsBannerAdapter>() {
                                        @Override
                                        public DividendsBannerAdapter createHolder() {
                                            return new DividendsBannerAdapter();
                                        }
                                    }, list);
                            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    // Restyles the buy button for the offer now shown: gray
                                    // background, gray text and the sold-out label when sold >=
                                    // issued, otherwise white text on the other rounded drawable
                                    // with the buy label.
                                    DividendEntity.DataBean.ListBean dataBean = bannerList.get(i);
                                    if (dataBean.getSold_quantity() >= dataBean.getIssue_quantity()) {
                                        tvThisBuy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_radius_20));
                                        tvThisBuy.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_999999));
                                        tvThisBuy.setText("已售馨");
                                    } else {
                                        tvThisBuy.setText("立即购买");
                                        tvThisBuy.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                        tvThisBuy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_rad_radius_20));
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });
                            // The local viewPager above is the banner's pager; this qualified call
                            // targets the activity's lower pager and returns it to the first tab.
                            DividendsActivity.this.viewPager.setCurrentItem(0);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinished() {
                // Stops the spinner that onRefresh left running, whatever the outcome of the
                // request.
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex) {
            }
        });
    }

    @Override
    public void onInputFinish(String result) {
        // The dialog closes before the request, so failures show only as toasts.
        payPwdFragment.dismiss();
        if (payType == 1) {
            // The offer is read from the banner page shown when the password is finished, not when
            // the buy button was pressed.
            int curItem = banner.getCurrentItem();
            DividendEntity.DataBean.ListBean dataBean = bannerList.get(curItem);
            if (dataBean != null) {
                showLodingDialog();
                HashMap<String, String> params = new HashMap<>(16);
                params.put("paypwd", result);
                // The numeric id is turned into a string by concatenation, since the params map
                // holds only strings.
                params.put("product_id", dataBean.getId() + "");
                HttpUtil.sendHttpPost(this, Api.API_BUY, params, new HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShort("购买成功");
                        // Reloads whichever lower page is selected, which may be the records page
                        // rather than the trading page.
                        DividendsGoodsFragment dividendsGoodsFragment = (DividendsGoodsFragment) mFragments.get(position);
                        dividendsGoodsFragment.firstFromPage();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinished() {
                        dissmissDialog();
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable ex) {
                    }
                });
            }
        } else {
            // Order purchase: same endpoint and callbacks as the branch above, but it identifies
            // the purchase by order_id instead of product_id.
            showLodingDialog();
            HashMap<String, String> params = new HashMap<>(16);
            params.put("paypwd", result);
            params.put("order_id", orderID);
            HttpUtil.sendHttpPost(this, Api.API_BUY, params, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showShort("购买成功");
                    DividendsGoodsFragment dividendsGoodsFragment = (DividendsGoodsFragment) mFragments.get(position);
                    dividendsGoodsFragment.firstFromPage();
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onFinished() {
                    dissmissDialog();
                    isLoading = false;
                }

                @Override
                public void onError(Throwable ex) {
                }
            });
        }
    }

    /**
     * Builds one fragment per title: the first title gets type "transfer" and is loaded and made
     * the scroll container at once; any other title gets "transferred" and is only loaded when its
     * page is selected.
     */
    private void initTabs() {
        for (String title : mTitles) {
            if ("分红交易区".equals(title)) {
                DividendsGoodsFragment dividendsGoodsFragment = DividendsGoodsFragment.newInstance("transfer");
                mFragments.add(dividendsGoodsFragment);
                dividendsGoodsFragment.firstFromPage();
                scrollableLayout.getHelper().setCurrentScrollableContainer(dividendsGoodsFragment);
            } else {
                mFragments.add(DividendsGoodsFragment.newInstance("transferred"));
            }
        }
        // The adapter is set after the loop because getCount reads mFragments.size().
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tab.setTabData(mTitles);
        // Tab clicks move the pager, and the page listener below moves the tab, so either control
        // keeps the other in step.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                tab.setCurrentTab(i);
                DividendsGoodsFragment dividendsGoodsFragment = (DividendsGoodsFragment) mFragments.get(i);
                dividendsGoodsFragment.firstFromPage();
                scrollableLayout.getHelper().setCurrentScrollableContainer(dividendsGoodsFragment);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The first page was already loaded and registered in the loop above, so that setup does
        // not depend on a selection event from this call.
        viewPager.setCurrentItem(0);
    }

    // Only reloads when the header is scrolled (almost) to the top
    @Override
    public void onRefresh() {
        LogUtils.e("currentY---" + currentY);
        // Reloads only with the header at or within 2 px of the top, e.g. 0 reloads while 40 just
        // cancels the spinner.
        if (currentY <= 2) {
            getData();
            DividendsGoodsFragment dividendsGoodsFragment = (DividendsGoodsFragment) mFragments.get(position);
            // The selected page reloads through getData, not firstFromPage, so only that one page
            // is refreshed.
            dividendsGoodsFragment.getData();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onScroll(int currentY, int maxY) {
        // Kept so a later pull-to-refresh can tell whether the header is at the top.
        this.currentY = currentY;
        LogUtils.e("currentY===" + currentY + ";;;;maxY====" + maxY);
    }

    /**
     * Pages come from mFragments and titles from mTitles by the same index. initTabs builds one
     * fragment per title, so the two lengths match.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
