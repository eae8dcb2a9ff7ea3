/*
 * Answer to an avatar upload: data.result holds the stored picture's address as a string, and
 * nothing here checks or rewrites it.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;

/**
 * @describe 上传头像
 */

public class UploadHeadEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String result; //图片地址

        public String getResult() {
            return result;
        }
    }
}
