/*
 * Builds the absolute URL of each server endpoint by joining the shared HOST to a fixed path,
 * once, when the class is first initialized. The endpoint fields are computed in declaration order
 * from HOST. HOST comes from System.getProperty, so none of them is a compile-time constant, and
 * callers read them at run time instead of having them inlined. Constants.getImageUrl also falls
 * back to HOST as its resource base.
 */
package com.brilelin.atakeoff.constant;

/**
 * Every endpoint as an absolute URL (OkGo has no base URL). The host is a setting: the JVM system
 * property "atakeoff.api" (it must end in "/"), else the release host. Each endpoint is
 * HOST + "api/" + the constant name without "API_", lower-cased.
 */
public class Api {

    public static final String HOST = System.getProperty("atakeoff.api", H5.BASE_URL_RELEASE);

    /**
     * Sent as the apiVersion parameter and the Api-Version WebView header.
     */
    public static final String API_VERSION = "1.0";
    /**
     * Sent as the apiVersionLive parameter.
     */
    public static final String API_VERSION_LIVE = "1.0";

    /**
     * Captcha image URL; callers append the session id, then "/time/" and the current millis.
     */
    public static final String API_GET_IMAGE_CODE = HOST + "api/get_image_code/";

    /**
     * The path after "api/" follows the server's own spelling and is not normalised.
     * API_SENDBINDCODE and API_SENDBIND_CODE, for example, point at two different paths,
     * "sendbindcode" and "sendbind_code", so choose the constant by the exact path the server
     * expects.
     */
    public static final String API_ACCOUNTLIST = HOST + "api/accountlist";
    public static final String API_ADDACCOUNT = HOST + "api/addaccount";
    public static final String API_ADDMEMBERADDRESS = HOST + "api/addmemberaddress";
    public static final String API_ADDRESSDELETE = HOST + "api/addressdelete";
    public static final String API_BUY = HOST + "api/buy";
    public static final String API_CKECK_FIND_PASSWORD_CODE = HOST + "api/ckeck_find_password_code";
    public static final String API_DELACCOUNT = HOST + "api/delaccount";
    public static final String API_DIVIDENDCOUPON = HOST + "api/dividendcoupon";
    public static final String API_DIVIDENDCOUPON_LIST = HOST + "api/dividendcoupon_list";
    public static final String API_EXCHANGEPARTIALLIST = HOST + "api/exchangepartiallist";
    public static final String API_FORGET_PWD = HOST + "api/forget_pwd";
    public static final String API_FORGET_SMS_CODE = HOST + "api/forget_sms_code";
    public static final String API_GETTOKERQRCODE = HOST + "api/gettokerqrcode";
    public static final String API_GOODSSEARCHLIST = HOST + "api/goodssearchlist";
    public static final String API_GOODS_LIST = HOST + "api/goods_list";
    public static final String API_IMG_CODE = HOST + "api/img_code";
    public static final String API_INDEX = HOST + "api/index";
    public static final String API_LAUNCH_INFO = HOST + "api/launch_info";
    public static final String API_LOGOUT = HOST + "api/logout";
    public static final String API_MARKETING_INDEX = HOST + "api/marketing_index";
    public static final String API_MEMBERADDRESS = HOST + "api/memberaddress";
    public static final String API_MINE = HOST + "api/mine";
    public static final String API_MI_UNLOCK = HOST + "api/mi_unlock";
    public static final String API_MODIFY_FACE = HOST + "api/modify_face";
    public static final String API_MODIFY_IDCARD = HOST + "api/modify_idcard";
    public static final String API_MODIFY_MOBILE = HOST + "api/modify_mobile";
    public static final String API_MODIFY_NICKNAME = HOST + "api/modify_nickname";
    public static final String API_MODIFY_SEX = HOST + "api/modify_sex";
    public static final String API_MYFAN = HOST + "api/myfan";
    public static final String API_ORDERCREATESESSION = HOST + "api/ordercreatesession";
    public static final String API_PERSONAL_DATA = HOST + "api/personal_data";
    public static final String API_POPUP = HOST + "api/popup";
    public static final String API_REGIONTREE = HOST + "api/regiontree";
    public static final String API_REGISTER_CHECK_CODE = HOST + "api/register_check_code";
    public static final String API_RESET_PWD = HOST + "api/reset_pwd";
    public static final String API_SENDBINDCODE = HOST + "api/sendbindcode";
    public static final String API_SENDBIND_CODE = HOST + "api/sendbind_code";
    public static final String API_SEND_SMS_CODE = HOST + "api/send_sms_code";
    public static final String API_SHARESUCCESS = HOST + "api/sharesuccess";
    public static final String API_TRANSFER = HOST + "api/transfer";
    public static final String API_UPDATEADDRESSDEFAULT = HOST + "api/updateaddressdefault";
    public static final String API_UPDATEMEMBERADDRESS = HOST + "api/updatememberaddress";
    public static final String API_UPGRADE = HOST + "api/upgrade";
    public static final String API_UPLOAD_IMG = HOST + "api/upload_img";
    public static final String API_USER_LOGIN = HOST + "api/user_login";
    public static final String API_USER_REGISTER = HOST + "api/user_register";
    public static final String API_VIPGOODS = HOST + "api/vipgoods";
    public static final String API_VIPINDEX = HOST + "api/vipindex";
    public static final String API_WALLETX = HOST + "api/walletx";
    public static final String API_WALLETXFLOW = HOST + "api/walletxflow";
    /**
     * Each value already carries HOST's scheme when HOST has one, so passing it to
     * Constants.getWebUrl or getImageUrl returns it unchanged rather than joining it to another
     * base.
     */
    public static final String API_WALLETXWITHDRAW = HOST + "api/walletxwithdraw";
}
