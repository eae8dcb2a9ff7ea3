/*
 * Gives a FragmentPagerAdapter a caller-supplied list of fragments and chooses tab titles from one
 * of two three-entry lists according to type. setTitleType switches the list and calls
 * notifyDataSetChanged so that the attached tab strip reads the titles again.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.brilelin.atakeoff.base.BaseFragment;

import java.util.ArrayList;

public class WalletBillTabAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> title1List;
    private ArrayList<String> title2List;
    private FragmentManager fragmentManager ;

    /**
     * A value of 1 selects title1List, and any other value selects title2List.
     */
    private int type = 1;
    public WalletBillTabAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments,int type) {
        super(fm);
        fragmentManager = fm ;
        this.fragments = fragments;
        title1List = new ArrayList<>();
        title2List = new ArrayList<>();
        this.type = type;
        title1List.add("可用大米");
        title1List.add("锁定大米");
        title1List.add("预计收益");

        title2List.add("可用小米");
        title2List.add("锁定小米");
        title2List.add("预计收益");
    }

    public void setTitleType(int type){
        this.type = type;
        notifyDataSetChanged();
    }

    //获取指定位置的fragment
    @Override public Fragment getItem(int position) {return fragments.get(position);}

    //返回fragments的个数
    @Override public int getCount() {
        return fragments.size();
    }

    //返回具体的标签栏名称
    @Override public CharSequence getPageTitle(int position) {
        // Both title lists hold three entries, so position must stay below 3 whatever the number
        // of fragments.
        if(1 == type){
            LogUtils.e("1数据类型--》"+type);
            return title1List.get(position);
        }else{
            LogUtils.e("2数据类型--》"+type);
            return title2List.get(position);
        }
    }
}
