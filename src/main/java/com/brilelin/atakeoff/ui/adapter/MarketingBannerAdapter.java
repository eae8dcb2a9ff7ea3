/*
 * Supplies marketing-center banner pages. createView makes one plain stretched ImageView per
 * holder. UpdateUI loads the advert image into it, logs the resolved URL and sets a click. Unlike
 * the home banner there is no corner rounding, and the click URL first passes through
 * Constants.getWebUrl.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.blankj.utilcode.util.LogUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.SignMarkJumpHelper;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.MarketingFragmentEntity;

/**
 * banner
 */

public class MarketingBannerAdapter implements Holder<MarketingFragmentEntity.DataBean.TopAdvListBean.AdvListBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final MarketingFragmentEntity.DataBean.TopAdvListBean.AdvListBean data) {
        String picUrl = Constants.getImageUrl(data.getAdv_image());
        LogUtils.e("营销中心banner-》" + picUrl);
        ImageDisplayUtil.display(context, picUrl, imageView, R.drawable.img_bg_default);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only URLs longer than four characters jump, so null, empty or four-character
                // values such as "abcd" are ignored. The jump type and number are passed as 0.
                if (data.getAdv_url() != null && data.getAdv_url().length() > 4) {
                    SignMarkJumpHelper.goSignMark(0, 0, Constants.getWebUrl(data.getAdv_url()), "");
                }
            }
        });
    }
}
