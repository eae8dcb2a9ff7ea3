/*
 * Binds one saved delivery address per list row: consignee, phone, a one-character avatar, the
 * full address, and the edit, delete and set-default buttons. Clicks on those three child views
 * are registered on the row so the adapter's child-click listener receives them. The default
 * address is drawn with a tagged label, and its set-default button is hidden.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.data.entity.AddressEntity;
import com.brilelin.atakeoff.ui.view.IconTextSpan;

/**
 * 地址管理
 */
public class AddressAdapter extends BaseQuickAdapter<AddressEntity.DataBean.ListBean.DataInfoBean, BaseViewHolder> {


    public AddressAdapter() {
        super(R.layout.item_address_pu);

    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity.DataBean.ListBean.DataInfoBean item) {

        // Child-click registration is repeated on every bind. Rows are recycled, so each bound row
        // gets the ids.
        helper.addOnClickListener(R.id.tv_address_change);//编辑地址
        helper.addOnClickListener(R.id.tv_address_delete);//删除地址
        helper.addOnClickListener(R.id.tv_item_address_default);//设为默认地址

        String consignerString = item.getConsigner();
        TextView tvDetails =  helper.getView(R.id.tv_item_address_details);
        TextView tvFirstName =  helper.getView(R.id.tv_firstName);

        helper
                .setText(R.id.tv_item_address_consignee, consignerString)
                .setText(R.id.tv_item_address_phone, item.getMobile());

        if(!TextUtils.isEmpty(consignerString)){
            // Takes the first character of the consignee, e.g. "Alice" gives "A", passed through
            // StringUtil.getString. An empty name clears the view so a recycled row shows no stale
            // letter.
            tvFirstName.setText(StringUtil.getString(consignerString.substring(0, 1)));
        } else {
            tvFirstName.setText("");
        }


        String areAdressInfo = item.getAddress_info();
        String details = item.getAddress();

        StringBuilder fullAddress = new StringBuilder();
        // Area and detail are joined with one space, e.g. "East District" and "No. 5 Road" give
        // "East District No. 5 Road".
        fullAddress.append(areAdressInfo)
                .append(" ")
                .append(details);

        TextView tvDefault = helper.getView(R.id.tv_item_address_default);
        // A flag of exactly 1 marks the default. Any other value is treated as not default.
        if (item.getIs_default() == 1) {


            getHtmlTitle(1,fullAddress.toString(), "默认",tvDetails);
            // INVISIBLE rather than GONE keeps the button's space, so default and non-default rows
            // keep the same layout.
            tvDefault.setVisibility(View.INVISIBLE);

        } else {

            tvDetails.setText(fullAddress.toString());
            tvDefault.setVisibility(View.VISIBLE);
        }

    }






    /**
     * 构建带标签的TextView
     *
     * @param style   样式（未使用）
     * @param title   正文
     * @param tag     标签文字
     * @param tvTitle 目标TextView
     */
    public void  getHtmlTitle(int style, String title,String tag, TextView tvTitle) {

        // Null or empty text and tag are replaced with "" so IconTextSpan always gets non-null
        // strings.
        if (StringUtils.isEmpty(title)) {
            title = "";
        }
        if (StringUtils.isEmpty(tag)) {
            tag = "";
        }
        new IconTextSpan().setTagTextView(tvTitle, tag, title, "#F73B37", "#F73B37", 2, 8);

    }

}
