/*
 * Models the member profile answer: data bundles a real-name state string, member_info, an
 * unlockable flag, a contract level, a grouped navigation menu, account balances and a member
 * image. Unlike the other nested types, MemberInfoBean has setters for session, uid, resurl,
 * appId, isLogin and its own int nameAccept, so one object can also hold login state;
 * LoginActivity takes it from MemberHelper, sets login to true and writes it back with
 * setMemberInfo. Two nameAccept fields exist at different levels with different types, a string on
 * DataBean and an int on MemberInfoBean.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 用户信息（我的 / 个人资料）
 */

public class UserEntity extends BaseBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Compared by text; MemberInfoBean.nameAccept is a separate int and no code here keeps the
         * two in step.
         */
        private String nameAccept; //实名状态 valid / invalid / unverified
        private MemberInfoBean member_info;
        /**
         * Primitive boolean, so an absent field reads false.
         */
        private boolean unlockable;
        private ContractBean contract;
        /**
         * Menu groups; each NavListBean holds a group name and an ItemListBean list, giving a
         * two-level menu.
         */
        private List<NavListBean> navList;
        /**
         * Same four balance fields as WalletEntity's AccountSumBean, but a distinct type, so
         * values cannot move between the two without copying.
         */
        private AccountSumBean accountSum;
        private String member_img;

        public String getNameAccept() {
            return nameAccept;
        }

        public MemberInfoBean getMember_info() {
            return member_info;
        }

        public boolean isUnlockable() {
            return unlockable;
        }

        public ContractBean getContract() {
            return contract;
        }

        public List<NavListBean> getNavList() {
            return navList;
        }

        public AccountSumBean getAccountSum() {
            return accountSum;
        }

        public String getMember_img() {
            return member_img;
        }

        /**
         * Mixes profile fields from the answer with login fields kept locally; only the latter
         * have setters, so callers read this object, change it and store it back rather than build
         * a new one.
         */
        public static class MemberInfoBean implements Serializable {

            private UserInfoBean user_info;
            private int member_level;
            private String member_name;
            private String level_name;
            private String reference;
            /**
             * The login fields from here down are changed in place; LoginActivity sets isLogin on
             * the instance from MemberHelper and only then calls setMemberInfo, and a change made
             * without that write-back stays on the local instance.
             */
            private String session; //以下为本地保存的登录信息
            private int uid;
            private String resurl;
            private String appId;
            /**
             * Named isLogin, so the accessors are isLogin() and setLogin(boolean), not setIsLogin.
             */
            private boolean isLogin;
            /**
             * Primitive int, so a member that never had it set reads 0.
             */
            private int nameAccept; //0 未实名 1 已实名 2 实名错误

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public int getMember_level() {
                return member_level;
            }

            public String getMember_name() {
                return member_name;
            }

            public String getLevel_name() {
                return level_name;
            }

            public String getReference() {
                return reference;
            }

            public String getSession() {
                return session;
            }

            public void setSession(String session) {
                this.session = session;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getResurl() {
                return resurl;
            }

            public void setResurl(String resurl) {
                this.resurl = resurl;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public boolean isLogin() {
                return isLogin;
            }

            public void setLogin(boolean login) {
                isLogin = login;
            }

            public int getNameAccept() {
                return nameAccept;
            }

            public void setNameAccept(int nameAccept) {
                this.nameAccept = nameAccept;
            }

            /**
             * Profile details one level deeper, read-only through getters.
             */
            public static class UserInfoBean implements Serializable {

                private String nick_name;
                private String user_name;
                private String user_headimg;
                private String real_name;
                private int sex; //0 保密 1 男 2 女

                public String getNick_name() {
                    return nick_name;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getUser_headimg() {
                    return user_headimg;
                }

                public String getReal_name() {
                    return real_name;
                }

                public int getSex() {
                    return sex;
                }
            }
        }

        /**
         * Contract level as an id plus a display name.
         */
        public static class ContractBean implements Serializable {

            private int level_id;
            private String level_name;

            public int getLevel_id() {
                return level_id;
            }

            public String getLevel_name() {
                return level_name;
            }
        }

        /**
         * Locked and spendable amounts are kept apart and as strings; any total or comparison
         * needs parsing by the caller.
         */
        public static class AccountSumBean implements Serializable {

            private String rice_locked;
            private String millet_locked;
            private String millet;
            private String rice;

            public String getRice_locked() {
                return rice_locked;
            }

            public String getMillet_locked() {
                return millet_locked;
            }

            public String getMillet() {
                return millet;
            }

            public String getRice() {
                return rice;
            }
        }

        public static class NavListBean implements Serializable {

            private String groupName;
            private List<ItemListBean> itemList;

            public String getGroupName() {
                return groupName;
            }

            public List<ItemListBean> getItemList() {
                return itemList;
            }

            /**
             * One menu entry: a jump type id and jump number, a url, a title, an icon and a
             * pending_count; the int fields read 0 when absent.
             */
            public static class ItemListBean implements Serializable {

                private int app_jump_type_id;
                private int app_jump_number;
                private String nav_url;
                private String nav_title;
                private String icon_url;
                /**
                 * Int count, 0 when the answer omits it.
                 */
                private int pending_count;

                public int getApp_jump_type_id() {
                    return app_jump_type_id;
                }

                public int getApp_jump_number() {
                    return app_jump_number;
                }

                public String getNav_url() {
                    return nav_url;
                }

                public String getNav_title() {
                    return nav_title;
                }

                public String getIcon_url() {
                    return icon_url;
                }

                public int getPending_count() {
                    return pending_count;
                }
            }
        }
    }
}
