package com.brilelin.atakeoff.data.entity;

/**
 * @describe 分享实体
 */

public class ShareInfoEntity {
}
