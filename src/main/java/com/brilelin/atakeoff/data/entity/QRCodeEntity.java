/*
 * Delivers the material for customer-acquisition QR codes: a QRPath string, a list of image
 * entries and a UserBean holding a user name. Each ListBean starts with only its image from the
 * response. qriImage, userName and qrUri have setters so screens can attach a QR image, a name and
 * a Uri to it later.
 */
package com.brilelin.atakeoff.data.entity;

import android.net.Uri;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 拓客二维码
 */

public class QRCodeEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String QRPath;
        private List<ListBean> list;
        private UserBean user;

        public String getQRPath() {
            return QRPath;
        }

        public List<ListBean> getList() {
            return list;
        }

        public UserBean getUser() {
            return user;
        }

        public static class ListBean implements Serializable {

            private String image;
            private String qriImage; //以下为本地状态
            private String userName;
            /**
             * Only qrUri is transient: Java serialization keeps qriImage and userName but drops
             * the Uri, which comes back null.
             */
            private transient Uri qrUri;

            public String getImage() {
                return image;
            }

            public String getQriImage() {
                return qriImage;
            }

            public void setQriImage(String qriImage) {
                this.qriImage = qriImage;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public Uri getQrUri() {
                return qrUri;
            }

            public void setQrUri(Uri qrUri) {
                this.qrUri = qrUri;
            }
        }

        public static class UserBean implements Serializable {

            private String user_name;

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
