/*
 * Bottom-anchored share popup with two choices. Clicks on the two rows of the inflated layout are
 * forwarded to an OnItemClickListener, and a tap on the root view or outside the content dismisses
 * the popup. The constructor inflates and wires the view before configuring the window, so
 * setContentView receives the inflated view. Choosing an option does not close the popup; the
 * caller does that with closePop.
 */
package com.brilelin.atakeoff.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.brilelin.atakeoff.R;

public class ShareWXPop extends PopupWindow {

    private FragmentActivity context;
    private View mPopView;
    private LinearLayout llWeixin;
    private LinearLayout llWxmoment;

    /**
     * Can be called before or after show, because the click handlers read mListener at tap time
     * and do nothing while it is null.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private OnItemClickListener mListener;


    /**
     * The context must be a FragmentActivity, because it is cast after inflation and any other
     * Context throws ClassCastException.
     */
    public ShareWXPop(Context context) {
        init(context);
        this.context = (FragmentActivity) context;
        setPopupWindow();
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_marketing_share, null);

        mPopView.findViewById(R.id.ll_share_wxmoment).setOnClickListener(v -> {
            //分享到微信朋友圈
            showWxmoment();
        });
        mPopView.findViewById(R.id.ll_share_weixin).setOnClickListener(v -> {
            //分享到微信好友
            showWX();
        });
        // Clicks on view_root outside the two share rows dismiss the popup, while the rows handle
        // their own clicks.
        mPopView.findViewById(R.id.view_root).setOnClickListener(v -> {
            dismiss();
        });
    }


    /**
     * 点击分享到微信好友调用方法
     */
    private void showWX() {
        if (mListener != null) {
            mListener.onWeinxin();
        }
    }


    /**
     * 点击分享到微信朋友圈调用方法
     */
    private void showWxmoment() {
        if (mListener != null) {
            mListener.onWxmoment();
        }
    }


    /**
     * 设置PopupWindow
     */
    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(this.mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹窗的宽和高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_return_goods_anim_style);// 设置弹窗的动画效果
        // A non-null background together with outside-touchable lets a touch outside the content
        // dismiss the popup.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw); // 实例化一个ColorDrawable颜色为透明
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    public void show(View parent){
        LogUtils.e("时间显示弹窗"+ TimeUtils.getNowDate());
        // Shows the popup at the bottom of the window that holds parent, centred horizontally;
        // parent supplies only the window.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void closePop(){
        ShareWXPop.this.dismiss();
    }
    public interface OnItemClickListener {
        void onWeinxin();

        void onWxmoment();
    }
}
