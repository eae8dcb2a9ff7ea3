/*
 * Models the wallet answer: data carries a real-name verification string, whether a bank account
 * is bound, and an AccountSumBean with locked and available rice and millet amounts as strings.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;

/**
 * @describe 我的钱包
 */

public class WalletEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String realNameVerify;
        /**
         * Primitive boolean, so an absent field reads false, the same as no bank account.
         */
        private boolean hasBankAccount;
        private AccountSumBean accountSum;

        public String getRealNameVerify() {
            return realNameVerify;
        }

        public boolean isHasBankAccount() {
            return hasBankAccount;
        }

        public AccountSumBean getAccountSum() {
            return accountSum;
        }

        /**
         * Same fields as UserEntity's AccountSumBean, yet its own type, so the two cannot be
         * assigned to each other.
         */
        public static class AccountSumBean implements Serializable {

            private String rice_locked;
            private String millet_locked;
            private String millet;
            private String rice;

            public String getRice_locked() {
                return rice_locked;
            }

            public String getMillet_locked() {
                return millet_locked;
            }

            public String getMillet() {
                return millet;
            }

            public String getRice() {
                return rice;
            }
        }
    }
}
