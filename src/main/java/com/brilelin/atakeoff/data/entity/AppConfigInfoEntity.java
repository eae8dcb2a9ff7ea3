/*
 * Models the app configuration payload: an outer object holding one DataBean, which groups an
 * update notice, user and VIP grade lists, two lists of ReturnGoodsBean items and a
 * customer-service contact. Every class here extends BaseBean and so carries its inherited
 * members; VipGradeBean's toString reads two of them. The beans are plain holders with no
 * cross-field logic, and none of them validates anything. Object and list fields stay null until
 * set, and the boolean flags isSelest and isSelect are left out of every toString.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.util.List;

/**
 * @describe 应用配置信息实例
 */

public class AppConfigInfoEntity extends BaseBean {

    /**
     * Null until setData is called; toString then prints data=null, and callers must check it
     * before reaching nested sections.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AppConfigInfoEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * Groups the configuration sections. Every field starts null and is replaced, not merged, by
     * its setter.
     */
    public static class DataBean extends BaseBean {

        /**
         * Null when the section was never set, so getAppUpdate().getForceUpdate() on such an
         * instance throws NullPointerException.
         */
        private AppUpdateBean appUpdate;
        private List<UserGradeBean> userGrade;
        private List<ReturnGoodsBean> returnGoods;
        /**
         * Typed with ReturnGoodsBean, the same element class as returnGoods, so both lists share
         * the title, titleId and isSelect shape.
         */
        private List<ReturnGoodsBean> reimburse;
        private List<VipGradeBean> vipGrade;
        /**
         * Like appUpdate, null until set, so reading its phone needs a null check first.
         */
        private ServiceBean service;

        /**
         * These are the only accessors for returnGoods. They are spelled getRetuenGoods and
         * setRetuenGoods, so a search for getReturnGoods finds nothing.
         */
        public List<ReturnGoodsBean> getRetuenGoods() {
            return returnGoods;
        }

        public void setRetuenGoods(List<ReturnGoodsBean> retuenGoods) {
            this.returnGoods = retuenGoods;
        }

        public List<ReturnGoodsBean> getReimburse() {
            return reimburse;
        }

        public void setReimburse(List<ReturnGoodsBean> reimburse) {
            this.reimburse = reimburse;
        }



        public List<VipGradeBean> getVipGrade() {
            return vipGrade;
        }

        public void setVipGrade(List<VipGradeBean> vipGrade) {
            this.vipGrade = vipGrade;
        }


        public ServiceBean getService() {
            return service;
        }

        public void setService(ServiceBean service) {
            this.service = service;
        }

        public AppUpdateBean getAppUpdate() {
            return appUpdate;
        }

        public void setAppUpdate(AppUpdateBean appUpdate) {
            this.appUpdate = appUpdate;
        }

        public List<UserGradeBean> getUserGrade() {
            return userGrade;
        }

        public void setUserGrade(List<UserGradeBean> userGrade) {
            this.userGrade = userGrade;
        }

        /**
         * Prints service, appUpdate and userGrade only; returnGoods, reimburse and vipGrade never
         * appear in the text.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "service=" + service +
                    ", appUpdate=" + appUpdate +
                    ", userGrade=" + userGrade +
                    '}';
        }

        /**
         * Update notice. Its strings default to "" rather than null, so their getters return empty
         * text when nothing was set, unless a setter was handed null.
         */
        public static class AppUpdateBean extends BaseBean {

            private int id;
            private String name="";
            private String currVersion="";
            private String newVersion="";
            private String updateLog="";
            private String updateUrl="";
            /**
             * The default 0 matches neither documented value 1 or 2, so a check for == 1 treats an
             * unset value as not forced.
             */
            private int forceUpdate=0; //是否强制更新  1 更新  2 不更新
            private int cityVersion=0;
            private int showSocialLogin=0;
            private int showAppUpdate=0;
            /**
             * The default 1 is the ordinary type, so an update type that was never set reads as an
             * ordinary update.
             */
            private int updateType =1;  //更新类型  1 普通 2 大更新
            private String backgroundImg = "";

