/*
 * Models one page of goods search results: data (DataBeanX) holds the total and page counts plus
 * the list of goods rows, and each row carries an id, name, label, price strings, two kinds of
 * tags and a mid-size cover picture path. Prices stay strings, so any arithmetic or comparison
 * needs parsing by the caller. Every type here exposes getters only, so a filled instance cannot
 * be changed through this API.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 搜索结果商品
 */

public class SearchResultsGoodsBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {

        private int total_count;
        private int page_count;
        /**
         * Rows of this page; null if the field was never set, so check before iterating.
         */
        private List<DataBean> data;

        public int getTotal_count() {
            return total_count;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private int goods_id;
            private String goods_name;
            private String nameLabel;
            private String priceUnit;
            /**
             * Prices are held as text exactly as received; nothing here parses them, so an empty
             * or malformed value only surfaces where a caller converts it.
             */
            private String promotion_price;
            private String market_price;
            private String dividend_price;
            /**
             * Two tag forms sit side by side, structured GoodsTagsEntity objects and plain
             * tagNames strings, and no link between the two lists is kept here.
             */
            private List<GoodsTagsEntity> goodstags;
            private List<String> tagNames;
            private String pic_cover_mid;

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

            public String getPic_cover_mid() {
                return pic_cover_mid;
            }
        }
    }
}
