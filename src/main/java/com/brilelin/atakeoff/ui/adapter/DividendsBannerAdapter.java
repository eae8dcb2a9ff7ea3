/*
 * ConvenientBanner page holder for dividend packages. createView inflates one page and caches its
 * views in fields. UpdateUI then fills those cached views from a package batch, so it must run on
 * the same instance after createView. A batch whose sold count reaches its issue count shows the
 * closed overlay.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.DividendEntity;
import com.brilelin.atakeoff.ui.view.RoundedImageView;

public class DividendsBannerAdapter implements Holder<DividendEntity.DataBean.ListBean> {


    private Context context;


    /**
     * Set only in createView. UpdateUI writes to these, so one holder serves one page view.
     */
    private TextView tvName, tvXiaomiNum, tvMultiple, tvDamiNum, tvPiNum, tvSurplusNum;
    private RoundedImageView ivBg;
    private RelativeLayout bg;

    @Override
    public View createView(Context context) {
        this.context = context;

        View convertView;

        convertView = LayoutInflater.from(context).inflate(R.layout.view_dividends_banner, null);

        tvName = convertView.findViewById(R.id.tv_name);
        tvXiaomiNum = convertView.findViewById(R.id.tv_xiaomi_num);
        tvMultiple = convertView.findViewById(R.id.tv_multiple);
        tvDamiNum = convertView.findViewById(R.id.tv_dami_num);
        tvPiNum = convertView.findViewById(R.id.tv_pi_num);
        tvSurplusNum = convertView.findViewById(R.id.tv_surplus_num);
        ivBg = convertView.findViewById(R.id.iv_bg);
        bg = convertView.findViewById(R.id.rl_background_dividends_close);

        // Rounds all four image corners by 5dp.
        ivBg.setCornerRadiiDP(5, 5, 5, 5);


        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
        //Banner高度
        int bannerHeight = (int) (ScreenUtils.getScreenWidth() * 0.6f);
        // The image height is 0.6 of the screen width, e.g. 648px on a 1080px-wide screen. The
        // width comes from the layout.
        imgParams.height = bannerHeight;
        ivBg.setLayoutParams(imgParams);

        return convertView;
    }

    @Override
    public void UpdateUI(Context context, int position, DividendEntity.DataBean.ListBean bean) {

        // A null bean leaves the page showing whatever it had before.
        if (bean != null) {
            final DividendEntity.DataBean.ListBean.PackageBean packageX = bean.getPackageX();
            tvName.setText(packageX.getName());

            tvXiaomiNum.setText("售价：" + packageX.getMillet_price() + "小米");

            //大米
            tvDamiNum.setText(packageX.getIncome_rice() + "大米");
            //给多少倍，
            tvMultiple.setText("X" + packageX.getIncome_multiple() + "倍");


            //批次
            tvPiNum.setText("第" + bean.getBatch_number() + "批");
            //本批剩余比例
            tvSurplusNum.setText("本批还剩" + getNum(bean.getSold_quantity(), bean.getIssue_quantity()) + "%");

            ImageDisplayUtil.display(context, Constants.getImageUrl(packageX.getBg_image()), ivBg);


            //当 售 完时则直接显示 已下架
            LogUtils.e();
            // Sold reaching or passing issued counts as sold out and shows the overlay. GONE
            // otherwise, so a reused page does not keep it.
            if(bean.getSold_quantity() >= bean.getIssue_quantity()){
                bg.setVisibility(View.VISIBLE);
            }else {
                bg.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Share remaining, from (1 - sold / issued) * 100 rounded. For example, 30 sold of 120 gives
     * (1 - 0.25) * 100 = 75.
     */
    private String getNum(float a, float b) {
        return String.valueOf(Math.round((1 - a / b) * 100));
    }
}
