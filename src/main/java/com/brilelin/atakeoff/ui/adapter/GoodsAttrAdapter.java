/*
 * Supplies a FlowLayout with one tag view per product SKU attribute, labelled with the attribute
 * name.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.data.entity.GoodsSkuAttributesTagBean;
import com.brilelin.atakeoff.ui.view.flowlayout.FlowLayout;
import com.brilelin.atakeoff.ui.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 商品属性类型
 **/
public class GoodsAttrAdapter extends TagAdapter<GoodsSkuAttributesTagBean> {

    private LayoutInflater inflate;

    public GoodsAttrAdapter(Context context, List<GoodsSkuAttributesTagBean> items) {
        super(items);
        // The inflater is created once from the context and reused for every tag.
        inflate = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, GoodsSkuAttributesTagBean attributesBean) {
        // attachToRoot is false so the view gets the parent's layout params but is added by
        // FlowLayout itself.
        TextView tv = (TextView) inflate.inflate(R.layout.item_goods_attr_tag, parent, false);
        tv.setText(attributesBean.getAttrName());
        // Each new tag starts enabled.
        tv.setEnabled(true);
        return tv;
    }
}
