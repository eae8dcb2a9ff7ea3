/*
 * Binds each dividend entry to one row of item_my_dividends_list in three passes. First it fills
 * the transaction count, the time and the buyer's name and avatar from the nested transfer. Next
 * it uses the entry's cashing status to choose which blocks are visible and how the action button
 * and title are labelled and coloured. Last it fills the card number, the two product percentages
 * and the package name and price. Taps on tv_buy are registered as child clicks in the "transfer"
 * and "waiting" branches, so the hosting screen's child-click listener handles cancelling and
 * selling.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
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
import com.brilelin.atakeoff.data.entity.DividendAllListEntity;
import com.brilelin.atakeoff.ui.widget.CircleImageView;

public class MyDividendsListAdapter extends BaseQuickAdapter<DividendAllListEntity.DataBean.ListBean, BaseViewHolder> {
    private LinearLayoutManager horManager;
    private RelativeLayout.LayoutParams ivParams;

    public MyDividendsListAdapter() {
        super(R.layout.item_my_dividends_list);
        // The square size is the screen width minus 30dp, halved. For example, a 1080px screen at
        // density 3 gives 1080 − 90 = 990, so the parameters are 495×495px.
        int screenWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30);
        int itemWidth = screenWidth / 2;
        ivParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);

        horManager = new LinearLayoutManager(mContext);
        horManager.setOrientation(LinearLayoutManager.HORIZONTAL);

    }

    @Override
    protected void convert(BaseViewHolder helper, DividendAllListEntity.DataBean.ListBean item) {
        TextView tvBuy = helper.getView(R.id.tv_buy);
        TextView tvGetTitle = helper.getView(R.id.tv_title);
        TextView tvGetPrice = helper.getView(R.id.tv_get_price);
        RelativeLayout rlHead = helper.getView(R.id.rl_head);//头像
        LinearLayout llMi = helper.getView(R.id.ll_mi);
        CircleImageView ciHead = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvMi = helper.getView(R.id.tv_transaction_num);

        // Appending to "" turns the count into a string, so the CharSequence overload of setText
        // runs and the value is never read as a string resource id.
        helper.setText(R.id.tv_transaction_num, "" + item.getTransfer_rice_price());//米数

        //交易的米和时间
        DividendAllListEntity.DataBean.ListBean.TransferBean transfer = item.getTransfer();
        // When transfer or buyer is null, the time, name and avatar keep whatever the recycled row
        // last showed.
        if (transfer != null) {
            tvTime.setText(transfer.getCreate_time() + "");

            //买家
            DividendAllListEntity.DataBean.ListBean.BuyerBean buyer = transfer.getBuyer();
            if (buyer != null) {
                // The stored head-image path goes through Constants.getImageUrl before loading.
                // The default head drawable is shown while loading and on failure.
                String userHeadImg = Constants.getImageUrl(buyer.getUser_headimg());
                tvName.setText(buyer.getUser_name() + "");

                ImageDisplayUtil.display(mContext, userHeadImg, ciHead, R.drawable.icon_default_head);
            }
        }

        DividendAllListEntity.DataBean.ListBean.ProductBean product = item.getProduct();
        DividendAllListEntity.DataBean.ListBean.PackageBean packageX = item.getPackageX();
        if (item != null) {
            String cashing_status = item.getCashing_status();
            // Each branch sets the visibility of the avatar header, the title and the count box,
            // then the button and title styling. tvMi's colour is set only in the branches that
            // show llMi, so in the other branches it stays hidden.
            if ("transfer".equals(cashing_status)) {
                rlHead.setVisibility(View.GONE);
                tvGetTitle.setVisibility(View.VISIBLE);
                llMi.setVisibility(View.VISIBLE);

                tvBuy.setText("取消交易");
                tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvBuy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_orange_20));

                helper.addOnClickListener(R.id.tv_buy);

                tvGetTitle.setText("交易中");
                tvGetTitle.setTextColor(ContextCompat.getColor(mContext, R.color.dividend_orange_ffff9900));
                tvMi.setTextColor(ContextCompat.getColor(mContext, R.color.dividend_orange_ffff9900));
                tvGetPrice.setTextColor(ContextCompat.getColor(mContext, R.color.dividend_orange_ffff9900));
            }else if("waiting".equals(cashing_status)){
                rlHead.setVisibility(View.GONE);
                tvGetTitle.setVisibility(View.VISIBLE);
                llMi.setVisibility(View.GONE);

                tvBuy.setText("卖出");
                tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvBuy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_blue_radius_20));

                helper.addOnClickListener(R.id.tv_buy);

                tvGetTitle.setText("等待兑现");
                tvGetTitle.setTextColor(ContextCompat.getColor(mContext, R.color.dividend_blue));
                tvGetPrice.setTextColor(ContextCompat.getColor(mContext, R.color.dividend_blue));

                helper.addOnClickListener(R.id.tv_buy);
            }else if ("cashing".equals(cashing_status)) {
                rlHead.setVisibility(View.GONE);
                tvGetTitle.setVisibility(View.VISIBLE);
                llMi.setVisibility(View.GONE);

                tvBuy.setText("兑现中");
                tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_333333));
                tvBuy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_radius_20));


                tvGetTitle.setText("兑现中");
                tvGetTitle.setTextColor(ContextCompat.getColor(mContext, R.color.dividend_orange));
                tvGetPrice.setTextColor(ContextCompat.getColor(mContext, R.color.dividend_orange));
            } else if ("transferred".equals(cashing_status)) {
                tvBuy.setText("交易成功");
                tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_333333));
                tvBuy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_radius_20));

                tvGetTitle.setText("交易成功");
                tvGetTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
                tvMi.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
                tvGetPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
                rlHead.setVisibility(View.VISIBLE);
                tvGetTitle.setVisibility(View.GONE);
                llMi.setVisibility(View.VISIBLE);

            } else if ("success".equals(cashing_status)) {
                rlHead.setVisibility(View.GONE);
                tvGetTitle.setVisibility(View.VISIBLE);
                llMi.setVisibility(View.GONE);

                tvBuy.setText("已兑现");
                tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_333333));
                tvBuy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_radius_20));

                tvGetTitle.setText("成功");
                tvGetTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_333333));
                tvGetPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
            } else {
                rlHead.setVisibility(View.GONE);
                tvGetTitle.setVisibility(View.VISIBLE);
                llMi.setVisibility(View.GONE);

                tvBuy.setText(cashing_status);
                tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_333333));
                tvBuy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_radius_20));

                tvGetTitle.setText(cashing_status);
                tvGetTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_333333));
                tvGetPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
            }
        }


        helper.setText(R.id.tv_card_no, item.getSn() + "");
        // Both percentages come from getNum as sold over total. For example, 37 sold of 120 issued
        // shows "30%".
        if (product != null) {
            // This block runs only when product is present.
            helper.setText(R.id.tv_get_price, product.getIncome_rice() + "");//获赠米数
            helper.setText(R.id.tv_ren_gou, getNum(product.getSold_quantity(), product.getIssue_quantity()) + "%");//认购比例
            helper.setText(R.id.tv_send, getNum(product.getSold_vip_package_quantity(), product.getVip_package_quantity()) + "%");//贈送比例
        } else {
            // Clearing the three fields stops a recycled row from keeping the previous product's
            // numbers.
            helper.setText(R.id.tv_get_price, "").setText(R.id.tv_ren_gou, "").setText(R.id.tv_send, "");
        }

        // The price is the package's millet price followed by a fixed unit suffix. With no
        // package, both fields are cleared.
        if (packageX != null) {
            helper.setText(R.id.tv_set_meal_name, packageX.getName());//套餐名称
            helper.setText(R.id.tv_price, packageX.getMillet_price() + " 小米");//价格
        } else {
            helper.setText(R.id.tv_set_meal_name, "").setText(R.id.tv_price, "");
        }
    }

    /**
     * Divides as floats, scales by 100 and truncates with an int cast: 37/120 → 30.83 → "30". A
     * zero total gives NaN for 0/0, which becomes "0", and Infinity for 5/0, which becomes
     * "2147483647". Each call also writes the ratio to the error log.
     */
    private String getNum(float a, float b) {
        LogUtils.e("百分比" + a + " / " + b + " = " + (a / b));
        return String.valueOf((int) (a / b * 100));
    }
}
