/*
 * Binds VIP cart goods rows. convert looks up the row's views, fills the name, price, SKU name and
 * quantity, toggles the bonus and recommend badges, and wires a row tap to the goods detail jump.
 * The plus and minus buttons change the SKU quantity in place, between zero and the stock, and
 * report the new value through ModifyCountInterface. That interface has to be set before either
 * button is tapped, because the handlers call it without a null check. changeImage and setCheckbox
 * swap arrow and checkbox icons on a given TextView.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.GoodsDetailJumpHelper;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.VIPGoodsInfoListEntity;
import com.brilelin.atakeoff.ui.view.RoundedImageView;

public class VIPCartAdapter extends BaseQuickAdapter<VIPGoodsInfoListEntity.DataBeanX.DataBean, BaseViewHolder> {


    public ModifyCountInterface getModifyCountInterface() {

        return modifyCountInterface;

    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {

        this.modifyCountInterface = modifyCountInterface;

    }

    /**
     * These view fields are reassigned on every convert, so they point only at the most recently
     * bound row. The click handlers use the captured helper and skuInfo instead.
     */
    private RoundedImageView goodsImage;
    private TextView goodsName;
    private TextView attribute;
    private TextView goodsPrice;
    private TextView reduceGoodsNum;
    private TextView goodsNum;
    private TextView increaseGoodsNum;

    private LinearLayout ll_root;
    public ModifyCountInterface modifyCountInterface;
    private RoundedImageView ivBonus;
    private RoundedImageView ivRecommend;

    private Context context;


    /**
     * The stored context is used for image loading. The base class's mContext is not used here.
     */
    public VIPCartAdapter(Context context) {
        super(R.layout.layout_new_cart_child_adapter);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final VIPGoodsInfoListEntity.DataBeanX.DataBean item) {
        goodsImage = (RoundedImageView) helper.getView(R.id.goods_image);
        ivBonus = (RoundedImageView) helper.getView(R.id.iv_bonus);
        ivRecommend = (RoundedImageView) helper.getView(R.id.iv_recommend);

        int radius = ConvertUtils.dp2px(2);
        goodsImage.setCornerRadiiDP(radius,radius,radius,radius);
        goodsName = (TextView) helper.getView(R.id.goods_name);
        attribute = (TextView) helper.getView(R.id.attribute);
        goodsPrice = (TextView) helper.getView(R.id.goods_price);
        reduceGoodsNum = (TextView) helper.getView(R.id.reduce_goodsNum);
        goodsNum = (TextView) helper.getView(R.id.goods_Num);
        increaseGoodsNum = (TextView) helper.getView(R.id.increase_goods_Num);
        ll_root = (LinearLayout) helper.getView(R.id.ll_root);

        // goodsInfo and skuInfo are dereferenced without checks, so every item needs both.
        final VIPGoodsInfoListEntity.DataBeanX.DataBean.GoodsInfoBean goodsInfo = item.getGoodsInfo();
        final VIPGoodsInfoListEntity.DataBeanX.DataBean.SkuInfoBean skuInfo = item.getSkuInfo();
        // The stock is captured when the row is bound. The plus handler compares against this
        // value, not a fresh one.
        final int stock = goodsInfo.getStock();

        //设置商品名和标签
        StringUtil.getHtmlTitle(1, goodsInfo.getGoods_name(), goodsInfo.getNameLabel(), goodsName);
        String priceUnit = goodsInfo.getPriceUnit();
        String priceText;
        // With no unit, the SKU price is formatted as RMB. Otherwise the unit is appended to the
        // raw price.
        if (TextUtils.isEmpty(priceUnit)) {//没有单位
            priceText = StringUtil.getRMB(skuInfo.getPrice());
        } else {
            priceText = skuInfo.getPrice() + priceUnit;
        }
        goodsPrice.setText(priceText);

        ImageDisplayUtil.display(context, Constants.getImageUrl(goodsInfo.getPic_cover_small()), goodsImage, R.drawable.img_bg_default);

        attribute.setText(StringUtil.getString(skuInfo.getSku_name()));
        goodsNum.setText(StringUtil.getString(skuInfo.getQuantity()));

        if (Constants.PRICE_NULL.contains(item.getDividend())) {
            ivBonus.setVisibility(View.GONE);
        } else {
            ivBonus.setVisibility(View.VISIBLE);
        }

        // The recommend badge shows only when is_recommend equals 1.
        if (item.getIs_recommend() == 1) {
            ivRecommend.setVisibility(View.VISIBLE);
        } else {
            ivRecommend.setVisibility(View.GONE);
        }


        //跳转
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods detail for this item's goods id with the H5 goods-detail
                // constant. The three numeric arguments are passed as 0.
                GoodsDetailJumpHelper.goDetailJump(item.getGoods_id(),0, H5.H5_GOODSDETAIL,0,0);
            }
        });


        //增加商品数量
        increaseGoodsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity changes on the bound SkuInfoBean itself, so the adapter's data
                // reflects it without a refresh. For example, with stock 5, quantity 4 becomes 5
                // and is reported, but at 5 only a "max quantity 5" toast appears.
                if (skuInfo.getQuantity() < stock) {
                    skuInfo.setQuantity(skuInfo.getQuantity() + 1);
                    helper.setText(R.id.goods_Num, skuInfo.getQuantity() + "");
                    //回调
                    modifyCountInterface.doIncrease(helper.getLayoutPosition(), skuInfo.getQuantity());
                } else {
                    ToastUtils.showShort("商品最大数量" + stock);
                }

            }
        });

        //减少商品数量
        reduceGoodsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity 1 can drop to 0 and is reported. At 0 a tap does nothing and shows no
                // message.
                if (skuInfo.getQuantity() > 0) {
                    skuInfo.setQuantity(skuInfo.getQuantity() - 1);
                    helper.setText(R.id.goods_Num, skuInfo.getQuantity() + "");
                    modifyCountInterface.doDecrease(helper.getLayoutPosition(), skuInfo.getQuantity());



                }
            }
        });

        goodsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 商品数量变化的回调接口
     */
    public interface ModifyCountInterface {
        /**
         * qty carries the quantity after the change.
         */
        void doIncrease(int position, int qty);
        /**
         * Receives the row's layout position and the quantity after the decrease.
         */
        void doDecrease(int position, int qty);
        void doUpdate(int position, AlertDialog alertDialog, int tag);
    }


    /**
     * Sets a downward arrow at the right end when isShow is true, and a rightward arrow otherwise.
     * The left, top and bottom drawables are cleared.
     */
    private void changeImage(Context context, boolean isShow, TextView tv) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, isShow ? ContextCompat.getDrawable(context, R.drawable.icon_direction_below)
                : ContextCompat.getDrawable(context, R.drawable.icon_direction_right), null);
    }

    /**
     * 动态设置选中图标
     */
    public void setCheckbox(Context context, TextView selectView, int tag) {
        // Tag 1 shows the pressed checkbox on the left and any other value shows the normal one.
        // The tag is stored on the view either way, so the caller can read the state back with
        // getTag.
        if (tag == 1) {
            selectView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.icon_checked_pressed), null, null, null);
            selectView.setTag(tag);
        } else {
            selectView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.icon_checked_normal), null, null, null);
            selectView.setTag(tag);
        }
    }
}
