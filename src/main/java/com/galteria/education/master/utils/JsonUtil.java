/*
 * Wraps fastjson serialization and parsing so that any exception is logged and turned into a null
 * result instead of propagating, which means callers must null-check every return value.
 */
package com.galteria.education.master.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtil {
    public static String toJson(Object src) {
        String json = null;
        try {
            json = JSON.toJSONString(src);
        } catch (Exception e) {
            Logger.e(e);
        }
        return json;
    }

    /**
     * Chosen over toJson(Object) whenever the argument's static type is a List; both make the same
     * fastjson call, so the JSON text is the same.
     */
    public static String toJson(List<?> list) {
        String json = null;
        try {
            json = JSON.toJSONString(list);
        } catch (Exception e) {
            Logger.e(e);
        }
        return json;
    }

    public static <T> List<T> parseArray(String json, Class<T> cls) {
        List<T> list = null;
        try {
            list = JSON.parseArray(json, cls);
        } catch (Exception e) {
            // Array parse failures are written both to the Android log and through Logger.
            Log.e("ramon", "parseArray: " + e.toString());
            Logger.e(e);
        }
        return list;
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        T bean = null;
        try {
            bean = JSON.parseObject(json, cls);
        } catch (Exception e) {
            Logger.e(e);
        }
        return bean;
    }
}
