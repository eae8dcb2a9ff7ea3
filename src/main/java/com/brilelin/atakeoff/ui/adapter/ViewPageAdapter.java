/*
 * Shows a fixed list of fragments as ViewPager pages by adding each fragment to the
 * FragmentManager when it is first needed and putting its root view into the pager.
 * instantiateItem adds a fragment that is not yet added, tagged with its class's simple name. It
 * then runs the pending transaction at once so that getView() is no longer empty, and returns that
 * view as the page key, which isViewFromObject compares by identity. destroyItem only takes the
 * view out of the pager, so the fragment stays added and its view is reused on the next
 * instantiateItem.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPageAdapter extends PagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titleList;
    private FragmentManager fragmentManager ;


    //构造函数，初始化
    public ViewPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        fragmentManager = fm ;
        this.fragments = fragments;
    }

    //构造函数，初始化
    public ViewPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titleList) {
        fragmentManager = fm ;
        this.fragments = fragments;
        this.titleList = titleList;
    }

    //返回需要显示的总item数
    @Override
    public int getCount() {
        return fragments.size();
    }

    //判断View是否与该对象对应
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    //销毁指定位置的view
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(fragments.get(position).getView());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //获取指定位置的标题
        return titleList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment  = fragments.get(position);

        if(!fragment.isAdded()){
            // 如果Fragment还没有added
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
            /**
             * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
             * 会在进程的主线程中，用异步的方式来执行。
             * 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
             * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
             */
            fragmentManager.executePendingTransactions();
        }

        // A view still attached from an earlier call is not added again, because adding a child
        // that already has a parent throws.
        if(fragment.getView().getParent() == null){
            container.addView(fragment.getView());// 为viewpager增加布局
        }

        // Returning the view rather than the fragment is what lets isViewFromObject use a plain
        // identity check.
        return fragment.getView();
    }

}
