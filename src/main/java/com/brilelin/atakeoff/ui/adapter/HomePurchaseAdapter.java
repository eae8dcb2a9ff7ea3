/*
 * Binds home-page purchase items in either of two layouts, chosen by the layout id given to the
 * constructor. Each row gets its image, price with an optional unit, struck-through market price,
 * HTML title, tag strip and bonus marker. Only item_home_purchase_list also pins the image to a
 * fixed size. Tag entities are used when present; bare tag names are wrapped into entities only
 * when the entity list is null.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.GoodsTagsEntity;
import com.brilelin.atakeoff.data.entity.IndexEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商品列表
 */
public class HomePurchaseAdapter extends BaseQuickAdapter<IndexEntity.DataBean.PurchaseBean, BaseViewHolder> {

    private RelativeLayout.LayoutParams layoutParams;

    /**
     * True only when built with item_home_purchase_list. Otherwise layoutParams stays null and is
     * never read.
     */
    private boolean isll = false;

    public HomePurchaseAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        if (layoutResId == R.layout.item_home_purchase_list) {
            isll = true;
            // A fixed 95dp by 90dp (285 by 270 px at density 3), with one LayoutParams object
            // shared by every row.
            int w = ConvertUtils.dp2px(95);
            int h = ConvertUtils.dp2px(90);
            layoutParams = new RelativeLayout.LayoutParams(w, h);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, IndexEntity.DataBean.PurchaseBean purchase) {
        ImageView ivBonus = helper.getView(R.id.iv_bonus);
        //商品图片，仅列表布局有固定尺寸
        if (isll) {
            ImageView iv_goods_image = helper.getView(R.id.iv_goods_image);
            iv_goods_image.setLayoutParams(layoutParams);
            ImageDisplayUtil.display(mContext, Constants.getImageUrl(purchase.getGoods_picture()), iv_goods_image, R.drawable.img_bg_default);
        } else {
            ImageView iv_goods_image = helper.getView(R.id.iv_goods_image);
            ImageDisplayUtil.display(mContext, Constants.getImageUrl(purchase.getGoods_picture()), iv_goods_image, R.drawable.img_bg_default);
        }

        //价格
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        //显示价格
        String price = purchase.getPriceUnit();
        // With no unit the price goes through getRMB. With a unit, it is appended to the raw
        // price: "10" and "pts" give "10pts".
        String priceText= TextUtils.isEmpty(price) ? StringUtil.getRMB(purchase.getPrice()) : purchase.getPrice() + price;
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        String originalPrice = purchase.getMarket_price();
        tv_original_price.setText("原价" + StringUtil.getRMB(originalPrice));
        StringUtil.replacePriceBigSmall(tv_price, priceText);
        TextView tv_name = helper.getView(R.id.tv_name);
        StringUtil.getHtmlTitle(1, purchase.getGoods_name(), purchase.getNameLabel(), tv_name);

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Unlike HomeGoodsAdapter, an empty but non-null goodstags list hides the strip instead of
        // falling back to tag names.
        if (purchase.getGoodstags() == null) {
            if (purchase.getTagNames() != null && purchase.getTagNames().size() > 0) {
                List<GoodsTagsEntity> entities = new ArrayList<>();
                for (int i = 0; i < purchase.getTagNames().size(); i++) {
                    // These entities carry only a name; no tag color is set on them.
                    GoodsTagsEntity entity = new GoodsTagsEntity();
                    entity.setName(purchase.getTagNames().get(i));
                    entities.add(entity);
                }
                WidgetHelp.goodsListTag(mContext, entities, recyclerView, 0, 0, 0, 0);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the strip's space in the row.
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } else {
            List<GoodsTagsEntity> tagsList = purchase.getGoodstags();
            if (tagsList.size() > 0) {
                WidgetHelp.goodsListTag(mContext, tagsList, recyclerView, 0, 0, 0, 0);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.INVISIBLE);
            }
        }
        // The bonus marker is hidden when the dividend price matches an entry of
        // Constants.PRICE_NULL. Otherwise it is shown, so recycled rows are reset either way.
        if (Constants.PRICE_NULL.contains(purchase.getDividend_price())) {
            ivBonus.setVisibility(View.GONE);
        } else {
            ivBonus.setVisibility(View.VISIBLE);
        }
    }
}
