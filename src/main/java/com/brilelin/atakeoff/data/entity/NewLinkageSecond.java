package com.brilelin.atakeoff.data.entity;

import java.util.List;

/**
 * @describe 二级列表联动
 */

public interface NewLinkageSecond<Trd> extends NewLinkageItem {

    /**
     * 获取三级列表
     */
    List<Trd> getThirds();
}
