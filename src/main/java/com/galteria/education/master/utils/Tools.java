/*
 * Generic emptiness and e-mail checks. isEmpty counts null, whitespace-only text and empty
 * collections as empty. Any other object, including an empty array or map, counts as not empty.
 */
package com.galteria.education.master.utils;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 通用判断工具类
 */
public class Tools {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** null, blank text or an empty collection */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return obj.toString().trim().length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        return false;
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
