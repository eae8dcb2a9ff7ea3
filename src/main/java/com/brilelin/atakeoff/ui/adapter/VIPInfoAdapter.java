/*
 * Shows VIP goods rows in a BaseQuickAdapter list built on item_vip_goods. Each row gets a cover
 * image at a size fixed in the constructor, an HTML-formatted title, and a price string with 元
 * appended.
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
import com.brilelin.atakeoff.data.entity.VIPGoodsEntity;

public class VIPInfoAdapter extends BaseQuickAdapter<VIPGoodsEntity.DataBeanX.PageDataBean.DataBean, BaseViewHolder> {
    /**
     * Built once and shared by every row, so all cover images get the same width and height.
     */
    private RelativeLayout.LayoutParams params;

    public VIPInfoAdapter() {
        super(R.layout.item_vip_goods);
        // The width is the screen width minus 20dp, and the height is 47% of that width. For
        // example, a 1080px screen at 3x density gives 1080 − 60 = 1020 wide and (int) 479.4 = 479
        // high.
        int ivWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20.0f);
        int ivHeight = (int) (ivWidth * 0.47f);
        params = new RelativeLayout.LayoutParams(ivWidth, ivHeight);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPGoodsEntity.DataBeanX.PageDataBean.DataBean item) {
        ImageView iv_goods_image = helper.getView(R.id.iv_goods_image);
        iv_goods_image.setLayoutParams(params);
        ImageDisplayUtil.display(mContext, item.getCover(), iv_goods_image, R.drawable.img_bg_default);
        StringUtil.getHtmlTitle(1, item.getName(), "", (TextView) helper.getView(R.id.tv_title));
        StringUtil.replacePriceBigSmall((TextView) helper.getView(R.id.tv_price), item.getPrice() + "元");
    }
}
