/*
 * Binds one follower per list row: nickname, follower count, level name, join date and avatar. The
 * join date is built from a seconds timestamp.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.FansEntity;

import java.text.SimpleDateFormat;

public class FansAdapter extends BaseQuickAdapter<FansEntity.DataBean.ListBean, BaseViewHolder> {


    public FansAdapter() {
        super(R.layout.item_fans);

    }

    @Override
    protected void convert(BaseViewHolder helper, FansEntity.DataBean.ListBean item) {

        // reg_time is in seconds. Multiplying by the long 1000L makes the product a long of
        // milliseconds, which is then formatted as yyyy-MM-dd in the device's default time zone.
        String time = TimeUtils.millis2String(item.getReg_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd"));
        LogUtils.e("加入时间-》" + time);

        helper.setText(R.id.tv_name, item.getNick_name())
                .setText(R.id.tv_fansNum, "粉丝人数(" + item.getFansNum() + ")")
                .setText(R.id.tv_lable, item.getLevel_name())
                .setText(R.id.tv_time, "加入时间" + time);


        ImageView ivContent = helper.getView(R.id.iv_head);

        // Builds the avatar URL with Constants.getImageUrl. The default head drawable is passed
        // along for when no image loads.
        ImageDisplayUtil.display(mContext, Constants.getImageUrl(item.getUser_headimg()), ivContent, R.drawable.icon_default_head);

    }
}
