package com.brilelin.atakeoff.data.entity;

import java.util.List;

/**
 * @describe 一级列表联动
 */

public interface NewLinkageFirst<Snd> extends NewLinkageItem {

    /**
     * 获取二级列表
     *
     * @return 二级列表
     */
    List<Snd> getSeconds();

}
