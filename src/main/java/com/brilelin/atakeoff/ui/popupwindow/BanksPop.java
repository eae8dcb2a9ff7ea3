/*
 * Shows a full-screen popup anchored to the bottom of the window, listing the bank accounts it is
 * given in a RecyclerView. Tapping a row hands that account to the registered
 * OnListViewClickListener. The add button opens BindBankActivity and then closes the popup, and
 * the close icon just dismisses it. The constructor first inflates and wires the layout, then
 * applies the window settings, and callers open it with show().
 */
package com.brilelin.atakeoff.ui.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.data.entity.WithdrawEntity;
import com.brilelin.atakeoff.ui.activity.BindBankActivity;
import com.brilelin.atakeoff.ui.adapter.PopBankAdapter;

import java.util.List;

/**
 * 选择到账银行卡弹窗
 */
public class BanksPop extends PopupWindow implements View.OnClickListener{

    private OnListViewClickListener listener;
    private String title = "选择到账银行卡";
    private Context mContext;
    private View view;

    public OnListViewClickListener getListener() {
        return listener;
    }

    public void setListener(OnListViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * The order matters: initBankListWindow assigns the view field, and setPopupWindow then passes
     * that view to setContentView.
     */
    public BanksPop(List<WithdrawEntity.DataBean.AccountListBean> list, Context context) {
        mContext = context;
        initBankListWindow(list);
        setPopupWindow();
    }

    /**
     * 初始化银行卡列表的PopupWindow界面
     */
    private void initBankListWindow(List<WithdrawEntity.DataBean.AccountListBean> list) {
        view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_bank_list, null);
        view.findViewById(R.id.iv_close_promotion).setOnClickListener(v -> this.dismiss());
        view.findViewById(R.id.tv_add).setOnClickListener(v -> start());

        TextView mTv = view.findViewById(R.id.tv_title);
        mTv.setText(title);

        RecyclerView rv = view.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        PopBankAdapter adapter = new PopBankAdapter();
        rv.setAdapter(adapter);
        adapter.replaceData(list);
        // The listener is read when a row is tapped, not when it is registered, so setListener may
        // be called after construction but must be called before the first tap.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            WithdrawEntity.DataBean.AccountListBean item = (WithdrawEntity.DataBean.AccountListBean) quickAdapter.getItem(position);
            listener.onClick(item);
        });

    }

    /**
     * The bind screen is launched from the context given to the constructor, and the popup closes
     * so it is not still open when the user returns.
     */
    private void start() {
        mContext.startActivity(new Intent(mContext,BindBankActivity.class));
        dismiss();
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow(){
        this.setContentView(view);
        // With MATCH_PARENT on both sides and the transparent background below, the window covers
        // the whole screen while only the inflated layout is visible.
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        // 设置背景
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(cd);
        // 设置外部可触摸
        this.setOutsideTouchable(true);
        // 设置允许在外点击消失
        this.setFocusable(true);
        // 设置弹窗进出动画
        this.setAnimationStyle(R.style.pop_return_goods_anim_style);
    }


    /**
     * Uses the parent only to find its window, and places the popup at the bottom with no offset.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM,0,0);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }


    public interface OnListViewClickListener{

        void onClick(WithdrawEntity.DataBean.AccountListBean item);
    }

}
