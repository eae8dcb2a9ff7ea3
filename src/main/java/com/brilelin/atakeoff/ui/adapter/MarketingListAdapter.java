/*
 * Shows the marketing material feed with one of three row layouts chosen by item type: 1 for
 * content material, 2 for share material, 3 for video. Types 1 and 2 bind the same fields the same
 * way: time, description, share count, estimated earnings, and a three-column grid of covers
 * through the nested CoverAdapter. They differ only in what a tap on a cover opens. Type 2 taps go
 * through the hosting MarketingFragment, which builds a QR image from the first cover and hands
 * back its Uri; the item caches that Uri so later taps skip the generation. Share buttons, and for
 * videos the card itself, are reported through the adapter's child click listener, which is set
 * from outside.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.MarketingFragmentEntity;
import com.brilelin.atakeoff.ui.activity.ImageQRCodeActivity;
import com.brilelin.atakeoff.ui.activity.MarketingShowImageActivity;
import com.brilelin.atakeoff.ui.fragment.MarketingFragment;
import com.brilelin.atakeoff.ui.widget.CircleImageView;
import com.brilelin.atakeoff.ui.widget.RecyclerViewSpacesItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 营销中心
 * @package: com.brilelin.atakeoff.ui.adapter
 */

public class MarketingListAdapter extends BaseMultiItemQuickAdapter<MarketingFragmentEntity.DataBean.ListBean, BaseViewHolder> {

    /**
     * May be null; type 2 cover taps then do nothing.
     */
    private MarketingFragment marketingFragment;

    /**
     * BaseMultiItemQuickAdapter inflates the layout registered for each item's type, so every item
     * in the data must report one of the three types registered here.
     */
    public MarketingListAdapter(List<MarketingFragmentEntity.DataBean.ListBean> data, MarketingFragment marketingFragment) {
        super(data);
        this.marketingFragment = marketingFragment;
        //   type（1=内容素材,2=分享素材,3=分享素材视频）
        addItemType(1, R.layout.item_market_meterial);
        addItemType(2, R.layout.item_marketing_list);
        addItemType(3, R.layout.item_market_video);
    }


