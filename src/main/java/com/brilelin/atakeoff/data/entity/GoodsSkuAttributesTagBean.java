/*
 * Carries one product specification attribute name, exposed read-only through a single getter.
 */
package com.brilelin.atakeoff.data.entity;

import java.io.Serializable;

/**
 * @describe 商品规格属性标签
 */

public class GoodsSkuAttributesTagBean implements Serializable {

    private String attrName;

    public String getAttrName() {
        return attrName;
    }
}
