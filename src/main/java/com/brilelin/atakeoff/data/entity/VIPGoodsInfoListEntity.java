/*
 * Models the VIP gift-package goods list: data holds the package price and a list of rows, and
 * each row pairs ids, a dividend string and a recommend flag with goods info (stock, name, label,
 * price unit, small cover) and SKU info (id, name, price, quantity). SkuInfoBean.quantity is the
 * only field with a setter, so a screen can change the chosen quantity on the filled row itself
 * while everything else stays as received.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe VIP礼包商品列表
 */

public class VIPGoodsInfoListEntity extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {

        private PackageInfoBean packageInfo;
        /**
         * Rows of the package; null when absent, so check before iterating.
         */
        private List<DataBean> data;

        public PackageInfoBean getPackageInfo() {
            return packageInfo;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class PackageInfoBean implements Serializable {

            /**
             * Package price as text, separate from each SKU's own price string.
             */
            private String price;

            public String getPrice() {
                return price;
            }
        }

        public static class DataBean implements Serializable {

            private int goods_id;
            private int package_id;
            private String dividend;
            /**
             * Recommend marker kept as an int; it reads 0 when absent.
             */
            private int is_recommend;
            private GoodsInfoBean goodsInfo;
            private SkuInfoBean skuInfo;

            public int getGoods_id() {
                return goods_id;
            }

            public int getPackage_id() {
                return package_id;
            }

            public String getDividend() {
                return dividend;
            }

            public int getIs_recommend() {
                return is_recommend;
            }

            public GoodsInfoBean getGoodsInfo() {
                return goodsInfo;
            }

            public SkuInfoBean getSkuInfo() {
                return skuInfo;
            }

            public static class GoodsInfoBean implements Serializable {

                /**
                 * Stock count of the goods; nothing here ties it to SkuInfoBean.quantity.
                 */
                private int stock;
                private String goods_name;
                private String nameLabel;
                private String priceUnit;
                private String pic_cover_small;

                public int getStock() {
                    return stock;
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

                public String getPic_cover_small() {
                    return pic_cover_small;
                }
            }

            public static class SkuInfoBean implements Serializable {

                private int sku_id;
                private String sku_name;
                /**
                 * SKU price as text, independent of PackageInfoBean.price above.
                 */
                private String price;
                private int quantity;

                public int getSku_id() {
                    return sku_id;
                }

                public String getSku_name() {
                    return sku_name;
                }

                public String getPrice() {
                    return price;
                }

                public int getQuantity() {
                    return quantity;
                }

                /**
                 * No range check: zero, negative values or more than the goods stock are all
                 * stored as given.
                 */
                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }
            }
        }
    }
}
