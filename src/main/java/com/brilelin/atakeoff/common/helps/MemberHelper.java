package com.brilelin.atakeoff.common.helps;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.data.entity.UserEntity;
import com.google.gson.Gson;

/**
 * The logged-in member (session, uid, resurl, app id, login flag, profile), cached in memory and
 * kept across restarts in SPUtils as JSON under "member_info".
 * getMemberInfo() returns the one shared instance; changing it takes effect at once, and
 * setMemberInfo() saves it. When a screen stores a different (fresh from the server) bean, the
 * stored login flag is carried over to it, so only the shared instance's setLogin(false) logs out.
 */
public class MemberHelper {

    private static final String SP_MEMBER_INFO = "member_info";
    /**
     * Sent as app_id while the member carries none.
     */
    public static final String DEFAULT_APP_ID = "YOUR_APP_ID";

    private static UserEntity.DataBean.MemberInfoBean memberInfo;

    /**
     * Never null: loads the saved member on first use, or starts an empty (logged-out) one.
     */
    public static synchronized UserEntity.DataBean.MemberInfoBean getMemberInfo() {
        if (memberInfo == null) {
            String json = SPUtils.getInstance().getString(SP_MEMBER_INFO, "");
            memberInfo = TextUtils.isEmpty(json) ? null : GsonUtils.jsonToBean(json, UserEntity.DataBean.MemberInfoBean.class);
            if (memberInfo == null) {
                memberInfo = new UserEntity.DataBean.MemberInfoBean();
            }
        }
        return memberInfo;
    }

    public static synchronized void setMemberInfo(UserEntity.DataBean.MemberInfoBean info) {
        if (info == null) {
            return;
        }
        UserEntity.DataBean.MemberInfoBean old = getMemberInfo();
        if (info != old && old.isLogin()) {
            info.setLogin(true);
        }
        memberInfo = info;
        SPUtils.getInstance().put(SP_MEMBER_INFO, new Gson().toJson(info));
    }

    public static boolean isLogin() {
        return getMemberInfo().isLogin();
    }

    /**
     * The session id from the last answer, or "" when there is none.
     */
    public static String getSession() {
        return clean(getMemberInfo().getSession());
    }

    public static String getUid() {
        return String.valueOf(getMemberInfo().getUid());
    }

    public static String getAppId() {
        String appId = clean(getMemberInfo().getAppId());
        return TextUtils.isEmpty(appId) ? DEFAULT_APP_ID : appId;
    }

    /**
     * The member's avatar path as the server sent it, or "".
     */
    public static String getHeadimg() {
        UserEntity.DataBean.MemberInfoBean.UserInfoBean userInfo = getMemberInfo().getUser_info();
        return userInfo == null ? "" : clean(userInfo.getUser_headimg());
    }

    public static String getResurl() {
        return clean(getMemberInfo().getResurl());
    }

    /**
     * null and the literal "null" (what "" + null gives) become "".
     */
    private static String clean(String s) {
        return s == null || "null".equals(s) ? "" : s;
    }
}
