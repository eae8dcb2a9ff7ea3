/*
 * Shows the dividend coupon list as four tabs over a ViewPager. Each page is a
 * DividendAllListFragment filtered by a status string: empty for all, then transfer, success and
 * transferred. fragments and titles are parallel lists in the same order, and the ViewPageAdapter
 * and the tab strip rely on that order. Selecting a tab moves the pager, and each later page
 * change calls firstFromPage on the fragment at that index. The first page gets that call
 * directly, because the page listener is added only afterwards.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.ui.adapter.ViewPageAdapter;
import com.brilelin.atakeoff.ui.fragment.DividendAllListFragment;

import java.util.ArrayList;

/**
 * 分红券
 */
public class DividendAllListActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    private ArrayList<Fragment> fragments;
    /**
     * Raw list of tab titles, index-aligned with fragments.
     */
    private ArrayList titles;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_dividend_all_list;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("分红券");
        tvBack.setOnClickListener(view -> {
            finish();
        });
        initData();
    }

    private void initData() {
        fragments = new ArrayList<>();
        // Order matters: position i in this list must match title i below.
        fragments.add(DividendAllListFragment.newInstance(""));//全部
        fragments.add(DividendAllListFragment.newInstance("transfer"));//交易中
        fragments.add(DividendAllListFragment.newInstance("success"));//已兑现
        fragments.add(DividendAllListFragment.newInstance("transferred"));//已完成

        titles = new ArrayList();
        titles.add("全部");
        titles.add("交易中");
        titles.add("已兑现");
        titles.add("已完成");
        ViewPageAdapter adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments, titles);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive. With four pages and page 0
        // shown, pages 1 and 2 stay created, while page 3 may be destroyed.
        pager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(pager);
        // A tab tap moves the pager to the same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        ((DividendAllListFragment) fragments.get(0)).firstFromPage();
        // The first page's firstFromPage call happens before this listener is added. That call
        // covers page 0, and this listener covers every later selection, including a return to
        // page 0.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ((DividendAllListFragment) fragments.get(i)).firstFromPage();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        pager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
