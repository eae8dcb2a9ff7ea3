/*
 * Stand-in for AndroidPicker (cn.qqtheme.framework), not served by any registry here: its log
 * helper, over android.util.Log.
 */
package cn.qqtheme.framework.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "AndroidPicker";

    private LogUtils() {
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
