/*
 * Binds one tag entity per row into a TextView and styles it with a generated rounded background.
 * convert gives the entity a default text color when it has none, then uses the tag color (or a
 * fixed fallback) for both fill and border. Finally it applies the text color and the background.
 * Rows whose entity is null or has an empty name are left untouched.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.data.entity.GoodsTagsEntity;

public class GoodsTagsAdapter extends BaseQuickAdapter<GoodsTagsEntity, BaseViewHolder> {

    private String defaultTextColor;

    public GoodsTagsAdapter() {
        super(R.layout.item_goods_tag_view);

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsTagsEntity item) {

        // Rebuilt on every bind from the text_price resource, as "#" followed by the hex of its
        // ARGB int.
        defaultTextColor = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.text_price));

        if (item != null && !StringUtils.isEmpty(item.getName())) {
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.getName());

            int strokeWidth = ConvertUtils.dp2px(0.5f);
            GradientDrawable dw = new GradientDrawable();
            dw.setCornerRadius(ConvertUtils.dp2px(3));
            if (StringUtils.isEmpty(item.getTagTextColor())) {
                // Writes the default back into the entity, so the item keeps it for later binds.
                item.setTagTextColor("#FFFFFF");
            }
            // Fill and border always share one color, taken from the entity or from the fixed
            // fallback below.
            if (!StringUtils.isEmpty(item.getTagcolor())) {
                int color = Color.parseColor(item.getTagcolor());
                dw.setColor(color);
                dw.setStroke(strokeWidth, color);
            } else {
                int color = Color.parseColor("#EB3349");
                dw.setColor(color);
                dw.setStroke(strokeWidth, color);
            }

            tvName.setTextColor(Color.parseColor(item.getTagTextColor()));
            tvName.setBackground(dw);
        }
    }
}
