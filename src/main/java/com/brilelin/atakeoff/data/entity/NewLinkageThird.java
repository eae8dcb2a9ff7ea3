package com.brilelin.atakeoff.data.entity;

/**
 * @describe 三级列表联动
 */

public interface NewLinkageThird extends NewLinkageItem {
}
