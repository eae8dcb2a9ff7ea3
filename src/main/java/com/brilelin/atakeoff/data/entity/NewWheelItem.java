package com.brilelin.atakeoff.data.entity;

import java.io.Serializable;

/**
 * @describe 一级列表实体
 */

public interface NewWheelItem extends Serializable {
    /**
     * @return 名称
     */
    String getName();
}
