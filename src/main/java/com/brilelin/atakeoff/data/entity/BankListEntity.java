/*
 * Gson target for the bank account list at data.account_list, plus a selection flag on each
 * account that the JSON does not normally carry.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 银行卡列表
 */

public class BankListEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<AccountListBean> account_list;

        public List<AccountListBean> getAccount_list() {
            return account_list;
        }

        public static class AccountListBean implements Serializable {

            private int id;
            private String branch_bank_name;
            private String account_number;
            /**
             * Not marked transient, so it is false after parsing unless the JSON has an "isSelect"
             * key. It is also written out by Gson toJson and by Java serialization.
             */
            private boolean isSelect; //本地选中状态

            public int getId() {
                return id;
            }

            public String getBranch_bank_name() {
                return branch_bank_name;
            }

            public String getAccount_number() {
                return account_number;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
