/*
 * Binds goods rows on the home list: title, price with an optional unit, struck-through market
 * price, cover image, bonus marker and a horizontal tag strip. Image sizing is computed once in
 * the constructor, and every row's image shares the same LayoutParams object. The bonus marker and
 * tag strip get their visibility set on every branch, so a recycled row is reset for each item.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.GoodsTagsEntity;
import com.brilelin.atakeoff.data.entity.HomeGoodsEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class HomeGoodsAdapter extends BaseQuickAdapter<HomeGoodsEvent.DataBean.ListBean, BaseViewHolder> {

    private RelativeLayout.LayoutParams ivParams;
    private LinearLayoutManager horManager;

    public HomeGoodsAdapter() {
        super(R.layout.item_home_goods_view);
        // Fits two images across the screen after 15dp of spacing. For example, a 1080 px screen
        // at density 3 gives (1080 - 45) / 2 = 517 px, used for both width and height.
        int w = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(15);
        int imgWidth = w / 2;
        ivParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        horManager = new LinearLayoutManager(mContext);
        horManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoodsEvent.DataBean.ListBean item) {
        //标题
        TextView tv_name = helper.getView(R.id.tv_name);
        StringUtil.getHtmlTitle(1, item.getGoods_name(), item.getNameLabel(), tv_name);

        //价格
        TextView tvPrice = helper.getView(R.id.tv_price);
        String price = item.getPriceUnit();
        String priceText;
        //原价
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        // Without a unit, the price goes through getRMB. With a unit, the unit is appended to the
        // raw price: price "10" with unit "pts" becomes "10pts".
        priceText = TextUtils.isEmpty(price) ? StringUtil.getRMB(item.getPrice()) : item.getPrice() + price;
        String originalPrice = item.getMarket_price();
        StringUtil.replacePriceBigSmall(tvPrice, priceText);
        tv_original_price.setText("原价" + StringUtil.getRMB(originalPrice));
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线

        //商品图片
        ImageView iv_goods_image = helper.getView(R.id.iv_goods_image);
        ImageView iv_bonus = helper.getView(R.id.iv_bonus);
        iv_goods_image.setLayoutParams(ivParams);
        //商品封面图
        HomeGoodsEvent.DataBean.ListBean.PictureBean picture = item.getPicture();
        // With no picture object nothing is loaded, and the image view stays as it was.
        if (picture != null) {
            ImageDisplayUtil.display(mContext, Constants.getImageUrl(picture.getPic_cover_small()), iv_goods_image, R.drawable.img_bg_default);
        }
        // The bonus marker is hidden whenever the dividend price is one of the values in
        // Constants.PRICE_NULL.
        if (Constants.PRICE_NULL.contains(item.getDividend_price())) {
            iv_bonus.setVisibility(View.GONE);
        } else {
            iv_bonus.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Server-supplied tag objects take priority. Plain tag names are used only when that list
        // is null or empty.
        if (item.getGoodstags() != null && item.getGoodstags().size() != 0) {
            List<GoodsTagsEntity> tagsList = item.getGoodstags();
            if (tagsList.size() > 0) {
                LogUtils.e("tag-" + tagsList.get(0).getName());
                WidgetHelp.goodsListTag(mContext, tagsList, recyclerView, 0, 0, 0, 0);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } else if (item.getTagNames() != null && item.getTagNames().size() > 0) {
            // Wraps each bare name in an entity with a fixed tag color, keeping the original
            // order.
            List<GoodsTagsEntity> entities = new ArrayList<>();
            for (int i = 0; i < item.getTagNames().size(); i++) {
                GoodsTagsEntity entity = new GoodsTagsEntity();
                entity.setName(item.getTagNames().get(i));
                entity.setTagcolor("#EB3349");
                entities.add(entity);
            }
            WidgetHelp.goodsListTag(mContext, entities, recyclerView, 0, 0, 0, 0);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the strip's space in the row layout even when there
            // are no tags.
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }
}
