/*
 * Describes the drag-scrollable multi-image modules of the home page; moduleList sits directly on
 * the bean, with no data wrapper as in the other beans here. Each ModuleListBean gives a module's
 * background image, its ratio and vertical offset, signId, markId and detailUrl, and its own list
 * of tiles. Tiles are ListBean objects, a sibling class rather than one nested in ModuleListBean.
 * They implement MultiItemEntity so a multi-type list adapter can hold them.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 首页多图拖拽模块
 */

public class HomePageModule extends BaseBean {

    private List<ModuleListBean> moduleList;

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public static class ModuleListBean implements Serializable {

        /**
         * With a ratio of 2.5, a 1000-pixel-wide background is 400 pixels tall; a missing value
         * stays 0.0f, and float division by it gives infinity rather than an exception.
         */
        private float bgImgRatio; //背景图宽高比
        private int offsetY;
        private String bgImgUrl;
        private int signId;
        private int markId;
        /**
         * signId, markId and detailUrl recur on each ListBean, so a module and every tile inside
         * it carry separate values for the same trio.
         */
        private String detailUrl;
        private String moduleName;
        private List<ListBean> list;

        public float getBgImgRatio() {
            return bgImgRatio;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public String getBgImgUrl() {
            return bgImgUrl;
        }

        public int getSignId() {
            return signId;
        }

        public int getMarkId() {
            return markId;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getModuleName() {
            return moduleName;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * Unlike ModuleListBean, this class has setters for the ids, status, activity type, tag text,
     * detailUrl and the three colours. It has none for goodsDetail, imgUrl, price or
     * originalPrice, which stay as filled in.
     */
    public static class ListBean implements MultiItemEntity, Serializable {

        private String tagText;
        private int signId;
        private int markId;
        private String detailUrl;
        private int goodsId;
        private int activityId;
        private int goodsStatus;
        private int activityType;
        private String goodsDetail;
        private String imgUrl;
        private String price;
        private String originalPrice;
        /**
         * Colours are kept as strings, not parsed ints, and each of the three can be overwritten
         * through its setter.
         */
        private String priceColor;
        private String originalPriceColor;
        private String bgPriceColor;

        public String getTagText() {
            return tagText;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }

        public int getSignId() {
            return signId;
        }

        public void setSignId(int signId) {
            this.signId = signId;
        }

        public int getMarkId() {
            return markId;
        }

        public void setMarkId(int markId) {
            this.markId = markId;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        public void setGoodsStatus(int goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getGoodsDetail() {
            return goodsDetail;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPriceColor() {
            return priceColor;
        }

        public void setPriceColor(String priceColor) {
            this.priceColor = priceColor;
        }

        public String getOriginalPriceColor() {
            return originalPriceColor;
        }

        public void setOriginalPriceColor(String originalPriceColor) {
            this.originalPriceColor = originalPriceColor;
        }

        public String getBgPriceColor() {
            return bgPriceColor;
        }

        public void setBgPriceColor(String bgPriceColor) {
            this.bgPriceColor = bgPriceColor;
        }

        /**
         * 适配器按位置区分商品格与末尾的“更多”格（HomePageMultipleDragAdapter.getDefItemViewType）
         */
        @Override
        public int getItemType() {
            // Every tile reports 1 whatever its fields hold, so the item type never varies between
            // tiles.
            return 1;
        }
    }
}
