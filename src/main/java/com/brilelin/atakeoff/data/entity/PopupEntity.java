/*
 * Describes the home-page popup ad as a background image and a URL, both strings read through
 * getters with no setters.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;

/**
 * @describe 首页弹窗广告
 */

public class PopupEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String bg_image;
        private String adv_url;

        public String getBg_image() {
            return bg_image;
        }

        public String getAdv_url() {
            return adv_url;
        }
    }
}
