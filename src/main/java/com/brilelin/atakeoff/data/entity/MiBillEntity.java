/*
 * Holds one page of bill flow records: DataBean pairs the rows with a PagingBean total page count.
 * Each row gives an id, an account type, text, a creation time string, a sign code and the amount
 * as a string. Only getters exist.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 米账单流水
 */

public class MiBillEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        private PagingBean paging;

        public List<ListBean> getList() {
            return list;
        }

        public PagingBean getPaging() {
            return paging;
        }

        public static class ListBean implements Serializable {

            private int id;
            private int account_type;
            private String text;
            private String create_time;
            /**
             * A row whose sign is missing reads 0, which is neither of the two codes.
             */
            private int sign; //1 收入 2 支出
            /**
             * The amount is a string, so sorting or summing rows needs parsing first.
             */
            private String number;

            public int getId() {
                return id;
            }

            public int getAccount_type() {
                return account_type;
            }

            public String getText() {
                return text;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getSign() {
                return sign;
            }

            public String getNumber() {
                return number;
            }
        }

        public static class PagingBean implements Serializable {

            private int totalPages;

            public int getTotalPages() {
                return totalPages;
            }
        }
    }
}
