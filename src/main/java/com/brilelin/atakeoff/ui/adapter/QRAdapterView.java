/*
 * Builds and fills pages for a ConvenientBanner. createView makes one rounded image view and keeps
 * it in the field, and UpdateUI loads an item's image into that same view. Because of this,
 * createView has to run on a holder before its UpdateUI.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.QRCodeEntity;
import com.brilelin.atakeoff.ui.view.RoundedImageView;

public class QRAdapterView implements Holder<QRCodeEntity.DataBean.ListBean> {

    private RoundedImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new RoundedImageView(context);
        // FIT_XY stretches the image to fill the view's bounds, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, QRCodeEntity.DataBean.ListBean data) {
        // The image path goes through Constants.getImageUrl. The default background drawable is
        // shown while loading or on failure.
        ImageDisplayUtil.display(context,Constants.getImageUrl(data.getImage()),imageView,R.drawable.img_bg_default);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
