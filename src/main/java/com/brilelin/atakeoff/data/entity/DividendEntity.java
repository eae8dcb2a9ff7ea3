/*
 * Gson target for a response with three parts side by side: the account balance, the batches on
 * sale in data.list, and a paged transfer list in transferList with its page count in
 * transferPaging. Each part has its own nested classes, so a type here and a same-named type in
 * DividendAllListEntity are distinct and not interchangeable. Absent keys leave null objects and
 * zero ints.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 分红券（在售批次 / 转让列表）
 */

public class DividendEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private AccountBean account;
        private List<ListBean> list;
        /**
         * These two keys are camelCase in the JSON, unlike the snake_case fields elsewhere. Gson
         * matches names exactly, so a key "transfer_list" would leave this field null.
         */
        private List<TransferListBean> transferList;
        private TransferPagingBean transferPaging;

        public AccountBean getAccount() {
            return account;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<TransferListBean> getTransferList() {
            return transferList;
        }

        public TransferPagingBean getTransferPaging() {
            return transferPaging;
        }

        public static class AccountBean implements Serializable {

            /**
             * The balance is a String, kept as the server formats it, while both coupon counts are
             * ints that default to 0.
             */
            private String millet;
            private int unfinished_dividend_coupon;
            private int dividend_coupon;

            public String getMillet() {
                return millet;
            }

            public int getUnfinished_dividend_coupon() {
                return unfinished_dividend_coupon;
            }

            public int getDividend_coupon() {
                return dividend_coupon;
            }
        }

        public static class TransferPagingBean implements Serializable {

            private int totalPages;

            public int getTotalPages() {
                return totalPages;
            }
        }

        public static class ListBean implements Serializable {

            private int id;
            private int batch_number;
            private int sold_quantity;
            private int issue_quantity;
            /**
             * Maps the JSON key "package", a Java keyword, to packageX; without this annotation
             * the field stays null.
             */
            @SerializedName("package")
            private PackageBean packageX;

            public int getId() {
                return id;
            }

            public int getBatch_number() {
                return batch_number;
            }

            public int getSold_quantity() {
                return sold_quantity;
            }

            public int getIssue_quantity() {
                return issue_quantity;
            }

            public PackageBean getPackageX() {
                return packageX;
            }

            /**
             * The full package of a batch on sale. Transfer items use the smaller PackageBeanX, so
             * the same JSON object parsed there keeps only the name.
             */
            public static class PackageBean implements Serializable {

                private String name;
                private String millet_price;
                private String income_rice;
                private String income_multiple;
                /**
                 * Passed through Constants.getImageUrl, a relative value is joined to the resource
                 * base, a value with a scheme is kept, and null or "null" gives "".
                 */
                private String bg_image;

                public String getName() {
                    return name;
                }

                public String getMillet_price() {
                    return millet_price;
                }

                public String getIncome_rice() {
                    return income_rice;
                }

                public String getIncome_multiple() {
                    return income_multiple;
                }

                public String getBg_image() {
                    return bg_image;
                }
            }
        }

        public static class TransferListBean implements Serializable {

            private int id;
            private String sn;
            /**
             * Here create_time and buyer sit directly on the transfer item, whereas
             * DividendAllListEntity nests them in a transfer object.
             */
            private String create_time;
            private String transfer_rice_price;
            private BuyerBean buyer;
            private ProductBean product;
            @SerializedName("package")
            private PackageBeanX packageX;

            public int getId() {
                return id;
            }

            public String getSn() {
                return sn;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTransfer_rice_price() {
                return transfer_rice_price;
            }

            public BuyerBean getBuyer() {
                return buyer;
            }

            public ProductBean getProduct() {
                return product;
            }

            public PackageBeanX getPackageX() {
                return packageX;
            }

            public static class BuyerBean implements Serializable {

                private String user_name;
                private String user_headimg;

                public String getUser_name() {
                    return user_name;
                }

                public String getUser_headimg() {
                    return user_headimg;
                }
            }

            /**
             * Carries millet_price as well as the counts, which DividendAllListEntity's
             * ProductBean lacks. Gson skips keys with no matching field, so extra server fields do
             * no harm.
             */
            public static class ProductBean implements Serializable {

                private String millet_price;
                private String income_rice;
                /**
                 * Counts are 0 when absent. A sold ratio derived from them, e.g. 45 of 90 giving
                 * 50 percent, needs issue_quantity checked for 0 first to avoid an
                 * ArithmeticException in int division.
                 */
                private int sold_quantity;
                private int issue_quantity;
                private int sold_vip_package_quantity;
                private int vip_package_quantity;

                public String getMillet_price() {
                    return millet_price;
                }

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

            /**
             * Holds only the name, so any other package keys in a transfer item are dropped while
             * parsing. Reading a price or an image here needs new fields named exactly like the
             * JSON keys.
             */
            public static class PackageBeanX implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
