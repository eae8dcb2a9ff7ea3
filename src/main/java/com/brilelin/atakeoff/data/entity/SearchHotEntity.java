/*
 * Holds the hot-search answer: data carries a shop id and a searchHistory block whose
 * suggestKeywords list is the keyword list. Only getters exist, so every value comes from whatever
 * fills the private fields and cannot be changed through this type.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 热门搜索
 */

public class SearchHotEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int shop_id;
        private SearchHistoryBean searchHistory;

        public int getShop_id() {
            return shop_id;
        }

        public SearchHistoryBean getSearchHistory() {
            return searchHistory;
        }

        public static class SearchHistoryBean implements Serializable {

            private List<String> suggestKeywords;

            /**
             * Null unless the filled data contained the list, so callers should check before
             * iterating.
             */
            public List<String> getSuggestKeywords() {
                return suggestKeywords;
            }
        }
    }
}
