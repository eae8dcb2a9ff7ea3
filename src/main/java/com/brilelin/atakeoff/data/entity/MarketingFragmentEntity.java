/*
 * Holds one page of the marketing tab: a top banner list, paging, and rows that serve both as
 * goods and as marketing material. Each ListBean mixes response fields (goods prices, material
 * type, share text and images, video, QR content) with local fields that screens set later: image
 * and QR Uris and a flag for saving the QR image. ListBean implements MultiItemEntity and reports
 * its material type as the item type, so one list adapter can pick a layout per row.
 */
package com.brilelin.atakeoff.data.entity;

import android.net.Uri;

import com.brilelin.atakeoff.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 营销素材 / 营销商品
 */

public class MarketingFragmentEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Banner entries here have only an image and a URL, without the jump-type fields that the
         * banners in IndexEntity carry.
         */
        private TopAdvListBean top_adv_list;
        private PagingBean paging;
        private List<ListBean> list;

        public TopAdvListBean getTop_adv_list() {
            return top_adv_list;
        }

        public PagingBean getPaging() {
            return paging;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class TopAdvListBean implements Serializable {

            private List<AdvListBean> adv_list;

            public List<AdvListBean> getAdv_list() {
                return adv_list;
            }

            public static class AdvListBean implements Serializable {

                private String adv_image;
                private String adv_url;

                public String getAdv_image() {
                    return adv_image;
                }

                public String getAdv_url() {
                    return adv_url;
                }
            }
        }

        public static class PagingBean implements Serializable {

            private int totalPages;

            public int getTotalPages() {
                return totalPages;
            }
        }

        public static class ListBean implements MultiItemEntity, Serializable {

            private int goods_id;
            private String goods_name;
            private String nameLabel;
            private String priceUnit;
            private String price;
            /**
             * Adds a fourth price next to price, market_price and dividend_price, and it is also a
             * string.
             */
            private String promotion_price;
            private String market_price;
            private String dividend_price;
            private List<GoodsTagsEntity> goodstags;
            private List<String> tagNames;
            private PictureBean picture;
            private int id;
            private int type; //1 内容素材 2 分享素材 3 视频
            private String add_time;
            private String description;
            /**
             * A long, unlike the int counters elsewhere, so share counts above 2,147,483,647 still
             * fit.
             */
            private long share_num;
            private String invitation_prize;
            /**
             * Many share image URLs sit beside a single qrcode_content string, so each material
             * has several images but one QR payload.
             */
            private List<String> share_imgs;
            private String qrcode_content;
            private String video;
            /**
             * An int that defaults to 0, so a missing value reads as not equal to 1.
             */
            private int orizontal; //1 竖屏
            private String cover_img;
            /**
             * transient keeps Java serialization from writing these three Uri fields, so after a
             * round trip through it they are null and have to be set again.
             */
            private transient ArrayList<Uri> detailImgUris; //以下为本地状态
            private transient ArrayList<Uri> downLoadImgUris;
            private transient Uri qrImageUri;
            /**
             * Not transient, unlike the Uris above, so this flag survives Java serialization while
             * the Uris it concerns do not.
             */
            private boolean saveQRImage;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getNameLabel() {
                return nameLabel;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public String getPrice() {
                return price;
            }

            public String getPromotion_price() {
                return promotion_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getDividend_price() {
                return dividend_price;
            }

            public List<GoodsTagsEntity> getGoodstags() {
                return goodstags;
            }

            public List<String> getTagNames() {
                return tagNames;
            }

            public PictureBean getPicture() {
                return picture;
            }

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getDescription() {
                return description;
            }

            public long getShare_num() {
                return share_num;
            }

            public String getInvitation_prize() {
                return invitation_prize;
            }

            public List<String> getShare_imgs() {
                return share_imgs;
            }

            public String getQrcode_content() {
                return qrcode_content;
            }

            public String getVideo() {
                return video;
            }

            public int getOrizontal() {
                return orizontal;
            }

            public String getCover_img() {
                return cover_img;
            }

            public ArrayList<Uri> getDetailImgUris() {
                return detailImgUris;
            }

            public void setDetailImgUris(ArrayList<Uri> detailImgUris) {
                this.detailImgUris = detailImgUris;
            }

            public ArrayList<Uri> getDownLoadImgUris() {
                return downLoadImgUris;
            }

            public void setDownLoadImgUris(ArrayList<Uri> downLoadImgUris) {
                this.downLoadImgUris = downLoadImgUris;
            }

            public Uri getQrImageUri() {
                return qrImageUri;
            }

            public void setQrImageUri(Uri qrImageUri) {
                this.qrImageUri = qrImageUri;
            }

            public boolean isSaveQRImage() {
                return saveQRImage;
            }

            public void setSaveQRImage(boolean saveQRImage) {
                this.saveQRImage = saveQRImage;
            }

            @Override
            public int getItemType() {
                // A row's view type is its material type: a row with type 3 gives the adapter 3,
                // and a row whose type was never filled gives 0, which matches none of the listed
                // types.
                return type;
            }

            /**
             * Same shape as the PictureBean in HomeGoodsEvent but a separate class, so objects of
             * one cannot be passed where the other is expected.
             */
            public static class PictureBean implements Serializable {

                private String pic_cover_small;

                public String getPic_cover_small() {
                    return pic_cover_small;
                }
            }
        }
    }
}
