/*
 * Runs a four-page image guide in a ViewPager, with a matching row of four dot indicators and two
 * buttons that lead to MainActivity. init builds the views, then the pages, then the adapter and
 * listeners, in that order because each step reads what the one before set. onPageSelected
 * switches the buttons and dots and moves the highlighted dot, keeping the last page in
 * pagePosition. On the last page, a delayed handler message shows the to-main button, and
 * onDestroy drops any message still pending.
 */
package com.brilelin.atakeoff.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "WelcomeActivity";

    private ViewPager mViewPager;
    private TextView tvContinue, tvToMain;
    /**
     * Page views are created once and kept here; the adapter adds and removes these same
     * instances, and its page count is this list's size.
     */
    private List<View> myViews = new ArrayList<>();
    /**
     * dotImg indexes this list by page position, so it must hold as many dots as myViews holds
     * pages (four each).
     */
    private List<ImageView> myDots;//引导小圆点集合
    private LinearLayout llDot;
    /**
     * Last selected page, starting at 0 for the first page; dotImg uses it as the previous index.
     */
    private int pagePosition = 0;


    @Override
    protected void init() {
        initView();//控件赋值
        initData();//界面数据恢复显示
        setListener();
        // Removes the stored "jpush_tag" preference whenever this guide is set up.
        SPUtils.getInstance().remove("jpush_tag");

    }

    public void initView() {
        myDots = new ArrayList<>();
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        tvToMain = (TextView) findViewById(R.id.tvToMain);
        tvContinue = (TextView) findViewById(R.id.tvContinue);
        llDot = (LinearLayout) findViewById(R.id.ll_dot);
        ImageView ivDot1 = (ImageView) findViewById(R.id.iv_dot1);
        ImageView ivDot2 = (ImageView) findViewById(R.id.iv_dot2);
        ImageView ivDot3 = (ImageView) findViewById(R.id.iv_dot3);
        ImageView ivDot4 = (ImageView) findViewById(R.id.iv_dot4);
        myDots.add(ivDot1);
        myDots.add(ivDot2);
        myDots.add(ivDot3);
        myDots.add(ivDot4);


    }

    public void initData() {
        LayoutInflater mLi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each page inflates the same item layout and only swaps the image, so adding a page means
        // repeating this block and adding a dot in initView.
        View viewOne = mLi.inflate(R.layout.item_welcome_view, null);
        ImageView ivOne = (ImageView) viewOne.findViewById(R.id.ivWel);
        ivOne.setImageResource(R.drawable.wel_1);
        myViews.add(viewOne);
        View viewTwo = mLi.inflate(R.layout.item_welcome_view, null);
        ImageView ivTwo = (ImageView) viewTwo.findViewById(R.id.ivWel);
        ivTwo.setImageResource(R.drawable.wel_2);
        myViews.add(viewTwo);
        View viewThree = mLi.inflate(R.layout.item_welcome_view, null);
        ImageView ivThree = (ImageView) viewThree.findViewById(R.id.ivWel);
        ivThree.setImageResource(R.drawable.wel_3);
        myViews.add(viewThree);
        View viewFour = mLi.inflate(R.layout.item_welcome_view, null);
        ImageView ivFour = (ImageView) viewFour.findViewById(R.id.ivWel);
        ivFour.setImageResource(R.drawable.wel_4);
        myViews.add(viewFour);
        // The dots start visible; onPageSelected hides them on the last page.
        llDot.setVisibility(View.VISIBLE);
    }

    protected void setListener() {
        tvToMain.setOnClickListener(this);
        tvContinue.setOnClickListener(this);
        // Set after initData, so getCount already sees all four pages.
        mViewPager.setAdapter(new PagerAdapter() {
            //PagerAdapter也是一个适配器，需要重写相关方法
            @Override
            public int getCount() {
                return myViews.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            //销毁Item
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(myViews.get(position));
            }

            //实例化Item
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(myViews.get(position));
                // The view itself is returned as the page key, which is why isViewFromObject
                // compares by identity.
                return myViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        //添加页卡切换监听器
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_welcome;
    }


    @Override
    public void onClick(View view) {
        // Either button leads to MainActivity through openActivityThenKill.
        if (view == tvToMain || view == tvContinue) {
            openActivityThenKill(MainActivity.class);
        }
    }

    //切换图片
    private void dotImg(int position, int previousPosition) {
        // Moving from page 0 to 1 sets dot 0 to img_page_indicator_focused and dot 1 to
        // img_page_indicator, and pagePosition becomes 1 for the next change.
        ImageView imageClick = myDots.get(previousPosition);
        imageClick.setImageResource(R.drawable.img_page_indicator_focused);
        ImageView imageClick2 = myDots.get(position);
        imageClick2.setImageResource(R.drawable.img_page_indicator);
        pagePosition = position;
    }

    /**
     * 页面滚动时调用
     *
     * @param positionOffset       0~1 滑动距离百分比。
     * @param positionOffsetPixels 组件滑动距离像素（px）。
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtils.i(TAG, "onPageScrolled>>>>" + "position==" + position + ";;positionOffset==" + positionOffset + ";;positionOffsetPixels==" + positionOffsetPixels);
    }

    /**
     * ViewPager的一个页面被选中时调用
     */
    @Override
    public void onPageSelected(int position) {
        LogUtils.i(TAG, "onPageSelected==" + position);
        // With four pages, index 3 is the last: the continue button and dots are hidden, and a
        // message after 200 ms makes tvToMain visible. Any other index hides tvToMain and shows
        // the dots and continue button, so swiping back from the last page undoes this.
        if ((myViews.size() - 1) == position) {
            tvContinue.setVisibility(View.GONE);
            llDot.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(0, 200);
        } else {
            tvToMain.setVisibility(View.GONE);
            llDot.setVisibility(View.VISIBLE);
            tvContinue.setVisibility(View.VISIBLE);
        }
        dotImg(position, pagePosition);

    }

    /**
     * 滚动状态改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtils.i(TAG, "onPageScrollStateChanged==" + state);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            tvToMain.setVisibility(View.VISIBLE);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the pending 200 ms message so it cannot touch tvToMain after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }


}
