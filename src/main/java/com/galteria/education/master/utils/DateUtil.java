package com.galteria.education.master.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** Current time as digits only (yyyyMMddHHmmss), for file names. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** Current date and time, yyyy-MM-dd HH:mm:ss. */
    public static String getNowDate() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    /** yyyy-MM-dd */
    public static String date2String(Date date) {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(date);
    }

    /**
     * false when begin is after end. Both are yyyy-MM-dd; text that does not parse counts as
     * in order.
     */
    public static boolean contrastDate(String begin, String end) {
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.CHINA);
        try {
            return !format.parse(begin).after(format.parse(end));
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    /** The date followed directly by its weekday, e.g. "2024-03-04星期一". */
    public static String getTime(Date date) {
        return new SimpleDateFormat(DATE + "EEEE", Locale.CHINA).format(date);
    }

    /** Same as getTime(Date) for yyyy-MM-dd text. Text that does not parse is returned as is. */
    public static String getTime(String date) {
        try {
            return getTime(new SimpleDateFormat(DATE, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /** List form of a yyyy-MM-dd HH:mm:ss time: yyyy-MM-dd HH:mm. Other text is returned as is. */
    public static String dateFormat(String createTime) {
        if (createTime == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(createTime);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return createTime;
        }
    }
}
