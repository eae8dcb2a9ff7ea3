/*
 * Adapter over address entries that reuses the item_bank_list layout, though convert fills in
 * nothing. getHtmlTitle is a separate helper that styles a title and tag into the given TextView
 * through IconTextSpan, using one fixed colour.
 */
package com.brilelin.atakeoff.mvp.base;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.data.entity.AddressEntity;
import com.brilelin.atakeoff.ui.view.IconTextSpan;

public class BankListAdapter extends BaseQuickAdapter<AddressEntity.DataBean.ListBean.DataInfoBean, BaseViewHolder> {
	public BankListAdapter() {
		
		super(R.layout.item_bank_list);
	}
	
	public void getHtmlTitle(int position, String title, String tag, TextView tvTitle) {
		
		// StringUtils.isEmpty is true for both null and empty, so IconTextSpan never receives
		// null.
		if (StringUtils.isEmpty(title)) {
			title = "";
		}
		if (StringUtils.isEmpty(tag)) {
			tag = "";
		}
		IconTextSpan tagSpan = new IconTextSpan();
		tagSpan.setTagTextView(tvTitle, tag, title, "#F73B37", "#F73B37", 2, 8);
	}
	
	@Override protected void convert(BaseViewHolder helper, AddressEntity.DataBean.ListBean.DataInfoBean item) {
		
		
	}
}
