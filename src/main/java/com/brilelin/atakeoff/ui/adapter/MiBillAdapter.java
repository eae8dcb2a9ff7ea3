/*
 * Lists account ledger entries. Each row shows the account label, source text, time and an amount
 * whose sign and color follow the entry's direction. getType turns the numeric account type into
 * its label; getFrom holds the same mapping as an if chain.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.data.entity.MiBillEntity;

/**
* 余额 or 积分 账户 明细
* @package: com.brilelin.atakeoff.ui.adapter
*/

public class MiBillAdapter extends BaseQuickAdapter<MiBillEntity.DataBean.ListBean, BaseViewHolder> {


    public MiBillAdapter() {
        super(R.layout.item_mi_bill);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiBillEntity.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, getType(item.getAccount_type()))
                .setText(R.id.tv_from, item.getText())
                .setText(R.id.tv_time, item.getCreate_time());
        // Sign 1 is an increase; every other value, not only 2, is treated as a decrease.
        int sign = item.getSign();//1增加 2减少
        TextView tv_amount = helper.getView(R.id.tv_amount);
        String number = "";
        if (sign == 1) {//增加
            // A sign is added only when the number does not already contain one. For example, sign
            // 1 with "5.00" shows "+5.00", while "+5.00" is kept as is.
            if (item.getNumber().contains("+")) {
                number = item.getNumber();
            } else {
                number = "+" + item.getNumber();
            }
            tv_amount.setText(number);
            // Increases use the text_price color, and decreases use green_normal.
            tv_amount.setTextColor(ContextCompat.getColor(mContext, R.color.text_price));
        } else {
            if (item.getNumber().contains("-")) {
                number = item.getNumber();
            } else {
                number = "-" + item.getNumber();
            }
            tv_amount.setText(number);
            tv_amount.setTextColor(ContextCompat.getColor(mContext, R.color.green_normal));
        }
    }

    public String getFrom(int key) {
        String from = "";
        if (key == 1) {
            from = "积分";
        } else if (key == 2) {
            from = "余额";
        } else if (key == 3) {
            from = "购物币";
        } else if (key == 101) {
            from = "小米";
        } else if (key == 102) {
            from = "大米";
        } else if (key == 103) {
            from = "分红券";
        }
        return from;
    }

    /**
     * Maps the codes 1, 2, 3, 101, 102 and 103 to their display labels. Any other code gives an
     * empty string, which leaves the name cell blank.
     */
    public String getType(int key) {
        String type;
        switch (key) {
            case 1:
                type = "积分";
                break;
            case 2:
                type = "余额";
                break;
            case 3:
                type = "购物币";
                break;
            case 101:
                type = "小米";
                break;
            case 102:
                type = "大米";
                break;
            case 103:
                type = "分红券";
                break;
            default:
                type = "";
                break;
        }
         return type;
    }

}
