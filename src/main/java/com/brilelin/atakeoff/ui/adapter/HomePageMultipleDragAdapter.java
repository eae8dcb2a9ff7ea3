/*
 * Binds a run of product cards in which the final position becomes a different "more" card. The
 * constructor registers two layouts and sizes every card and cover from the screen width.
 * getDefItemViewType picks type 2 for the last position of the list given to the constructor, and
 * type 1 otherwise. Type 1 normalizes the item's color strings, writing them back into the item,
 * before using them for the tag, price and background. Type 2 shows a title and hands its click to
 * the sign-mark jump helper. Both click handlers ignore taps that isFastDoubleClick flags.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.GoodsDetailJumpHelper;
import com.brilelin.atakeoff.common.helps.SignMarkJumpHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.data.entity.HomePageModule;

import java.util.List;

/**
 * 首页多图拖拽
 */
public class HomePageMultipleDragAdapter extends BaseMultiItemQuickAdapter<HomePageModule.ListBean, BaseViewHolder> {

    private LinearLayout.LayoutParams ivParams;
    private FrameLayout.LayoutParams llParams;
    /**
     * Kept only so getDefItemViewType can find the last position. It is the same list reference
     * passed to the base class.
     */
    private List<HomePageModule.ListBean> list;

    public HomePageMultipleDragAdapter(List<HomePageModule.ListBean> data) {
        super(data);
        addItemType(1, R.layout.item_multiple_sowing_signle);
        addItemType(2, R.layout.item_multiple_sowing_signle_more);
        int padding = ConvertUtils.dp2px(20);
        // Fits about 2.8 cards across after 20dp of padding, each card 1/0.74 times taller than it
        // is wide. For example, a 1080 px screen at density 3 gives w = (1080 - 60) / 2.8 = 364
        // and h = 364 / 0.74 = 491.
        int w = (int) ((ScreenUtils.getScreenWidth() - padding) / 2.8f);
        int h = (int) (w / 0.74f);
        llParams = new FrameLayout.LayoutParams(w, h);
        // The cover is square, at the card's width.
        ivParams = new LinearLayout.LayoutParams(w, w);
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomePageModule.ListBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                final LinearLayout ll_content = helper.getView(R.id.ll_content);
                ll_content.setLayoutParams(llParams);
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                iv_cover.setLayoutParams(ivParams);
                ImageDisplayUtil.display(mContext, item.getImgUrl(), iv_cover, R.drawable.img_bg_default);

                TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
                tvOriginalPrice.setText(item.getOriginalPrice());
                // Empty colors get a default, and colors lacking "#" get one prepended ("A2A2A2"
                // becomes "#A2A2A2"), so Color.parseColor always receives a "#"-prefixed string.
                if (StringUtils.isEmpty(item.getOriginalPriceColor())) {
                    item.setOriginalPriceColor("#A2A2A2");
                } else if (!item.getOriginalPriceColor().contains("#")) {
                    item.setOriginalPriceColor("#" + item.getOriginalPriceColor());
                }
                tvOriginalPrice.setTextColor(Color.parseColor(item.getOriginalPriceColor()));
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // The price color must be normalized here, before the tag block, because both the
                // tag background and the price text parse it.
                if (StringUtils.isEmpty(item.getPriceColor())) {
                    item.setPriceColor("#F73B37");
                } else if (!item.getPriceColor().contains("#")) {
                    item.setPriceColor("#" + item.getPriceColor());
                }


                TextView tvTag = helper.getView(R.id.tv_tag);
                if (!StringUtils.isEmpty(item.getTagText())) {
                    tvTag.setText(item.getTagText());

                    GradientDrawable drawable = new GradientDrawable();
                    // A pill-shaped badge filled with the price color. The zero-width stroke draws
                    // no border.
                    drawable.setColor(Color.parseColor(item.getPriceColor()));
                    drawable.setCornerRadius(ConvertUtils.dp2px(30));
                    drawable.setStroke(0, Color.parseColor(item.getPriceColor()));
                    tvTag.setBackground(drawable);
                    tvTag.setVisibility(View.VISIBLE);
                    // On a white badge the text switches to the text_price color so it stays
                    // visible. Only these two exact spellings match.
                    if (item.getPriceColor().equals("#FFFFFF") || item.getPriceColor().equals("#ffffff")) {
                        tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.text_price));
                    } else {
                        tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                } else {
                    tvTag.setVisibility(View.GONE);
                }

                TextView tvPrice = helper.getView(R.id.tv_price);
                tvPrice.setText(StringUtil.getRMB(item.getPrice()));
                tvPrice.setTextColor(Color.parseColor(item.getPriceColor()));

                // The card background color is defaulted and "#"-prefixed the same way as the
                // price colors.
                if (StringUtils.isEmpty(item.getBgPriceColor())) {
                    item.setBgPriceColor("#FFFFFF");
                } else if (!item.getBgPriceColor().contains("#")) {
                    item.setBgPriceColor("#" + item.getBgPriceColor());
                }
                ll_content.setBackgroundColor(Color.parseColor(item.getBgPriceColor()));
                ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When isFastDoubleClick reports true the tap is ignored, so a rapid
                        // repeat does not trigger the jump again.
                        if (WidgetHelp.isFastDoubleClick()) {
                            return;
                        }
                        GoodsDetailJumpHelper.goDetailJump(
                                item.getGoodsId(), item.getActivityId(), item.getGoodsDetail(),
                                item.getGoodsStatus(),item.getActivityType());
                    }
                });
                break;
            case 2:
                RelativeLayout rlContent = helper.getView(R.id.rl_content);
                rlContent.setLayoutParams(llParams);

                // The "more" card reuses tagText as its title.
                helper.setText(R.id.tv_title, item.getTagText());
                rlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (WidgetHelp.isFastDoubleClick()) {
                            return;
                        }
                        SignMarkJumpHelper.goSignMark(item.getSignId(), item.getMarkId(), item.getDetailUrl(), "");
                    }
                });
                break;
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Only the last position is type 2. With five items, positions 0 to 3 are product cards
        // and 4 is the "more" card. A one-item list therefore shows only the "more" card.
        return position == list.size() - 1 ? 2 : 1;
    }
}
