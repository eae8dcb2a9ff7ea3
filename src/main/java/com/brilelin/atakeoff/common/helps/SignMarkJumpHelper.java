package com.brilelin.atakeoff.common.helps;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.ui.activity.DividendsActivity;
import com.brilelin.atakeoff.ui.activity.FansActivity;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MyWalletActivity;
import com.brilelin.atakeoff.ui.activity.QRCodeKitNoteActivity;
import com.brilelin.atakeoff.ui.activity.SearchActivity;
import com.brilelin.atakeoff.ui.activity.VIPGoodsActivity;
import com.brilelin.atakeoff.ui.activity.WebViewActivity;

/**
 * The router for server-driven links (标签体系跳转): signId is the jump type
 * (app_jump_type_id / signId), markId the jump number (app_jump_number / markId).
 * <pre>
 * signId  target                                      markId
 *   0     url in WebViewActivity (extras url, title)  -
 *   1     goods detail (GoodsDetailJumpHelper; url    goods id
 *         is the detail page, H5_GOODSDETAIL if empty)
 *   2     VIPGoodsActivity (VIP zone)                 -
 *   3     SearchActivity (scene_type 1)               -
 *   4     FansActivity            (needs login)       -
 *   5     DividendsActivity       (needs login)       -
 *   6     MyWalletActivity        (needs login)       -
 *   7     QRCodeKitNoteActivity   (needs login)       -
 *  other  same as 0
 * </pre>
 * Screens that need login open LoginActivity instead while logged out. A relative url is made
 * absolute with Constants.getWebUrl; an empty url with type 0 opens nothing.
 */
public class SignMarkJumpHelper {

    public static final int SIGN_WEB = 0;
    public static final int SIGN_GOODS_DETAIL = 1;
    public static final int SIGN_VIP_GOODS = 2;
    public static final int SIGN_SEARCH = 3;
    public static final int SIGN_FANS = 4;
    public static final int SIGN_DIVIDENDS = 5;
    public static final int SIGN_WALLET = 6;
    public static final int SIGN_QRCODE = 7;

    public static void goSignMark(int signId, int markId, String url, String title) {
        switch (signId) {
            case SIGN_GOODS_DETAIL:
                GoodsDetailJumpHelper.goDetailJump(markId, 0, url, 0, 0);
                break;
            case SIGN_VIP_GOODS:
                ActivityUtils.startActivity(VIPGoodsActivity.class);
                break;
            case SIGN_SEARCH:
                Bundle bundle = new Bundle();
                bundle.putInt("scene_type", 1);
                ActivityUtils.startActivity(bundle, SearchActivity.class);
                break;
            case SIGN_FANS:
                startLogged(FansActivity.class);
                break;
            case SIGN_DIVIDENDS:
                startLogged(DividendsActivity.class);
                break;
            case SIGN_WALLET:
                startLogged(MyWalletActivity.class);
                break;
            case SIGN_QRCODE:
                startLogged(QRCodeKitNoteActivity.class);
                break;
            default:
                String webUrl = Constants.getWebUrl(url);
                if (TextUtils.isEmpty(webUrl)) {
                    return;
                }
                Bundle webBundle = new Bundle();
                webBundle.putString("url", webUrl);
                webBundle.putString("title", title == null ? "" : title);
                ActivityUtils.startActivity(webBundle, WebViewActivity.class);
                break;
        }
    }

    private static void startLogged(Class<? extends Activity> clazz) {
        ActivityUtils.startActivity(MemberHelper.isLogin() ? clazz : LoginActivity.class);
    }
}
