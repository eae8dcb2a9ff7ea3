/*
 * Holds one page of a follower list: DataBean pairs the rows in list with a PagingBean whose
 * totalPages gives the page count. Every field is private and has only a getter, so nothing in
 * these classes changes a value once it is filled in.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 我的粉丝
 */

public class FansEntity extends BaseBean {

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

            /**
             * The value is an int, so it tops out at 2,147,483,647 seconds, and converting it to
             * milliseconds needs long arithmetic: 1,600,000,000 × 1000 only fits as 1,600,000,000
             * × 1000L.
             */
            private int reg_time; //注册时间（秒）
            private String nick_name;
            private int fansNum;
            private String level_name;
            private String user_headimg;

            public int getReg_time() {
                return reg_time;
            }

            public String getNick_name() {
                return nick_name;
            }

            public int getFansNum() {
                return fansNum;
            }

            public String getLevel_name() {
                return level_name;
            }

            public String getUser_headimg() {
                return user_headimg;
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
