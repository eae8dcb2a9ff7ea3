/*
 * Holds one page of goods for a home-page category: DataBean pairs a PagingBean total page count
 * with a list of goods rows. Each ListBean carries an id, display text, prices as strings, two
 * kinds of tag data and a nested PictureBean for the cover image. Every field has only a getter;
 * the file has no setters at all.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 首页分类商品列表
 */

public class HomeGoodsEvent extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private PagingBean paging;
        private List<ListBean> list;

        public PagingBean getPaging() {
            return paging;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class PagingBean implements Serializable {

            private int totalPages;

            public int getTotalPages() {
                return totalPages;
            }
        }

        public static class ListBean implements Serializable {

            private int goods_id;
            private String goods_name;
            private String nameLabel;
            private String priceUnit;
            /**
             * price, market_price and dividend_price are strings, so any comparison or arithmetic
             * on them means parsing first; priceUnit is kept apart from the amounts.
             */
            private String price;
            private String market_price;
            private String dividend_price;
            /**
             * Tags arrive twice, as GoodsTagsEntity objects here and as plain names in tagNames,
             * and nothing in this class links the two lists.
             */
            private List<GoodsTagsEntity> goodstags;
            private List<String> tagNames;
            /**
             * The cover image is reached through getPicture().getPic_cover_small(); when picture
             * is absent, the first call already returns null.
             */
            private PictureBean picture;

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

            public static class PictureBean implements Serializable {

                private String pic_cover_small;

                public String getPic_cover_small() {
                    return pic_cover_small;
                }
            }
        }
    }
}
