/*
 * Carries a version-update answer: data gives the version string, download url, summary text, an
 * int force flag and a background image path, all read-only through getters.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;

/**
 * @describe 版本更新
 */

public class UpgradeEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String version;
        private String url;
        private String summary;
        private int force; //1 强制更新
        private String bgimage;

        /**
         * Returned as plain text; nothing here compares it with the installed version.
         */
        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getSummary() {
            return summary;
        }

        /**
         * Primitive int, so it reads 0 when the answer lacked the field.
         */
        public int getForce() {
            return force;
        }

        public String getBgimage() {
            return bgimage;
        }
    }
}
