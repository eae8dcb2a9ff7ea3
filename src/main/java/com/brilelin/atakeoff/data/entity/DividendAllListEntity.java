/*
 * Gson target for a paged list of the user's dividend coupons: data.list holds the coupons and
 * data.paging the page count. Each coupon nests its transfer record (with the buyer inside it),
 * its product counts and its package price. All nested types are static and Serializable, so a
 * whole ListBean can be Java-serialized. Absent keys leave null objects and zero counts.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 我的分红券列表
 */

public class DividendAllListEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * getPaging() is null when "paging" is missing, and totalPages is 0 when only its key is
         * missing.
         */
        private PagingBean paging;

        public List<ListBean> getList() {
            return list;
        }

        public PagingBean getPaging() {
            return paging;
        }

        public static class PagingBean implements Serializable {

            private int totalPages;

            public int getTotalPages() {
                return totalPages;
            }
        }

        public static class ListBean implements Serializable {

            private int id;
            private String cashing_status;
            /**
             * Prices are Strings: Gson stores a JSON number or string as text in the server's
             * formatting. A value such as "0.00" is therefore checked against
             * Constants.PRICE_NULL, which treats it as absent, rather than compared as a number.
             */
            private String transfer_rice_price;
            private TransferBean transfer;
            private ProductBean product;
            /**
             * package is a Java keyword, so the field is named packageX and this annotation maps
             * the JSON key "package" to it. Without the annotation, Gson would look for "packageX"
             * and leave the field null.
             */
            @SerializedName("package")
            private PackageBean packageX;
            private String sn;

            public int getId() {
                return id;
            }

            public String getCashing_status() {
                return cashing_status;
            }

            public String getTransfer_rice_price() {
                return transfer_rice_price;
            }

            public TransferBean getTransfer() {
                return transfer;
            }

            public ProductBean getProduct() {
                return product;
            }

            public PackageBean getPackageX() {
                return packageX;
            }

            public String getSn() {
                return sn;
            }

            public static class TransferBean implements Serializable {

                /**
                 * Unlike DividendEntity.TransferListBean, the time and the buyer live inside this
                 * nested transfer object, not on the list item.
                 */
                private String create_time;
                private BuyerBean buyer;

                public String getCreate_time() {
                    return create_time;
                }

                public BuyerBean getBuyer() {
                    return buyer;
                }
            }

            public static class BuyerBean implements Serializable {

                private String user_headimg;
                private String user_name;

                public String getUser_headimg() {
                    return user_headimg;
                }

                public String getUser_name() {
                    return user_name;
                }
            }

            public static class ProductBean implements Serializable {

                private String income_rice;
                /**
                 * Counts default to 0. Deriving a sold share such as 30 * 100 / 120 = 25 needs a
                 * guard for issue_quantity 0, because integer division by zero throws
                 * ArithmeticException.
                 */
                private int sold_quantity;
                private int issue_quantity;
                private int sold_vip_package_quantity;
                private int vip_package_quantity;

                public String getIncome_rice() {
                    return income_rice;
                }

                public int getSold_quantity() {
                    return sold_quantity;
                }

                public int getIssue_quantity() {
                    return issue_quantity;
                }

                public int getSold_vip_package_quantity() {
                    return sold_vip_package_quantity;
                }

                public int getVip_package_quantity() {
                    return vip_package_quantity;
                }
            }

            public static class PackageBean implements Serializable {

                private String millet_price;
                private String name;

                public String getMillet_price() {
                    return millet_price;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
