/*
 * Describes the launch-screen ad: whether to show it, its image, a countdown length, and the
 * signId, markId and detailUrl attached to it.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;

/**
 * @describe 启动页广告
 */

public class LaunchInfo extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * An int that stays 0 when the field is missing, so a response without it reads as not
         * equal to 1.
         */
        private int isShow; //1 显示
        private String imgUrl;
        private int timeNum; //倒计时秒数
        private int signId;
        private int markId;
        private String detailUrl;

        public int getIsShow() {
            return isShow;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getTimeNum() {
            return timeNum;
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
    }
}
