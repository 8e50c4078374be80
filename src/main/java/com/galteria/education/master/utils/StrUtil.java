/*
 * Checks for user input: empty text, mobile number, password length and Chinese characters. Each
 * check other than isEmpty returns false for null.
 */
package com.galteria.education.master.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验工具类
 */
public class StrUtil {

    /**
     * The anchors and matches() require exactly 11 digits with a leading 1, so 10 or 12 digits
     * fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * find() stops at the first character in U+4E00 to U+9FA5, so a single such character anywhere
     * is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /** null or "" */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 11位手机号, starting with 1 */
    public static boolean isMobileNo(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** 密码长度 6-16位 */
    public static boolean validLengthPwd(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 16;
    }

    /** true when the text holds a Chinese character */
    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }
}
