/*
 * Builds the personal center's service sections. Each navigation group becomes a block with an
 * optional title row and a four-column grid of entries, bound by the nested MineServeThirdAdapter.
 * Groups whose name contains "订单" also show a "more" link, reported through the child click
 * listener. Tapping a grid entry passes its jump type, number, URL and title to
 * SignMarkJumpHelper.goSignMark. Each entry loads its icon from a URL and shows a pending-count
 * badge capped at "99+".
 */
package com.brilelin.atakeoff.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.SignMarkJumpHelper;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.MemberEntity;
import com.brilelin.atakeoff.data.entity.UserEntity;
import com.brilelin.atakeoff.ui.widget.RecyclerViewSpacesItem;

import java.util.HashMap;
import java.util.Map;

/**
* @package: com.brilelin.atakeoff.ui.adapter
* @describe: 个人中心服务等自定义View
*/

public class MineServeModelAdapter extends BaseQuickAdapter<UserEntity.DataBean.NavListBean, BaseViewHolder> {
    private Activity mActivity;
    private Map<Integer, LinearLayout> textViewList = new HashMap<>();

    public MineServeModelAdapter(Activity activity) {
        super(R.layout.item_mine_serve_view);
        this.mActivity = activity;
        // Points the inherited mContext at the given activity up front, so it is set before any
        // bind uses it.
        this.mContext = activity;
    }

    /**
     * Returns the live map itself, so callers and this adapter share its contents.
     */
    public Map<Integer, LinearLayout> getTextView() {

        return textViewList;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserEntity.DataBean.NavListBean item) {
        String groupName = item.getGroupName();
        // With no group name, the whole title row is GONE, so the grid moves up.
        if (StringUtils.isEmpty(groupName)) {
            helper.setGone(R.id.ll_title, false);
        } else {
            helper.setText(R.id.tv_title, groupName);
            helper.setVisible(R.id.ll_title, true);
            // Only groups whose name contains "订单" get the visible "more" link and its child
            // click; other groups remove it with GONE.
            if (groupName.contains("订单")) {
                helper.setVisible(R.id.tv_more, true);
                helper.addOnClickListener(R.id.tv_more);
            } else {
                helper.setGone(R.id.tv_more, false);
            }
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        // 10 on top and 15 at the bottom with no side spacing, read by RecyclerViewSpacesItem
        // through these keys.
        HashMap<String, Integer> integers = new HashMap<>(16);
        integers.put("top_decoration", 10);
        integers.put("bottom_decoration", 15);
        integers.put("left_decoration", 0);
        integers.put("right_decoration", 0);

        // The decoration object is built on every bind but attached only when the grid has none;
        // without that check, recycled rows would pile up extra spacing.
        RecyclerViewSpacesItem recyclerViewSpacesItem = new RecyclerViewSpacesItem(integers);
        //如果分割线的个数==0
        if (recyclerView.getItemDecorationCount() == 0) {
            //就给RecyclerView加上分割线
            recyclerView.addItemDecoration(recyclerViewSpacesItem);
        }
        // Four entries per row. The grid does not scroll vertically, so it lays out at its full
        // height inside the outer list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // A new inner adapter is made per bind, so a recycled row shows the current group's
        // entries.
        MineServeThirdAdapter mineServeThirdAdapter = new MineServeThirdAdapter();
        recyclerView.setAdapter(mineServeThirdAdapter);
        mineServeThirdAdapter.replaceData(item.getItemList());
        mineServeThirdAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry comes from the inner adapter, so position counts within this group's
                // entries, not the outer list.
                UserEntity.DataBean.NavListBean.ItemListBean itemListBean = (UserEntity.DataBean.NavListBean.ItemListBean) adapter.getItem(position);
                SignMarkJumpHelper.goSignMark(itemListBean.getApp_jump_type_id(), itemListBean.getApp_jump_number(), itemListBean.getNav_url(), itemListBean.getNav_title());
            }
        });

    }

    /////////////////////////////
    ////////  内显示的适配器  ///////
    ///////////////////////////

    private class MineServeThirdAdapter extends BaseQuickAdapter<UserEntity.DataBean.NavListBean.ItemListBean, BaseViewHolder> {

        /**
         * Icon side is the screen width minus 20 dp, divided by 11.8. For example, (1080 - 60) /
         * 11.8 = 86.4, which the cast truncates to 86 px; ivParams is built square from this
         * value.
         */
        private int widthPx = (int) ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20)) / 11.8F);
        private int heightPx;
        private LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(widthPx, widthPx);



        public MineServeThirdAdapter() {
            super(R.layout.itme_mine);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserEntity.DataBean.NavListBean.ItemListBean item) {
            String nav_title = item.getNav_title();
            TextView textView = holder.getView(R.id.tv_title);
            textView.setText("" + nav_title);
            ImageView imageView = holder.getView(R.id.iv_image);
            TextView tv_unread_sum = holder.getView(R.id.tv_unread_sum);
            String iconUrl = Constants.getImageUrl(item.getIcon_url());
            LogUtils.e(holder.getAdapterPosition() + "个人中心-》" + iconUrl);
            ImageDisplayUtil.display(mContext, iconUrl, imageView);

            int pending_count = item.getPending_count();
            // Zero hides the badge, counts above 99 show "99+", and other counts show the exact
            // number; for example, 7 shows "7" and 150 shows "99+".
            if (pending_count == 0) {
                tv_unread_sum.setVisibility(View.GONE);
            } else {
                if (pending_count > 99){
                    tv_unread_sum.setText("99+");
                    tv_unread_sum.setVisibility(View.VISIBLE);
                } else {
                    tv_unread_sum.setText(""+ pending_count);
                    tv_unread_sum.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void doJumph5(MemberEntity.ListBean.ModuleListBean moduleListBean, String memberUrl) {
    }

}
