/*
 * Compares and truncates dates by formatting them with a pattern in the default time zone and
 * comparing the strings. A new SimpleDateFormat is made per call, as that class is not
 * thread-safe.
 */
package com.lantatec.jzapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static boolean isToday(Date date) {
        return same("yyyyMMdd", date, new Date());
    }

    public static boolean isThisYear(Date date) {
        return same("yyyy", date, new Date());
    }

    public static boolean isSameMonth(Date date, Date other) {
        return same("yyyyMM", date, other);
    }

    /**
     * The day of date at 00:00.
     */
    public static Date dayStart(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            // Formatting to yyyyMMdd and parsing back drops the time of day; parsing its own
            // output is not expected to fail.
            return format.parse(format.format(date));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean same(String pattern, Date date, Date other) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date).equals(format.format(other));
    }
}
