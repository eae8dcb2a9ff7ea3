/*
 * Binds navigation entries, each with an icon sized for five across the screen, a title in an
 * optional shared text color, and a click that hands the entry's jump data and title to the
 * sign-mark helper. The two constructors differ only in how the icon size is computed. convert
 * applies the resulting LayoutParams object to every icon.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.SignMarkJumpHelper;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.IndexEntity;

/**
 * item_home_goods_sort适配器
 */
public class HomeTabSortAdapter extends BaseQuickAdapter<IndexEntity.DataBean.IndexNavListBean, BaseViewHolder> {


    private String color;//字体颜色
    private Context mContext;
    private LinearLayout.LayoutParams ivParams;//icon参数
    private int widthPx = 0, heightPx = 0;

    public HomeTabSortAdapter(Context mContext, float scaleXY, String textColor) {
        super(R.layout.item_home_goods_sort);
        this.mContext = mContext;
        color = textColor;
        // Subtracts 20dp from the screen width, splits it five ways, then takes 15dp off each
        // side. For example, 1080 px at density 3 gives (1080 - 60) / 5 = 204, minus 90 = 114 px.
        widthPx = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20)) / 5;
        widthPx = widthPx - ConvertUtils.dp2px(15) * 2;
        // scaleXY is width over height, so 1.5 makes a 114 px wide icon 76 px tall. Zero or a
        // negative value falls back to a square.
        if (scaleXY > 0) {
            heightPx = (int) (widthPx / scaleXY);
        } else {
            heightPx = widthPx;
        }
        ivParams = new LinearLayout.LayoutParams(widthPx, heightPx);
    }

    public HomeTabSortAdapter(Context mContext, String position, String textColor) {
        super(R.layout.item_home_goods_sort);
        this.mContext = mContext;
        color = textColor;
        // No padding is removed before dividing, so icons come out slightly larger than in the
        // other constructor. They are always square.
        widthPx = ScreenUtils.getScreenWidth() / 5;
        widthPx = widthPx - ConvertUtils.dp2px(15) * 2;
        ivParams = new LinearLayout.LayoutParams(widthPx, widthPx);
    }


    @Override
    protected void convert(BaseViewHolder helper, final IndexEntity.DataBean.IndexNavListBean navListBean) {
        ImageView ivIconNearby = helper.getView(R.id.iv_iocn_nearby);
        ivIconNearby.setLayoutParams(ivParams);

        TextView tvNearby = helper.getView(R.id.tv_icon_nearby);

        // An empty color leaves the layout's own text color. A non-empty one must be a string that
        // Color.parseColor accepts.
        if (!StringUtils.isEmpty(color)){
            tvNearby.setTextColor(Color.parseColor(color));
        }
        tvNearby.setText(navListBean.getNav_title());
        ImageDisplayUtil.display(mContext, Constants.getImageUrl(navListBean.getIcon_url()), ivIconNearby, R.drawable.img_bg_default_s);
        View itemNearby = helper.getView(R.id.ll_item_nearby);
        itemNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                SignMarkJumpHelper.goSignMark(navListBean.getApp_jump_type_id(), navListBean.getApp_jump_number(),
                        navListBean.getNav_url(), navListBean.getNav_title());
            }
        });
    }
}
