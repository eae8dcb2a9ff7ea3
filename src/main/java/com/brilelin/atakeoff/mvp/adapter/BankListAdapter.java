/*
 * Binds each bank account entry to an item_bank_list row, showing the branch name, a masked
 * account number, a background that alternates by row position and a check icon that only appears
 * in edit mode. setEdit only flips a flag, so rows that are already bound keep their old look
 * until they are bound again. Each item's selection flag is read and also written while it is
 * bound.
 */
package com.brilelin.atakeoff.mvp.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.data.entity.BankListEntity;

public class BankListAdapter extends BaseQuickAdapter<BankListEntity.DataBean.AccountListBean, BaseViewHolder> {
	private boolean isEdit = false;
	
	public BankListAdapter() {
		super(R.layout.item_bank_list);
	}
	
	public void setEdit(boolean edit) {
		isEdit = edit;
	}
	
	@Override protected void convert(BaseViewHolder helper, BankListEntity.DataBean.AccountListBean item) {
		ImageView iv_checked = helper.getView(R.id.iv_checked);
		ImageView iv_bank_logo = helper.getView(R.id.iv_bank_logo);
		TextView tv_bank_name = helper.getView(R.id.tv_bank_name);
		TextView tv_bank_type = helper.getView(R.id.tv_bank_type);
		TextView tv_bank_id = helper.getView(R.id.tv_bank_id);
		ConstraintLayout ll_rootview = helper.getView(R.id.ll_rootview);
		
		
		// Concatenating with "" turns a null name into the text "null" instead of throwing.
		tv_bank_name.setText("" + item.getBranch_bank_name());
		tv_bank_id.setText(bankCard("" + item.getAccount_number()));
		
		if (isEdit) {
			iv_checked.setVisibility(View.VISIBLE);
		} else {
			// Leaving edit mode clears the item's own selection flag as the row is bound, so
			// earlier choices are lost once rows redraw.
			item.setSelect(false);
			iv_checked.setVisibility(View.GONE);
		}
		
		// The layout position is the row's place in the list, so position 0 gets the red gradient,
		// 1 green, 2 red again.
		if (helper.getLayoutPosition() % 2 == 0) {
			ll_rootview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gradient_bank_rad_e03d62_bg));
		} else {
			ll_rootview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gradient_bank_green_bg));
			
		}
		
		// This runs after the reset above, so outside edit mode the icon is always the unchecked
		// one, though it is hidden.
		if (item.isSelect()) {
			iv_checked.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_checked_pressed));
		} else {
			iv_checked.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_checked_normal));
		}
		
	}
	
	/**
	 * Keeps only the last four characters: "6222021234567890" gives "****  ****  ****  7890".
	 * Empty input, or input shorter than four characters, gives "".
	 */
	public String bankCard(String cardId) {
		if (TextUtils.isEmpty(cardId)) {
			return "";
		}
		
		if (cardId.length() >= 4) {
			
			String cardId4 = cardId.substring(cardId.length() - 4, cardId.length());
			
			return "****  ****  ****  " + cardId4;
			
		}
		return "";
		
	}
	
}
