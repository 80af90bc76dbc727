/*
 * Formats a Date as text using a pattern chosen by the caller, delegating to Android's DateFormat
 * and casting its CharSequence result to String.
 */
package com.dorsatra.dzpy.utils;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
    private static SimpleDateFormat formatter = new SimpleDateFormat();
    /**
     * 以指定格式 格式化日期
     *
     * @param format
     * @param date
     * @return
     */
    public static String formatDate(String format, Date date) {
        return (String) DateFormat.format(format, date);
    }
}
