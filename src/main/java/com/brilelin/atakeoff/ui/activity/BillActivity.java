/*
 * Shows bill records in a three-tab ViewPager of MiBillFragment pages, for one of two types chosen
 * by a radio group ("rice" or "millet"). Tab position i is paired with fragments.get(i) and
 * lockId.get(i). Switching the radio button, selecting a page or picking a date pushes the id and
 * type into the relevant fragment and calls firstFromPage. The date picker in the title bar stores
 * the picked year and month in timeStr, exposed through getTimeStr. init must run initData before
 * initTabView because initTabView indexes the lists that initData builds.
 */
package com.brilelin.atakeoff.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;

import com.blankj.utilcode.util.TimeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.base.BaseFragment;
import com.brilelin.atakeoff.ui.adapter.WalletBillTabAdapter;
import com.brilelin.atakeoff.ui.fragment.MiBillFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class BillActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.tv_back)
    TextView                 back;
    @BindView(R.id.tv_title_bar)
    TextView                 titleBar;
    @BindView(R.id.tv_right)
    TextView                 tv_right;
    @BindView(R.id.tabLayout)
    SlidingTabLayout         tabLayout;
    @BindView(R.id.pager)
    ViewPager                viewPager;
    @BindView(R.id.radioGroup)
    RadioGroup               radioGroup;
    @BindView(R.id.rb_daMi)
    RadioButton              rbDami;
    @BindView(R.id.rb_xiaoMi)
    RadioButton              rbXiaoMi;

    private ArrayList<String>          titles;
    private ArrayList<BaseFragment>    fragments;
    private int                        indexYear;
    private int                        indexMon;
    private int                        indexDay;
    private DatePicker                 pickerDateTime;
    private ArrayList<String>          lockId;
    private ArrayList<String>          lockTitle;
    private WalletBillTabAdapter       billsAdapter1;
    private WalletBillTabAdapter       billsAdapter2;
    /**
     * Set to "rice" when rb_daMi is checked and "millet" otherwise, and handed to each fragment
     * before it reloads.
     */
    private String                     miType     = "rice";

    /**
     * Empty until a date is picked; afterwards it holds the picker's year and month strings joined
     * by "-".
     */
    private String                     timeStr    = "";

    private long                       trailerTime;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bill;
    }

    @Override
    protected void init() {
        back.setOnClickListener(view -> cloes());
        titleBar.setText("账单明细");

        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // intrinsic minimum size first, or the icon would not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_date);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_right.setCompoundDrawables(null, null, drawable, null);
        tv_right.setVisibility(View.VISIBLE);
        initData();
        initTabView();
        tv_right.setOnClickListener(view -> showDataPicker());
    }

    /**
     * Turns null or empty text into "" and returns any other string unchanged.
     */
    public String getString(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        return string;
    }

    private void initTabView() {
        radioGroup.check(rbDami.getId());
        miType = "rice";
        titles.set(0, "可用大米");
        titles.set(1, "锁定大米");
        titles.set(2, "预计收益");
        // Both adapters wrap the same three fragment instances; they differ only in the int passed
        // as the last argument.
        billsAdapter1 = new WalletBillTabAdapter(getSupportFragmentManager(), fragments, 1);
        viewPager.setAdapter(billsAdapter1);
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager);
        ((MiBillFragment) fragments.get(0)).setMiID(lockId.get(0));
        ((MiBillFragment) fragments.get(0)).setMiType(miType);
        ((MiBillFragment) fragments.get(0)).firstFromPage();

        // Each adapter is built once and reused. After a swap the pager and tab strip go back to
        // tab 0, and fragment 0 is reloaded with the new type, because setting an adapter does not
        // itself trigger the per-page reload.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbDami.getId()) {
                    miType = "rice";
                    if (billsAdapter1 == null) {
                        billsAdapter1 = new WalletBillTabAdapter(getSupportFragmentManager(), fragments, 1);
                    }
                    viewPager.setAdapter(billsAdapter1);
                    viewPager.setCurrentItem(0);
                    tabLayout.setCurrentTab(0);
                    tabLayout.setViewPager(viewPager);
                    tabLayout.notifyDataSetChanged();

                } else {
                    miType = "millet";
                    if (billsAdapter2 == null) {
                        billsAdapter2 = new WalletBillTabAdapter(getSupportFragmentManager(), fragments, 2);
                    }
                    viewPager.setAdapter(billsAdapter2);
                    viewPager.setCurrentItem(0);
                    tabLayout.setCurrentTab(0);
                    tabLayout.setViewPager(viewPager);
                    tabLayout.notifyDataSetChanged();
                }
                ((MiBillFragment) fragments.get(0)).setMiID(lockId.get(0));
                ((MiBillFragment) fragments.get(0)).setMiType(miType);
                ((MiBillFragment) fragments.get(0)).firstFromPage();
            }
        });

        // Keeps the tab strip in step with swipes and reloads the fragment at the new position
        // with its matching lockId entry and the current type.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                tabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.text_price));
                ((MiBillFragment) fragments.get(position)).setMiID(lockId.get(position));
                ((MiBillFragment) fragments.get(position)).setMiType(miType);
                ((MiBillFragment) fragments.get(position)).firstFromPage();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initData() {
        fragments = new ArrayList<>();
        fragments.add(MiBillFragment.newInstance());
        fragments.add(MiBillFragment.newInstance());
        fragments.add(MiBillFragment.newInstance());
        titles = new ArrayList<>();
        titles.add("可用大米");
        titles.add("锁定大米");
        titles.add("预计收益");

        // Index-aligned with fragments: all three lists hold exactly three entries, so positions 0
        // to 2 are the only valid ones.
        lockId = new ArrayList<>();
        lockId.add("not");
        lockId.add("yes");
        lockId.add("1");

    }

    /**
     * Moves the pager to a tapped tab, and the pager's page listener then performs the fragment
     * reload.
     */
    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    public void showDataPicker() {
        // The picker is reused, but its range is reset on every show so the upper limit tracks the
        // current day.
        if (pickerDateTime == null) {
            pickerDateTime = new DatePicker(this);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.getNowMills());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to give the 1 to 12 month the picker's range
        // uses.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        pickerDateTime.setRangeStart(2017, 1, 1);// 开始日期
        pickerDateTime.setRangeEnd(year, month, day);
        pickerDateTime.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String pickyear, String pickmonth, String pickday) {
                // Only the fragment on the current tab reloads now; the others reload with the
                // stored date when onPageSelected selects them.
                setTimeStr(pickyear + "-" + pickmonth);
                ((MiBillFragment) fragments.get(tabLayout.getCurrentTab())).firstFromPage();
            }
        });
        pickerDateTime.show();
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
