/*
 * Lists withdrawal bank accounts, showing each row as the branch bank name followed by the last
 * four characters of its account number in parentheses.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.data.entity.WithdrawEntity;

public class PopBankAdapter extends BaseQuickAdapter<WithdrawEntity.DataBean.AccountListBean, BaseViewHolder> {
    public PopBankAdapter() {
        super(R.layout.item_pop_bank);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawEntity.DataBean.AccountListBean item) {
        helper.setText(R.id.tv_name,item.getBranch_bank_name()+"("+bankCard(item.getAccount_number())+")");
    }

    /**
     * Returns the last four characters, e.g. "6222021234567890" → "7890". An empty, null or
     * shorter number returns "", so the row reads "Branch()".
     */
    public String bankCard(String bankCard) {
        if (TextUtils.isEmpty(bankCard)) {
            return "";
        }

        if (bankCard.length() >= 4) {
            String reservedPart = bankCard.substring(bankCard.length() - 4, bankCard.length());//后四位
            return String.valueOf(reservedPart);
        }
        return "";
    }
}
