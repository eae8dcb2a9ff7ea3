/*
 * Wraps a list whose ListBean entries declare no fields, so a filled response keeps only how many
 * entries there are, not any of their content.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 首页推荐（字段未被读取）
 */

public class HomeIndexBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

        }
    }
}
