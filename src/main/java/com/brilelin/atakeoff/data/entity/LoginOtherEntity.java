/*
 * Carries a third-party login result: profile text (sex, nickName, avatar, otherInfo), the login
 * source as the int action plus actionName, and an int gender. sex and gender are stored
 * separately, and no method derives one from the other.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

/**
 * @describe 三方登陆实体
 */

public class LoginOtherEntity extends BaseBean {

    private String sex;
    private String nickName;
    private String avatar;
    private String actionName;
    /** 第三方登录图标
     * 0:微信
     * 1:QQ
     * 2:微博
     * 3:支付宝
     * 4:钉钉
     * 5:Facebook
     */
    private int action;
    /** 返回参数
     * 1.微信  6
     * 2.QQ    5
     * 3.微博    1
     * 4.支付宝  2
     */
    private int gender;
    private String otherInfo;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    @Override
    public String toString() {

        // Joins the inherited uid with sex, nickName, avatar and otherInfo using ';;' separators.
        // action, actionName and gender are left out, so logins from two different sources with
        // the same profile print the same text.
        return "uid=="+uid+";;;"+
                "sex=="+sex+
                ";;nickName=="+nickName+";;avatar=="+avatar+";;otherInfo=="+otherInfo;
    }
}
