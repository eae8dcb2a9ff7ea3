package com.brilelin.atakeoff.constant;

import android.os.Environment;
import android.text.TextUtils;

import com.brilelin.atakeoff.common.helps.MemberHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared constants and the rules that turn server paths into full URLs.
 */
public class Constants {

    /**
     * Directory that downloaded and saved images and videos go to.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "kitnote" + File.separator;

    /**
     * Share scene sent by the H5 share JSON ("scene"); reset to 0 while a page loads.
     */
    public static int JS_SHARE_SCENE = 0;

    /**
     * Values that stand for "no price / no value": a price, dividend or image path equal to one of
     * these is treated as absent.
     */
    public static final List<String> PRICE_NULL = new ArrayList<>(Arrays.asList(null, "", "null", "0", "0.0", "0.00"));

    /**
     * Turns a server resource path (image, video, avatar, icon) into a full URL.
     * Null, "" and "null" give ""; an address that already has a scheme (http://, https://, ...)
     * is returned unchanged; a relative path is joined to the resource base, which is the
     * server-sent resurl when that is an http(s) address, otherwise Api.HOST. One "/" joins them.
     */
    public static String getImageUrl(String path) {
        if (isEmpty(path)) {
            return "";
        }
        path = path.trim();
        if (hasScheme(path)) {
            return path;
        }
        String base = MemberHelper.getResurl();
        if (isEmpty(base) || !(base.startsWith("http://") || base.startsWith("https://"))) {
            base = Api.HOST;
        }
        return join(base, path);
    }

    /**
     * Makes an H5 page address absolute: null, "" and "null" give ""; an address with a scheme is
     * returned unchanged; a relative path ("wap/goods/cart" or "/wap/goods/classList") is joined to
     * H5.BASE_URL with one "/".
     */
    public static String getWebUrl(String path) {
        if (isEmpty(path)) {
            return "";
        }
        path = path.trim();
        if (hasScheme(path)) {
            return path;
        }
        return join(H5.BASE_URL, path);
    }

    private static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim()) || "null".equals(s.trim());
    }

    private static boolean hasScheme(String s) {
        return s.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*");
    }

    private static String join(String base, String path) {
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }
}
