/*
 * Lists the user's fans on three tabs over a ViewPager, one FansFragment per sort order. init
 * fills the parallel mTitles and mType lists, attaches the tab and page listeners, then getData
 * creates the fragments, sets the adapter and links the TabLayout to the pager. Title i, type i
 * and fragment i always describe the same page, and selecting a page reloads its fragment with its
 * type.
 */
package com.brilelin.atakeoff.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.ui.adapter.ViewPageAdapter;
import com.brilelin.atakeoff.ui.fragment.FansFragment;

import java.util.ArrayList;

public class FansActivity extends BaseActivity {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    /**
     * The fragment of the last selected page, set in onPageSelected.
     */
    private FansFragment tmpeFragment;
    @BindView(R.id.tv_back)
    TextView tv_back;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<String> mType = new ArrayList<>();
    public boolean isTranslucentStatus = false;
    /**
     * Index of the last selected page.
     */
    private int pos = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_fans;
    }

    @Override
    protected void init() {
        mTitles.add("按类别");
        mTitles.add("按时间");
        mTitles.add("按粉丝数");
        // Sort keys sent to the fragments, in the same order as the titles, e.g. the second tab
        // uses "time".
        mType.add("level");
        mType.add("time");
        mType.add("fans");
        tvTitleBar.setText("我的粉丝");
        tv_back.setOnClickListener(view -> {
            this.finish();
        });
        // Listeners go on before the adapter exists; selecting a page later reloads that page's
        // fragment with its own type.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pos = i;
                tmpeFragment = (FansFragment) mFragments.get(i);
                tmpeFragment.firstFromPage(mType.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabp) {
                // Switches pages without the swipe animation.
                viewpager.setCurrentItem(tabp.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabp) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabp) {

            }
        });
        // Runs before getData sets the adapter.
        viewpager.setCurrentItem(0, false);
        getData();
    }

    private void getData() {

        if (mTitles != null && mTitles.size() > 0) {
            for (int i = 0; i < mTitles.size(); i++) {
                FansFragment fgm = new FansFragment();
                Bundle bundle = new Bundle();
                // The type goes both into the fragment arguments and into the immediate
                // firstFromPage call, so every page starts a load as soon as it is built.
                bundle.putString("type", mType.get(i));
                fgm.setArguments(bundle);
                mFragments.add(fgm);
                fgm.firstFromPage(mType.get(i));
            }
            //tab布局模式
            tab.setTabMode(TabLayout.MODE_FIXED);
            // After the loop the sizes match whenever mFragments started empty, since one fragment
            // is added per title.
            if (mFragments.size() == mTitles.size()) {
                ViewPageAdapter mAdapter = new ViewPageAdapter(getSupportFragmentManager(), mFragments, mTitles);
                viewpager.setAdapter(mAdapter);
                //tab与viewpager联动
                tab.setupWithViewPager(viewpager);
                tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_font));
                tab.setTabsFromPagerAdapter(mAdapter);
            }
        }
    }
}
