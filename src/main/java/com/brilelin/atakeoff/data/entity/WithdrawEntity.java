/*
 * Holds a withdrawal response. WithdrawEntity adds a message and a DataBean to what BaseBean
 * supplies. DataBean holds account text, limits and fees as Strings, timing values as ints, cash
 * as an untyped Object, and two lists of AccountListBean records. The single Gson annotation maps
 * the JSON key uid onto the field uidX. Methods only store and return values.
 */
package com.brilelin.atakeoff.data.entity;

import com.google.gson.annotations.SerializedName;
import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps message and data in their own fields. Both stay null until set, so callers check them
 * before use.
 */
public class WithdrawEntity extends BaseBean {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Settings and saved accounts for a withdrawal. String fields keep values exactly as given, so
     * any arithmetic on limits or fees needs parsing by the reader.
     */
    public static class DataBean implements Serializable {

        private String account;
        /**
         * Declared as Object, so its runtime type depends on what was stored. With Gson's default
         * settings, a JSON number 12.5 becomes a Double 12.5, a JSON string "12.50" stays a
         * String, and a JSON object becomes a Map. Readers must check the type before casting.
         */
        private Object cash;
        private String cash_min;
        private String poundage;
        private int is_use;
        /**
         * An int holding whole numbers up to 2147483647. With Gson, a JSON value above that or
         * with a fractional part fails to parse into this field; next_withdraw_time is held the
         * same way.
         */
        private int last_withdraw_time;
        private int next_withdraw_time;


        private String style;
        private String title;
        private String platform_shopname;
        private List<AccountListBean> account_list;
        private int shop_id;
        private int custom_template_is_enable;
        /**
         * A second list with the same element type as account_list. The two are set separately,
         * and nothing here keeps one a subset of the other or removes duplicates.
         */
        private List<AccountListBean> account__all_list;
        private String charge_fee_rate;
        private String withdraw_message;

        public List<AccountListBean> getAccount__all_list() {
            return account__all_list;
        }

        public void setAccount__all_list(List<AccountListBean> account__all_list) {
            this.account__all_list = account__all_list;
        }

        public int getCustom_template_is_enable() {
            return custom_template_is_enable;
        }

        public void setCustom_template_is_enable(int custom_template_is_enable) {
            this.custom_template_is_enable = custom_template_is_enable;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlatform_shopname() {
            return platform_shopname;
        }

        public void setPlatform_shopname(String platform_shopname) {
            this.platform_shopname = platform_shopname;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public Object getCash() {
            return cash;
        }

        public void setCash(Object cash) {
            this.cash = cash;
        }

        public String getCash_min() {
            return cash_min;
        }

        public void setCash_min(String cash_min) {
            this.cash_min = cash_min;
        }

        public String getPoundage() {
            return poundage;
        }

        public void setPoundage(String poundage) {
            this.poundage = poundage;
        }

        public String getWithdraw_message() {
            return withdraw_message;
        }

        public void setWithdraw_message(String withdraw_message) {
            this.withdraw_message = withdraw_message;
        }

        public int getIs_use() {
            return is_use;
        }

        public void setIs_use(int is_use) {
            this.is_use = is_use;
        }

        public String getCharge_fee_rate() {
            return charge_fee_rate;
        }

        public void setCharge_fee_rate(String charge_fee_rate) {
            this.charge_fee_rate = charge_fee_rate;
        }

        public int getLast_withdraw_time() {
            return last_withdraw_time;
        }

        public void setLast_withdraw_time(int last_withdraw_time) {
            this.last_withdraw_time = last_withdraw_time;
        }

        public int getNext_withdraw_time() {
            return next_withdraw_time;
        }

        public void setNext_withdraw_time(int next_withdraw_time) {
            this.next_withdraw_time = next_withdraw_time;
        }

        public List<AccountListBean> getAccount_list() {
            return account_list;
        }

        public void setAccount_list(List<AccountListBean> account_list) {
            this.account_list = account_list;
        }


        /**
         * One saved withdrawal account. Both lists on DataBean hold this type, so one record class
         * serves both.
         */
        public static class AccountListBean implements Serializable {

            private int id;
            private String bank_type;
            private String branch_bank_name;
            private String realname;
            /**
             * Held as text, so leading zeros survive. Stored as a number, "0012" would become 12.
             */
            private String account_number;
            private String mobile;
            private int is_default;
            /**
             * An int like the withdraw times, with the same upper bound of 2147483647.
             */
            private int create_date;
            private int modify_date;
            /**
             * Gson reads and writes this field under the key uid instead of uidX. Renaming the
             * Java field leaves the JSON key unchanged, while editing the annotation value changes
             * which key is read.
             */
            @SerializedName("uid")
            private int uidX;
            private String bank_name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUidX() {
                return uidX;
            }

            public void setUidX(int uidX) {
                this.uidX = uidX;
            }

            public String getBank_type() {
                return bank_type;
            }

            public void setBank_type(String bank_type) {
                this.bank_type = bank_type;
            }

            public String getBranch_bank_name() {
                return branch_bank_name;
            }

            public void setBranch_bank_name(String branch_bank_name) {
                this.branch_bank_name = branch_bank_name;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getAccount_number() {
                return account_number;
            }

            public void setAccount_number(String account_number) {
                this.account_number = account_number;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            public int getCreate_date() {
                return create_date;
            }

            public void setCreate_date(int create_date) {
                this.create_date = create_date;
            }

            public int getModify_date() {
                return modify_date;
            }

            public void setModify_date(int modify_date) {
                this.modify_date = modify_date;
            }

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }
        }
    }
}
