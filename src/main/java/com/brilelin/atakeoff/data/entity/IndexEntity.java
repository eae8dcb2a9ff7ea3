/*
 * Gathers what one home-page request returns into DataBean: bottom navigation buttons, a top
 * banner (PlatAdvListBean), navigation icons, top categories, a middle banner (AdvMidListBean), a
 * flash-sale goods list and the current time frame. Banner and navigation entries share the same
 * link fields, a URL plus app_jump_type_id and app_jump_number. Goods entries carry their prices
 * as strings and a flat picture URL. Only the bottom navigation list has a setter; everything else
 * is read-only once filled.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 首页数据（底部导航、轮播、分类、限时抢购）
 */

public class IndexEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Each bottom entry holds two icon URLs, one for the normal and one for the selected
         * state, next to its title.
         */
        private List<IndexButtomListBean> index_buttom_list;
        private PlatAdvListBean plat_adv_list;
        private List<IndexNavListBean> index_nav_list;
        private List<CategoryTopListBean> categoryTopList;
        private AdvMidListBean adv_mid_list;
        /**
         * The flash-sale goods sit in a field that is also called data, so the full path from the
         * response is getData().getData(), which returns the PurchaseBean list.
         */
        private List<PurchaseBean> data;
        /**
         * Kept as a plain string; nothing in this class parses or checks it.
         */
        private String now_timeFrame;

        public List<IndexButtomListBean> getIndex_buttom_list() {
            return index_buttom_list;
        }

        /**
         * The only setter in DataBean, letting the bottom navigation list be replaced after
         * filling; the other lists can only be read.
         */
        public void setIndex_buttom_list(List<IndexButtomListBean> index_buttom_list) {
            this.index_buttom_list = index_buttom_list;
        }

        public PlatAdvListBean getPlat_adv_list() {
            return plat_adv_list;
        }

        public List<IndexNavListBean> getIndex_nav_list() {
            return index_nav_list;
        }

        public List<CategoryTopListBean> getCategoryTopList() {
            return categoryTopList;
        }

        public AdvMidListBean getAdv_mid_list() {
            return adv_mid_list;
        }

        public List<PurchaseBean> getData() {
            return data;
        }

        public String getNow_timeFrame() {
            return now_timeFrame;
        }

        public static class IndexButtomListBean implements Serializable {

            private String nav_title;
            private String icon_url;
            private String icon_selected_url;

            public String getNav_title() {
                return nav_title;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getIcon_selected_url() {
                return icon_selected_url;
            }
        }

        public static class PlatAdvListBean implements Serializable {

            /**
             * Banners are wrapped one level deep: plat_adv_list is an object whose adv_list holds
             * the entries, so reaching them takes getPlat_adv_list().getAdv_list().
             */
            private List<AdvListBean> adv_list;

            public List<AdvListBean> getAdv_list() {
                return adv_list;
            }

            public static class AdvListBean implements Serializable {

                private String adv_image;
                private String adv_url;
                /**
                 * Both jump fields are ints and default to 0 when absent, so a real 0 cannot be
                 * told apart from a missing value.
                 */
                private int app_jump_type_id;
                private int app_jump_number;

                public String getAdv_image() {
                    return adv_image;
                }

                public String getAdv_url() {
                    return adv_url;
                }

                public int getApp_jump_type_id() {
                    return app_jump_type_id;
                }

                public int getApp_jump_number() {
                    return app_jump_number;
                }
            }
        }

        public static class IndexNavListBean implements Serializable {

            private String nav_title;
            private String icon_url;
            private String nav_url;
            private int app_jump_type_id;
            private int app_jump_number;

            public String getNav_title() {
                return nav_title;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getNav_url() {
                return nav_url;
            }

            public int getApp_jump_type_id() {
                return app_jump_type_id;
            }

            public int getApp_jump_number() {
                return app_jump_number;
            }
        }

        public static class CategoryTopListBean implements Serializable {

            /**
             * Top categories carry only an int id and a short display name.
             */
            private int category_id;
            private String short_name;

            public int getCategory_id() {
                return category_id;
            }

            public String getShort_name() {
                return short_name;
            }
        }

        public static class AdvMidListBean implements Serializable {

            private List<AdvListBeanX> adv_list;

            public List<AdvListBeanX> getAdv_list() {
                return adv_list;
            }

            /**
             * AdvListBeanX has the same four fields as PlatAdvListBean.AdvListBean but is a
             * separate type, so a list of one cannot be assigned to a variable of the other.
             */
            public static class AdvListBeanX implements Serializable {

                private String adv_image;
                private String adv_url;
                private int app_jump_type_id;
                private int app_jump_number;

                public String getAdv_image() {
                    return adv_image;
                }

                public String getAdv_url() {
                    return adv_url;
                }

                public int getApp_jump_type_id() {
                    return app_jump_type_id;
                }

                public int getApp_jump_number() {
                    return app_jump_number;
                }
            }
        }

        /**
         * Matches the goods rows of HomeGoodsEvent field for field, apart from goods_picture, so
         * mapping between the two means handling the picture separately.
         */
        public static class PurchaseBean implements Serializable {

            private int goods_id;
            private String goods_name;
            private String nameLabel;
            private String priceUnit;
            private String price;
            private String market_price;
            private String dividend_price;
            /**
             * Tags appear both as GoodsTagsEntity objects and as plain tagNames strings, and
             * neither list is derived from the other here.
             */
            private List<GoodsTagsEntity> goodstags;
            private List<String> tagNames;
            private String goods_picture;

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

            public String getGoods_picture() {
                return goods_picture;
            }
        }
    }
}
