/*
 * Shows a stack of overlay images that the user steps through. Each tap on the continue image
 * hides the last entry of masks until only one entry remains. The next tap then posts a
 * ShowDialogEvent and closes the screen. init stores the current app version code in shared
 * preferences every time the screen opens. The back key is ignored, so the screen ends only
 * through that final continue tap or a tap on ivMask6.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.data.entity.UserEntity;
import com.brilelin.atakeoff.data.event.ShowDialogEvent;

import java.util.ArrayList;

public class UserMaskActivity extends BaseActivity {

    @BindView(R.id.iv_mask_6)
    ImageView ivMask6;
    @BindView(R.id.iv_mask_5)
    ImageView ivMask5;
    @BindView(R.id.iv_mask_4)
    ImageView ivMask4;
    @BindView(R.id.iv_mask_3)
    ImageView ivMask3;
    @BindView(R.id.iv_mask_2)
    ImageView ivMask2;
    @BindView(R.id.iv_mask_1)
    ImageView ivMask1;
    @BindView(R.id.tv_go_on)
    ImageView tvGoOn;

    /**
     * init fills this with ivMask2 and then ivMask1, and its size decides when the continue image
     * switches. Removing ivMask3 or ivMask4 leaves the size unchanged, because neither was ever
     * added.
     */
    private ArrayList<ImageView> masks = new ArrayList<>();


    private UserEntity userEntity;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_mask;
    }

    @Override
    protected void init() {
        SPUtils.getInstance().put("app_mask_code", AppUtils.getAppVersionCode());

        // Order matters here: continue hides the last element first, so ivMask1 goes before
        // ivMask2.
        masks.add(ivMask2);
        masks.add(ivMask1);
    }

    @OnClick({R.id.iv_mask_6, R.id.iv_mask_5, R.id.iv_mask_4, R.id.iv_mask_3, R.id.iv_mask_2, R.id.iv_mask_1
            , R.id.tv_go_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mask_3:
                ivMask3.setVisibility(View.GONE);
                masks.remove(ivMask3);
                break;
            case R.id.iv_mask_4:
                ivMask4.setVisibility(View.GONE);
                masks.remove(ivMask4);
                break;
            case R.id.iv_mask_1:
                ivMask1.setVisibility(View.GONE);
                masks.remove(ivMask1);
                // With [ivMask2, ivMask1], hiding ivMask1 leaves one element, so the button
                // changes to its final image.
                if (masks.size() == 1) {
                    tvGoOn.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_mask_btn_2));
                }
                break;
            case R.id.tv_go_on:
                // Example: with [ivMask2, ivMask1], the first tap hides ivMask1, leaves [ivMask2]
                // and swaps the button image. The second tap finds size 1 and takes the else
                // branch, so ivMask2 is never hidden by this path.
                if(masks.size() > 1){
                    masks.get(masks.size() - 1).setVisibility(View.GONE);
                    masks.remove(masks.size() - 1);
                    if (masks.size() == 1) {
                        tvGoOn.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_mask_btn_2));
                    }
                }else {
                    //最后一个隐藏后通知显示弹窗
                    EventBusManager.getEventBust().post(new ShowDialogEvent(true));
                    finish();
                }
                break;
            case R.id.iv_mask_6:
                finish();
                break;
        }
    }

    /**
     * With this override empty, the back key neither finishes the screen nor skips the dialog
     * event.
     */
    @Override
    public void onBackPressed() {
        //返回键无效
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
