/*
 * Binds goods search results to either a grid row or a list row, chosen by the layout id passed to
 * the constructor. The constructor computes one image size, and convert applies it to every row's
 * cover. convert also loads the cover, formats the promotion price (with the item's own unit or as
 * RMB) and the struck-through original price, and renders the labelled title. It then shows tags
 * taken from goodstags or built from tagNames, and toggles the bonus icon from the dividend price.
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
import com.brilelin.atakeoff.data.entity.SearchResultsGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsGoodsAdapter extends BaseQuickAdapter<SearchResultsGoodsBean.DataBeanX.DataBean, BaseViewHolder> {
    private RelativeLayout.LayoutParams layoutParams;
    private boolean isll = false;

    public SearchResultsGoodsAdapter(int layoutResId) {
        super(layoutResId);
        // The grid cover is square, half of the screen width minus 15dp. For example, 1080 − 45 =
        // 1035 → 517px.
        if (layoutResId == R.layout.item_search_results_grid) {
            isll = false;
            int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(15);
            int itemWidth = width / 2;
            layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        } else if (layoutResId == R.layout.item_search_results_list) {
            isll = true;
            layoutParams = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(95), ConvertUtils.dp2px(90));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultsGoodsBean.DataBeanX.DataBean item) {
        ImageView goodsImage = helper.getView(R.id.iv_goods_image);
        ImageView ivBonus = helper.getView(R.id.iv_bonus);

        // The same LayoutParams instance is given to every row's cover view.
        goodsImage.setLayoutParams(layoutParams);
        ImageDisplayUtil.display(mContext, Constants.getImageUrl(item.getPic_cover_mid()), goodsImage, R.drawable.img_bg_default);

        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        String priceUnit = item.getPriceUnit();
        String price;
        // With no unit, the promotion price is formatted by StringUtil.getRMB. Otherwise the raw
        // price has the unit appended, e.g. 100 plus the unit text.
        if (TextUtils.isEmpty(priceUnit)) {
            price = StringUtil.getRMB(item.getPromotion_price());
        } else {
            price = item.getPromotion_price() + priceUnit;
        }
        // setFlags replaces all of the paint's flags with only the strike-through flag.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        String originalPrice = StringUtil.getRMB(item.getMarket_price());
        tvOriginalPrice.setText("原价" + originalPrice);
        StringUtil.replacePriceBigSmall(tvPrice, price);

        TextView tvTitle = helper.getView(R.id.tv_name);
        StringUtil.getHtmlTitle(1, item.getGoods_name(), item.getNameLabel(), tvTitle);

        //商品标签
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // When goodstags is null, each tagNames string is wrapped in a new GoodsTagsEntity holding
        // just the name. When goodstags is present, it is used as it is.
        if (item.getGoodstags() == null) {
            if (item.getTagNames() != null && item.getTagNames().size() > 0) {
                List<GoodsTagsEntity> listTag = new ArrayList<>();
                for (int i = 0; i < item.getTagNames().size(); i++) {
                    GoodsTagsEntity goodsTagsEntity = new GoodsTagsEntity();
                    goodsTagsEntity.setName(item.getTagNames().get(i));
                    listTag.add(goodsTagsEntity);
                }
                WidgetHelp.goodsListTag(mContext, listTag, recyclerView, 0, 0, 0, 0);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tag row's space in the layout when there
                // are no tags.
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } else {
            List<GoodsTagsEntity> listTag = item.getGoodstags();
            if (listTag.size() > 0) {
                WidgetHelp.goodsListTag(mContext, listTag, recyclerView, 0, 0, 0, 0);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.INVISIBLE);
            }
        }
        // The bonus icon is hidden when the dividend price matches one of the Constants.PRICE_NULL
        // entries, and shown otherwise.
        if (Constants.PRICE_NULL.contains(item.getDividend_price())) {
            ivBonus.setVisibility(View.GONE);
        } else {
            ivBonus.setVisibility(View.VISIBLE);
        }
    }
}
