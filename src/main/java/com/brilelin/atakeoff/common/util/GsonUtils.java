package com.brilelin.atakeoff.common.util;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers over one Gson. Parsing never throws: bad JSON gives null (jsonToBean) or an empty
 * list (jsonToList).
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Parses json into cls, or returns null when json is null, empty or malformed.
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtils.e("jsonToBean failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Parses a JSON array into a list of cls; an empty list when json is null, empty or malformed.
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        try {
            List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            LogUtils.e("jsonToList failed: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    public static String listToJsonString(List<?> list) {
        return gson.toJson(list);
    }
}
