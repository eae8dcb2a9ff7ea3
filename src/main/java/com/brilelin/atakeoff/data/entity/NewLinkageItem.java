package com.brilelin.atakeoff.data.entity;

/**
 * @describe 联动选项
 */

public interface NewLinkageItem extends NewWheelItem {

    /**
     * 获取ID
     *
     * @return id
     */
    Object getId();
}
