/*
 * Holds one goods tag's display data in two independent field sets: name, key and bgcolor, and
 * tagName, tagBgColor and tagTextColor. No method copies one set into the other.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

/**
 * @describe 商品标签
 */

public class GoodsTagsEntity extends BaseBean {
    private String name;
    private String key;
    private String bgcolor;
    private String tagName; //标签名称
    private String tagBgColor; //标签背景
    private String tagTextColor; //标签字体颜色

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Reads bgcolor; no field is named tagcolor. setTagcolor writes that same bgcolor field, so
     * this accessor pair is the only way in or out of it.
     */
    public String getTagcolor() {
        return bgcolor;
    }

    public void setTagcolor(String tagcolor) {
        this.bgcolor = tagcolor;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagBgColor() {
        return tagBgColor;
    }

    public String getTagTextColor() {
        return tagTextColor;
    }

    public void setTagTextColor(String tagTextColor) {
        this.tagTextColor = tagTextColor;
    }

    public void setTagBgColor(String tagBgColor) {
        this.tagBgColor = tagBgColor;
    }
}