            /**
             * Leaves out cityVersion, updateType and backgroundImg, so two notices differing only
             * in those fields print the same.
             */
            @Override
            public String toString() {
                return "AppUpdateBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", currVersion='" + currVersion + '\'' +
                        ", newVersion='" + newVersion + '\'' +
                        ", updateLog='" + updateLog + '\'' +
                        ", updateUrl='" + updateUrl + '\'' +
                        ", forceUpdate=" + forceUpdate +
                        ", showSocialLogin=" + showSocialLogin +
                        ", showAppUpdate=" + showAppUpdate +
                        '}';
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCurrVersion() {
                return currVersion;
            }

            public void setCurrVersion(String currVersion) {
                this.currVersion = currVersion;
            }

            public int getCityVersion() {
                return cityVersion;
            }

            public void setCityVersion(int city_version) {
                this.cityVersion = city_version;
            }

            public int getUpdateType() {
                return updateType;
            }

            public void setUpdateType(int update_type) {
                this.updateType = update_type;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String background_img) {
                this.backgroundImg = background_img;
            }

            public String getNewVersion() {
                return newVersion;
            }

            public void setNewVersion(String newVersion) {
                this.newVersion = newVersion;
            }

            public String getUpdateLog() {
                return updateLog;
            }

            public void setUpdateLog(String updateLog) {
                this.updateLog = updateLog;
            }

            public String getUpdateUrl() {
                return updateUrl;
            }

            public void setUpdateUrl(String updateUrl) {
                this.updateUrl = updateUrl;
            }

            public int getForceUpdate() {
                return forceUpdate;
            }

            public void setForceUpdate(int forceUpdate) {
                this.forceUpdate = forceUpdate;
            }

            public int getShowSocialLogin() {
                return showSocialLogin;
            }

            public void setShowSocialLogin(int showSocialLogin) {
                this.showSocialLogin = showSocialLogin;
            }

            public int getShowAppUpdate() {
                return showAppUpdate;
            }

            public void setShowAppUpdate(int showAppUpdate) {
                this.showAppUpdate = showAppUpdate;
            }
        }

        /**
         * User grade list item; title and desc stay null until set, and gradeId defaults to 0.
         */
        public static class UserGradeBean extends BaseBean {

            private String title;
            private int gradeId;
            private String desc;
            /**
             * Defaults to false and is not included in toString, so it never shows up in logged
             * output.
             */
            private boolean isSelest;

            @Override
            public String toString() {
                return "UserGradeBean{" +
                        "title='" + title + '\'' +
                        ", gradeId=" + gradeId +
                        ", desc='" + desc + '\'' +
                        '}';
            }

            public boolean isSelest() {
                return isSelest;
            }

            public void setSelest(boolean selest) {
                isSelest = selest;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getGradeId() {
                return gradeId;
            }

            public void setGradeId(int gradeId) {
                this.gradeId = gradeId;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }


        /**
         * Shared element shape for the returnGoods and reimburse lists. Its toString labels it
         * RetuenGoodsBean instead of the class name.
         */
        public static class ReturnGoodsBean extends BaseBean {

            private String title;
            private int titleId;
            /**
             * Defaults to false and is left out of toString.
             */
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            @Override
            public String toString() {
                return "RetuenGoodsBean{" +
                        "title='" + title + '\'' +
                        ", titleId=" + titleId +
                        '}';
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTitleId() {
                return titleId;
            }

            public void setTitleId(int titleId) {
                this.titleId = titleId;
            }
        }

        /**
         * Adds nothing to ReturnGoodsBean. The reimburse list in DataBean is declared with
         * ReturnGoodsBean, not with this type.
         */
        public static class ReimburseBean extends ReturnGoodsBean {
        }

        /**
         * VIP grade item; vipPrice is kept as text, so any comparison or arithmetic on it needs
         * the caller to parse it first.
         */
        public static class VipGradeBean extends BaseBean {
            private String title;
            private String vipPrice;
            private int vipId;
            private boolean isSelest;

            /**
             * Unlike the sibling beans, this also prints code and getMsg() inherited from
             * BaseBean; isSelest is omitted.
             */
            @Override
            public String toString() {
                return "VipGradeBean{" +
                        "code=" + code +
                        ", msg='" + getMsg() + '\'' +
                        ", title='" + title + '\'' +
                        ", vipPrice='" + vipPrice + '\'' +
                        ", vipId=" + vipId +
                        '}';
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVipPrice() {
                return vipPrice;
            }

            public void setVipPrice(String vipPrice) {
                this.vipPrice = vipPrice;
            }

            public int getVipId() {
                return vipId;
            }

            public void setVipId(int vipId) {
                this.vipId = vipId;
            }

            public boolean isSelest() {
                return isSelest;
            }

            public void setSelest(boolean selest) {
                isSelest = selest;
            }
        }

        /**
         * Customer-service contact; serviceId defaults to 0, and the strings are null until set.
         */
        public static class ServiceBean extends BaseBean {
            private String serviceName; //客服名称
            private int serviceId;    //客服id
            private String phone;    //客服电话

            @Override
            public String toString() {
                return "ServiceBean{" +
                        "serviceName='" + serviceName + '\'' +
                        ", serviceId=" + serviceId +
                        ", phone='" + phone + '\'' +
                        '}';
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public int getServiceId() {
                return serviceId;
            }

            public void setServiceId(int serviceId) {
                this.serviceId = serviceId;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
