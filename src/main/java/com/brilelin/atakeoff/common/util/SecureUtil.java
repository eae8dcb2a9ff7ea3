package com.brilelin.atakeoff.common.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request signing and version comparison.
 */
public class SecureUtil {

    /**
     * The privateSign of a request: the lower-case MD5 hex of "k1=v1&k2=v2&..." over the given
     * params with keys in ascending order, leaving out privateSign itself and empty values.
     * The result does not depend on the map's iteration order.
     */
    public static String getPrivateSign(HashMap<String, String> params) {
        List<String> keys = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && !"privateSign".equals(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    keys.add(entry.getKey());
                }
            }
        }
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(key).append('=').append(params.get(key));
        }
        return EncryptUtils.encryptMD5ToString(builder.toString()).toLowerCase();
    }

    /**
     * Compares dotted numeric versions segment by segment ("1.10" is newer than "1.9", "1.0"
     * equals "1"): greater than 0 when v1 is newer than v2, 0 when equal, less than 0 when older.
     * null or "" counts as "0"; a segment's non-digit part is ignored ("2b" counts as 2).
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = TextUtils.isEmpty(v1) ? new String[0] : v1.trim().split("\\.");
        String[] b = TextUtils.isEmpty(v2) ? new String[0] : v2.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? segment(a[i]) : 0;
            long y = i < b.length ? segment(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long segment(String s) {
        s = s.trim();
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            digits.append(s.charAt(i));
        }
        try {
            return digits.length() == 0 ? 0 : Long.parseLong(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
