/*
 * Supplies banner pages for a ConvenientBanner. createView builds one rounded, stretched image
 * view per holder. UpdateUI then loads the advert's image into that same view and wires its click.
 * The view lives in a field, so UpdateUI depends on createView having run first on the same holder
 * instance.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.SignMarkJumpHelper;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.IndexEntity;
import com.brilelin.atakeoff.ui.view.RoundedImageView;

public class HomeBannerAdapterView implements Holder<IndexEntity.DataBean.PlatAdvListBean.AdvListBean> {

    private RoundedImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new RoundedImageView(context);
        imageView.setCornerRadiiDP(5f,5f,5f,5f);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final IndexEntity.DataBean.PlatAdvListBean.AdvListBean data) {
        ImageDisplayUtil.display(context, Constants.getImageUrl(data.getAdv_image()), imageView, R.drawable.img_bg_default);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adverts with an empty URL stay clickable but do nothing. Otherwise the jump
                // helper gets the type id, number and URL, with an empty title.
                if (!TextUtils.isEmpty(data.getAdv_url())) {
                    SignMarkJumpHelper.goSignMark(data.getApp_jump_type_id(), data.getApp_jump_number(), data.getAdv_url(), "");
                }
            }
        });
    }
}
