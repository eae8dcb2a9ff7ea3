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
import com.brilelin.atakeoff.data.entity.VIPGoodsEntity;

/**
 * Banner page for the VIP advert list. Each page shows one advert image; a tap on an advert that
 * has a URL jumps to it, with the advert title.
 */
public class VIPBannerAdapterView implements Holder<VIPGoodsEntity.DataBeanX.VipAdvListBean.AdvListBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // UpdateUI draws into the view stored here, so createView must run first for this holder.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final VIPGoodsEntity.DataBeanX.VipAdvListBean.AdvListBean data) {
        ImageDisplayUtil.display(context, Constants.getImageUrl(data.getAdv_image()), imageView, R.drawable.img_bg_default);
        imageView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(data.getAdv_url())) {
                SignMarkJumpHelper.goSignMark(data.getApp_jump_type_id(), data.getApp_jump_number(),
                        data.getAdv_url(), data.getAdv_title());
            }
        });
    }
}
