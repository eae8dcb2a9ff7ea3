/*
 * Binds one promoted product per list row: a square cover image, a promotion price in RMB format
 * or in the item's own unit, a struck-through market price, a labeled title, a row of tags and a
 * bonus icon. The constructor works out the cover size once, and convert reuses that one
 * LayoutParams object for every row, so all covers have the same dimensions. Tags come from
 * goodstags when the item has them, and are otherwise rebuilt from the plain list of tag names.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.GoodsTagsEntity;
import com.brilelin.atakeoff.data.entity.MarketingFragmentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @package: com.brilelin.atakeoff.ui.adapter
 * @description: 营销商品列表 adapter
 */

public class MarketingGoodsListAdapter extends BaseQuickAdapter<MarketingFragmentEntity.DataBean.ListBean, BaseViewHolder> {

    /**
     * One instance is shared by every bound cover ImageView and holds a square size taken from the
     * screen width, so changing it changes all rows at once.
     */
    private RelativeLayout.LayoutParams layoutParams;

    public MarketingGoodsListAdapter() {
        super(R.layout.item_markeing_goods);

        // Two covers per row, with 15dp of total spacing taken out: on a 1080 px screen at density
        // 3, (1080 - 45) / 2 = 517 px after integer division. The height uses the same formula, so
        // the cover is square.
        int imageWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(15)) / 2;
        int imageHeight = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(15)) / 2;
        layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);

    }

    @Override
    protected void convert(BaseViewHolder helper, MarketingFragmentEntity.DataBean.ListBean item) {


        ImageView imageView = helper.getView(R.id.iv_goods_image);
        ImageView iv_bonus = helper.getView(R.id.iv_bonus);//分红图标
        imageView.setLayoutParams(layoutParams);

        MarketingFragmentEntity.DataBean.ListBean.PictureBean picture = item.getPicture();

        if (picture != null) {
            ImageDisplayUtil.display(mContext, Constants.getImageUrl(picture.getPic_cover_small()), imageView, R.drawable.img_bg_default);
        }

        // 按照积分显示
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_original_price = helper.getView(R.id.tv_original_price);

        String price_unit = item.getPriceUnit();
        // With no unit, the price goes through StringUtil.getRMB. With a unit, the raw promotion
        // price is followed by that unit text and gets no currency formatting.
        String prom_price = TextUtils.isEmpty(price_unit) ? StringUtil.getRMB(item.getPromotion_price()) : item.getPromotion_price() + price_unit;

        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_original_price.setText("原价" + StringUtil.getRMB(item.getMarket_price()));
        StringUtil.replacePriceBigSmall(tv_price, prom_price);

        TextView tv_name = helper.getView(R.id.tv_name);//titile

        StringUtil.getHtmlTitle(1, item.getGoods_name(), item.getNameLabel(), tv_name);


        //商品标签
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        //没有 goodstags 时用 tagNames 生成标签
        if (item.getGoodstags() == null) {
            // This branch runs only when goodstags is null. An empty but non-null goodstags list
            // goes to the else branch and hides the tags instead of falling back to the names.
            List<String> tagNames = item.getTagNames();
            if (tagNames != null && tagNames.size() > 0) {
                List<GoodsTagsEntity> list = new ArrayList<>();
                for (int i = 0; i < item.getTagNames().size(); i++) {
                    // Each synthetic tag carries only its name; every other GoodsTagsEntity field
                    // stays at its default.
                    GoodsTagsEntity goodsTagsEntity = new GoodsTagsEntity();
                    goodsTagsEntity.setName(item.getTagNames().get(i));
                    list.add(goodsTagsEntity);
                }

                WidgetHelp.goodsListTag(mContext, list, recyclerView, 0, 0, 0, 0);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tag row's space, so rows with and without
                // tags have the same height.
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } else {
            List<GoodsTagsEntity> goodstags = item.getGoodstags();
            if (goodstags.size() > 0) {
                WidgetHelp.goodsListTag(mContext, goodstags, recyclerView, 0, 0, 0, 0);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.INVISIBLE);
            }
        }

        //分红金额为空隐藏显示
        if (Constants.PRICE_NULL.contains(item.getDividend_price())) {
            iv_bonus.setVisibility(View.GONE);
        } else {
            iv_bonus.setVisibility(View.VISIBLE);
        }
    }
}
