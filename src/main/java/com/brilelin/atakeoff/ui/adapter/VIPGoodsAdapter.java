/*
 * Binds VIP goods cards. The constructor computes one cover size, and convert applies it to each
 * row's image view before loading the cover. The title is rendered through StringUtil.getHtmlTitle
 * with an empty label, and the price gets a yuan suffix before StringUtil.replacePriceBigSmall
 * sets it on the price view.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.VIPGoodsEntity;

public class VIPGoodsAdapter extends BaseQuickAdapter<VIPGoodsEntity.DataBeanX.PageDataBean.DataBean, BaseViewHolder> {
    private RelativeLayout.LayoutParams params;

    public VIPGoodsAdapter() {
        super(R.layout.item_vip_goods);
        // Each cover is the screen width minus 20dp wide, with a height of 47% of that width
        // truncated to an int. For example, 1080 − 60 = 1020 gives a height of 479.
        int itemWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20);
        int itemHeight = (int) (0.47f * itemWidth);
        params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPGoodsEntity.DataBeanX.PageDataBean.DataBean item) {
        ImageView ivCover = helper.getView(R.id.iv_goods_image);
        // Every row's cover shares this single LayoutParams instance.
        ivCover.setLayoutParams(params);
        ImageDisplayUtil.display(mContext, Constants.getImageUrl(item.getCover()), ivCover, R.drawable.img_bg_default);

        StringUtil.getHtmlTitle(1, item.getName(), "", (TextView) helper.getView(R.id.tv_title));
        StringUtil.replacePriceBigSmall((TextView) helper.getView(R.id.tv_price), item.getPrice() + "元");
    }
}