    @Override
    protected void convert(BaseViewHolder helper, MarketingFragmentEntity.DataBean.ListBean item) {
        // The view type is the type the item reported, so it matches one of the addItemType calls
        // in the constructor.
        if (helper.getItemViewType() == 2) { //分享素材
            TextView tv_nickname = helper.getView(R.id.tv_nickname);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_content = helper.getView(R.id.tv_content);

            TextView tv_invitation_prize = helper.getView(R.id.tv_invitation_prize);//邀请预计可赚

            TextView tv_share_num = helper.getView(R.id.tv_share_num);
            TextView tv_share = helper.getView(R.id.tv_share);
            // Registers a child click on the share button; the handler itself is set on this
            // adapter from outside.
            helper.addOnClickListener(R.id.tv_share);
            tv_time.setText(item.getAdd_time());
            tv_content.setText(item.getDescription());
            long share_num = item.getShare_num();
            // share_num is passed as a long to StringUtil.StrToFloat, and its result is the
            // displayed text.
            tv_share_num.setText(StringUtil.StrToFloat(share_num));


            String invitationPrize = item.getInvitation_prize();

            // A value contained in Constants.PRICE_NULL means no estimated earnings. INVISIBLE
            // keeps the line's space, so rows stay aligned.
            if (Constants.PRICE_NULL.contains(invitationPrize)) {
                tv_invitation_prize.setVisibility(View.INVISIBLE);
            } else {
                tv_invitation_prize.setVisibility(View.VISIBLE);
                tv_invitation_prize.setText("预计可赚：" + item.getInvitation_prize() + "起");
            }


            RecyclerView recyclerView = helper.getView(R.id.rv_cover);
            // A fresh CoverAdapter is made on every bind, because a recycled row reuses the same
            // RecyclerView for a different item.
            CoverAdapter adapter = new CoverAdapter();
            // Three columns, with vertical scrolling turned off, so the grid lays out at full
            // height inside the row and vertical drags scroll the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // Five on each side, read by RecyclerViewSpacesItem through these four keys.
            HashMap<String, Integer> integers = new HashMap<>(16);
            integers.put("top_decoration", 5);
            integers.put("bottom_decoration", 5);
            integers.put("left_decoration", 5);
            integers.put("right_decoration", 5);

            // convert runs on every bind of a recycled row, so the decoration is attached only
            // when the grid has none; otherwise each rebind would stack another decoration and
            // widen the gaps.
            RecyclerViewSpacesItem recyclerViewSpacesItem = new RecyclerViewSpacesItem(integers);
            //如果分割线的个数==0
            if (recyclerView.getItemDecorationCount() == 0) {
                //就给RecyclerView加上分割线
                recyclerView.addItemDecoration(recyclerViewSpacesItem);
            }

            recyclerView.setAdapter(adapter);
            List<String> share_imgs = item.getShare_imgs();
            // This list is rebuilt from the plain share image URLs on every bind, so any QR Uri
            // put at index 0 by an earlier tap is overwritten here. The cached-QR branch below
            // puts it back.
            ArrayList<Uri> imageUris = new ArrayList<>();

            if (share_imgs != null && share_imgs.size() > 0) {
                for (int i = 0; i < share_imgs.size(); i++) {
                    imageUris.add(Uri.parse(Constants.getImageUrl(share_imgs.get(i))));
                }

                // The share button shows only when there are images to share.
                tv_share.setVisibility(View.VISIBLE);
            } else {
                tv_share.setVisibility(View.INVISIBLE);
            }
            // The click handlers below read this list back from the item, so it has to be stored
            // before any tap arrives.
            item.setDetailImgUris(imageUris);
            adapter.replaceData(share_imgs);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (marketingFragment != null) {
                        //没有生成自定义二维码
                        if (!item.isSaveQRImage()) {
                            LogUtils.e("--------1");
                            // The QR image is generated from the first share image, and the viewer
                            // starts only inside the callback, once the Uri has been delivered.
                            marketingFragment.caeateQrBitmap(item, item.getShare_imgs().get(0), new MarketingFragment.QRImageViewCreateListener() {
                                @Override
                                public void isCreateSuccess(Uri uri) {
                                    LogUtils.e("--------3");
                                    ArrayList<Uri> detailImgUris = item.getDetailImgUris();
                                    // Index 0 is swapped for the generated image, so the viewer
                                    // shows the QR version first and then the other images
                                    // unchanged. For example, three share images give the QR Uri
                                    // followed by the second and third URLs.
                                    detailImgUris.set(0, uri);
                                    item.setDetailImgUris(detailImgUris);
                                    // Marks the item so that later taps, even after a rebind, take
                                    // the cached branch and skip generation.
                                    item.setSaveQRImage(true);
                                    item.setQrImageUri(uri);

                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("cover_url", item.getDetailImgUris());
                                    // position is the tapped cover, so the viewer can open on that
                                    // image.
                                    bundle.putInt("tab_index",position);
                                    ActivityUtils.startActivity(bundle, MarketingShowImageActivity.class);
                                }
                            });
                        } else {//已经含有自定义的二维码
                            // The cached Uri is put back at index 0 because the last bind rebuilt
                            // detailImgUris from plain URLs.
                            Uri uri = item.getQrImageUri();
                            item.getDetailImgUris().set(0, uri);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("cover_url", item.getDetailImgUris());
                            bundle.putInt("tab_index",position);
                            ActivityUtils.startActivity(bundle, MarketingShowImageActivity.class);
                        }
                    }
                }
            });
        } else if (helper.getItemViewType() == 1) { // 内容素材
            CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);//头像
            TextView tv_nickname = helper.getView(R.id.tv_nickname);
            TextView tv_time = helper.getView(R.id.tv_time);//发布时间
            TextView tv_content = helper.getView(R.id.tv_content);//内容描述

            TextView tv_invitation_prize = helper.getView(R.id.tv_invitation_prize);//邀请预计可赚

            TextView tv_share_num = helper.getView(R.id.tv_share_num);//分享次数
            TextView tv_share = helper.getView(R.id.tv_share);//分享按钮
            helper.addOnClickListener(R.id.tv_share);
            tv_time.setText(item.getAdd_time());
            tv_content.setText(item.getDescription());
            long share_num = item.getShare_num();
            tv_share_num.setText(StringUtil.StrToFloat(share_num));


            String invitationPrize = item.getInvitation_prize();

            if (Constants.PRICE_NULL.contains(invitationPrize)) {
                tv_invitation_prize.setVisibility(View.INVISIBLE);
            } else {
                tv_invitation_prize.setVisibility(View.VISIBLE);
                tv_invitation_prize.setText("预计可赚：" + item.getInvitation_prize() + "起");
            }

            RecyclerView recyclerView = helper.getView(R.id.rv_cover);
            CoverAdapter adapter = new CoverAdapter();
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            HashMap<String, Integer> integers = new HashMap<>(16);
            integers.put("top_decoration", 5);
            integers.put("bottom_decoration", 5);
            integers.put("left_decoration", 5);
            integers.put("right_decoration", 5);

            RecyclerViewSpacesItem recyclerViewSpacesItem = new RecyclerViewSpacesItem(integers);
            //如果分割线的个数==0
            if (recyclerView.getItemDecorationCount() == 0) {
                //就给RecyclerView加上分割线
                recyclerView.addItemDecoration(recyclerViewSpacesItem);
            }

            recyclerView.setAdapter(adapter);
            // The same image list and share-button rule as type 2. This row type never replaces
            // index 0 with a QR Uri.
            List<String> share_imgs = item.getShare_imgs();
            ArrayList<Uri> imageUris = new ArrayList<>();

            if (share_imgs != null && share_imgs.size() > 0) {
                for (int i = 0; i < share_imgs.size(); i++) {
                    imageUris.add(Uri.parse(Constants.getImageUrl(share_imgs.get(i))));
                }

                tv_share.setVisibility(View.VISIBLE);
            } else {
                tv_share.setVisibility(View.INVISIBLE);
            }
            item.setDetailImgUris(imageUris);
            adapter.replaceData(share_imgs);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //点击图片进入带二维码的图片页
                    Intent intent = new Intent(mContext, ImageQRCodeActivity.class);
                    // Unlike type 2, no QR image is made here; the raw image paths and the QR
                    // content string go to ImageQRCodeActivity. The cast requires getShare_imgs to
                    // return an ArrayList, or it throws ClassCastException.
                    intent.putExtra("images", (ArrayList<String>) item.getShare_imgs());
                    intent.putExtra("position", position);
                    intent.putExtra("qrCodeUrl", item.getQrcode_content());
                    ActivityUtils.startActivity(intent);
                }
            });

        } else if (helper.getItemViewType() == 3) { //视频素材
            // Video rows have no cover grid, only one cover image, and set their text through the
            // helper.
            helper.setText(R.id.tv_time, item.getAdd_time());//发布时间
            helper.setText(R.id.tv_content, item.getDescription());//内容描述

            ImageView iv_video = helper.getView(R.id.iv_video);//视频图片
            CardView cardView = helper.getView(R.id.cardView);
            TextView tv_invitation_prize = helper.getView(R.id.tv_invitation_prize);//邀请预计可赚
            TextView tv_share_num = helper.getView(R.id.tv_share_num);//分享次数
            TextView tv_share = helper.getView(R.id.tv_share);//分享
            helper.addOnClickListener(R.id.tv_share);

            // The cover loads only when a path is present; otherwise the ImageView keeps whatever
            // the layout or a previous bind left in it.
            if (!TextUtils.isEmpty(item.getCover_img())) {
                ImageDisplayUtil.display(mContext, Constants.getImageUrl(item.getCover_img()), iv_video);
            }
            long share_num = item.getShare_num();
            tv_share_num.setText(StringUtil.StrToFloat(share_num));

            String invitationPrize = item.getInvitation_prize();

            if (Constants.PRICE_NULL.contains(invitationPrize)) {
                tv_invitation_prize.setVisibility(View.INVISIBLE);
            } else {
                tv_invitation_prize.setVisibility(View.VISIBLE);
                tv_invitation_prize.setText("预计可赚：" + item.getInvitation_prize() + "起");
            }

            /*
             * 视频横版竖版显示，
             * 判断字段orizontal（横版竖板）字段返回值
             * （1=竖版，其余为横版）
             * 竖版视频：宽dp2px(140) 高dp2px(200)
             * 横版视频：宽度铺满 高dp2px(150)
             * */
            int orizontal = item.getOrizontal();
            // New LayoutParams are set on every bind, because a recycled card may have held the
            // other orientation's size. Both branches use the same margins, 50 dp on the left.
            if (orizontal == 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ConvertUtils.dp2px(140), ConvertUtils.dp2px(200));
                lp.setMargins(ConvertUtils.dp2px(50), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(20));
                cardView.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(150));
                lp.setMargins(ConvertUtils.dp2px(50), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(20));
                cardView.setLayoutParams(lp);
            }


            // Card taps are reported to the adapter's child click listener together with share
            // taps.
            helper.addOnClickListener(R.id.cardView);
            helper.addOnClickListener(R.id.tv_share);
        }
    }

    /////////////////////////////
    ////////  内显示的适配器  ///////
    ///////////////////////////

    public class CoverAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Field initializers run before the constructor body, so width first holds the screen
         * width minus 100 dp, and the constructor then divides it by 3.
         */
        private int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(100);
        private LinearLayout.LayoutParams params;

        public CoverAdapter() {
            super(R.layout.itme_mine);
            // For example, a 1080 px screen at density 3 gives (1080 - 300) / 3 = 260 px for each
            // square thumbnail.
            width = width / 3;
            // One LayoutParams instance is shared by every thumbnail of this adapter.
            params = new LinearLayout.LayoutParams(width, width) ;
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            ImageView imageView = holder.getView(R.id.iv_image);

            imageView.setLayoutParams(params);

            // setGone with false hides the title, leaving this shared item layout as an image-only
            // cell.
            holder.setGone(R.id.tv_title, false);
            ImageDisplayUtil.display(mContext, Constants.getImageUrl(item), (ImageView) holder.getView(R.id.iv_image), R.drawable.img_bg_default);
        }
    }

}
