/*
 * Lists dividend card transfers. Each row shows the buyer, time, package name, serial number and
 * the product's price, expected income, subscription and gift percentages, and the transfer price.
 * The type string given at construction picks the button state. For "transferred" rows it shows a
 * gray completed label; for anything else it shows a red buy button whose clicks reach the
 * child-click listener. Every field is set in both branches so recycled rows do not show old
 * values.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.DividendEntity;

public class DividendsAdapter extends BaseQuickAdapter<DividendEntity.DataBean.TransferListBean, BaseViewHolder> {
    private RelativeLayout.LayoutParams ivParams;
    private LinearLayoutManager horManager;
    private String type;

    public DividendsAdapter(String type) {
        super(R.layout.item_dividends);

        this.type = type;

        //图片大小
        int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30);
        // Half of the screen width less 30dp. On a 1080px screen where 30dp is 90px, that is (1080
        // - 90) / 2 = 495px square.
        int imgWidth = width / 2;
        ivParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);

        // A horizontal layout manager built once per adapter from mContext.
        horManager = new LinearLayoutManager(mContext);
        horManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    protected void convert(BaseViewHolder helper, DividendEntity.DataBean.TransferListBean item) {


        TextView tvBuy = helper.getView(R.id.tv_buy);
        DividendEntity.DataBean.TransferListBean.BuyerBean buyerBean = item.getBuyer();
        ImageView ivHead = helper.getView(R.id.iv_head);

        // With no buyer the name and time are blanked and an empty URL is passed, so the default
        // head drawable is shown.
        if (buyerBean != null) {
            helper.setText(R.id.tv_name, buyerBean.getUser_name());
            helper.setText(R.id.tv_time, item.getCreate_time());
            String user_headimg = buyerBean.getUser_headimg();
            ImageDisplayUtil.display(mContext, Constants.getImageUrl(user_headimg), ivHead, R.drawable.icon_default_head);

        } else {
            helper.setText(R.id.tv_name, "");
            helper.setText(R.id.tv_time, "");
            ImageDisplayUtil.display(mContext, "", ivHead, R.drawable.icon_default_head);
        }


        DividendEntity.DataBean.TransferListBean.ProductBean product = item.getProduct();

        final DividendEntity.DataBean.TransferListBean.PackageBeanX packageX = item.getPackageX();

        //套餐名称
        if (packageX != null) {
            helper.setText(R.id.tv_set_meal_name, "" + packageX.getName());
        } else {
            helper.setText(R.id.tv_set_meal_name, "");
        }
        //卡片序列号
        helper.setText(R.id.tv_card_no, "" + item.getSn());

        // Without a product, the price, income and percentages are cleared, but the transfer price
        // is still shown.
        if (product != null) {

            // Compared with the type fixed at construction, so every row in one adapter gets the
            // same button state.
            if ("transferred".equals(type)) {

                tvBuy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_radius_20));
                tvBuy.setText("交易成功");
                tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_999999));

            } else {
                // Only buyable rows register tv_buy, so completed rows send no click.
                helper.addOnClickListener(R.id.tv_buy);
                //立即购买

                tvBuy.setText("立即购买");
                tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvBuy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_rad_radius_20));
            }

            //售价
            helper.setText(R.id.tv_price, product.getMillet_price() + " 小米");
            //预计收益
            helper.setText(R.id.tv_get_price, "" + product.getIncome_rice());
            //认购比例
            helper.setText(R.id.tv_ren_gou, getNum(product.getSold_quantity(), product.getIssue_quantity()) + "%");
            //赠送比例
            helper.setText(R.id.tv_send, getNum(product.getSold_vip_package_quantity(), product.getVip_package_quantity()) + "%");

            // Shown in both branches, because it belongs to the transfer and not to the product.
            helper.setText(R.id.tv_transaction_num, "" + (item.getTransfer_rice_price()));

        } else {
            helper.setText(R.id.tv_price, "").setText(R.id.tv_get_price, "").setText(R.id.tv_ren_gou, "").setText(R.id.tv_send, "")
                    .setText(R.id.tv_transaction_num, "" + (item.getTransfer_rice_price()));
        }

    }

    /**
     * Float division then rounding. A zero divisor gives Infinity (rounded to Integer.MAX_VALUE)
     * or NaN for 0/0 (rounded to 0), not an exception.
     */
    private String getNum(float a, float b) {
        LogUtils.e("百分比" + a + " / " + b + " = " + (a / b));
        LogUtils.e("百分比 sold / issue * 100 = " + (a / b * 100));
        return "" + Math.round(a / b * 100);
    }
}
