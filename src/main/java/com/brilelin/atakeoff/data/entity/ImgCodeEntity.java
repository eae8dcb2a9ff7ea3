/*
 * Delivers a graphic verification code as a key and an image URL held together in one DataBean, so
 * a key and the URL beside it come from the same response.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;

/**
 * @describe 图形验证码
 */

public class ImgCodeEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String imgCodeKey;
        private String imgCodeUrl;

        public String getImgCodeKey() {
            return imgCodeKey;
        }

        public String getImgCodeUrl() {
            return imgCodeUrl;
        }
    }
}
