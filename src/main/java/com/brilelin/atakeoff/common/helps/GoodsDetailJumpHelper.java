package com.brilelin.atakeoff.common.helps;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.ui.activity.WebViewActivity;

/**
 * Opens the goods detail page. The detail is an H5 page shown in WebViewActivity: the given
 * detail address (H5.H5_GOODSDETAIL when empty, made absolute with Constants.getWebUrl) plus
 * "&goods_id=<id>", and "&activity_id=", "&goods_status=", "&activity_type=" for the values that
 * are not 0. Query parts are appended with "&" as the H5 addresses expect.
 */
public class GoodsDetailJumpHelper {

    public static void goDetailJump(int goodsId, int activityId, String detailUrl, int goodsStatus, int activityType) {
        String url = TextUtils.isEmpty(detailUrl) ? H5.H5_GOODSDETAIL : Constants.getWebUrl(detailUrl);
        StringBuilder builder = new StringBuilder(url);
        builder.append("&goods_id=").append(goodsId);
        if (activityId != 0) {
            builder.append("&activity_id=").append(activityId);
        }
        if (goodsStatus != 0) {
            builder.append("&goods_status=").append(goodsStatus);
        }
        if (activityType != 0) {
            builder.append("&activity_type=").append(activityType);
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", builder.toString());
        bundle.putBoolean("browser_share", false);
        ActivityUtils.startActivity(bundle, WebViewActivity.class);
    }
}
