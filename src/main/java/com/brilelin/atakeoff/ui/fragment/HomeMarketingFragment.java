/*
 * Hosts a marketing page with a title bar, an ad banner and three swipeable tabs. init fixes the
 * titles, sizes the banner and registers a page listener. getData then builds one child fragment
 * per title in the same order and attaches the pager adapter and tab strip. Selecting any page
 * except the first asks that MarketingFragment to load through firstFromPage. initBanner fills or
 * hides the banner from a list of ads supplied by the caller.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseFragment;
import com.brilelin.atakeoff.data.entity.MarketingFragmentEntity;
import com.brilelin.atakeoff.ui.adapter.MarketingBannerAdapter;
import com.brilelin.atakeoff.ui.adapter.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeMarketingFragment extends BaseFragment implements OnTabSelectListener {
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.cb_banner)
    ConvenientBanner cbBanner;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * mFragments and mTitles are index-aligned: pager position i shows mFragments.get(i) under
     * mTitles.get(i).
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private MarketingFragment tmpeFragment;

    //是否沉浸式状态栏
    public boolean isTranslucentStatus = false;

    /**
     * Last selected page index, starting at 0 for the first tab.
     */
    private int pos = 0;

    public static HomeMarketingFragment newInstance() {
        HomeMarketingFragment fragment = new HomeMarketingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    protected void init() {
        mTitles.add("商品列表");
        mTitles.add("商品推荐");
        mTitles.add("营销素材");

        tvTitleBar.setText("营销中心");
        tv_back.setVisibility(View.INVISIBLE);


        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cbBanner.getLayoutParams();
        // The banner is 0.32 of the screen width tall. For a width of 1080 that gives 345 after
        // truncation to int.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.32f);
        cbBanner.setLayoutParams(layoutParams);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pos = i;
                // Page 0 holds a MarketingGoodsFragment, not a MarketingFragment, so only pages 1
                // and 2 are cast and told to load, with their index passed along.
                if (i != 0) {
                    tmpeFragment = (MarketingFragment) mFragments.get(i);
                    tmpeFragment.firstFromPage(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        getData();

    }

    private void getData() {
        if (mTitles != null && mTitles.size() > 0) {
            for (int i = 0; i < mTitles.size(); i++) {
                // Titles are matched by index, not text. Index 0 gets the goods-list fragment, 1 a
                // MarketingFragment with category "1" and type 1, and 2 one with category "2" and
                // type 2. A fourth title would get no fragment.
                switch (i) {
                    case 0:
                        MarketingGoodsFragment marketingGoodsFragment = MarketingGoodsFragment.newInstance();
                        mFragments.add(marketingGoodsFragment);
                        break;
                    case 1:
                        MarketingFragment recommendFragment = new MarketingFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("category", "1");
                        bundle1.putInt("type", 1);
                        recommendFragment.setArguments(bundle1);
                        mFragments.add(recommendFragment);
                        break;
                    case 2:
                        MarketingFragment marketingFragment = new MarketingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("category", "2");
                        bundle.putInt("type", 2);
                        marketingFragment.setArguments(bundle);
                        mFragments.add(marketingFragment);
                        break;
                }
            }
            // The adapter is attached only when every title got a fragment, which keeps tabs and
            // pages aligned.
            if (mFragments.size() == mTitles.size()) {
                ViewPageAdapter viewPageAdapter = new ViewPageAdapter(getChildFragmentManager(), mFragments, mTitles);
                viewpager.setAdapter(viewPageAdapter);
                tab.setViewPager(viewpager);
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home_marketing;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onTabSelect(int i) {
        // Moves the pager to the tapped tab's index.
        viewpager.setCurrentItem(i);
    }

    @Override
    public void onTabReselect(int i) {

    }

    public void initBanner(final List<MarketingFragmentEntity.DataBean.TopAdvListBean.AdvListBean> marketingEntityBanneInfos) {
        // Null or empty input hides the banner. More than one ad makes it auto-turn with an
        // interval of 4000; a single ad has looping disabled.
        if (marketingEntityBanneInfos != null && marketingEntityBanneInfos.size() > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cbBanner.getLayoutParams();
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.32f);
            cbBanner.setLayoutParams(layoutParams);
            if (marketingEntityBanneInfos.size() > 1) {
                cbBanner.startTurning(4000);
            } else {
                cbBanner.setCanLoop(false);
            }
            // The banner gets a new MarketingBannerAdapter from this factory for each page holder
            // it creates.
            cbBanner.setPages(new CBViewHolderCreator<MarketingBannerAdapter>() {
                @Override
                public MarketingBannerAdapter createHolder() {
                    return new MarketingBannerAdapter();
                }
            }, marketingEntityBanneInfos);
        } else {
            cbBanner.setVisibility(View.GONE);
        }
    }
}
