/*
 * Static helpers for day-based arithmetic on millisecond times and for formatting a timestamp with
 * a given pattern.
 */
package com.example.kingnew.util.timearea;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * 获取当天00:00到当前时间的毫秒数
     */
    public static long currentTimeOfDay() {
        Calendar cal = Calendar.getInstance();
        // Each field is scaled to milliseconds and summed; the long constants keep the hour and
        // minute products in long arithmetic.
        long timeOfDay = cal.get(Calendar.HOUR_OF_DAY) * 3600000L;
        timeOfDay += cal.get(Calendar.MINUTE) * 60000L;
        timeOfDay += (cal.get(Calendar.SECOND) * 1000);
        timeOfDay += cal.get(Calendar.MILLISECOND);
        return timeOfDay;
    }

    /**
     * 对齐到天的开始的时间
     *
     * @param timeInMillis 时间, 单位milliseconds
     */
    public static long alignToDayStart(long timeInMillis) {
        // Moves a time back so that its remainder modulo 86400000 becomes 57600000: for 100000000
        // the remainder is 13600000, (13600000 + 28800000) % 86400000 is 42400000, and the result
        // is 57600000. A time that already has that remainder is returned as is.
        if (timeInMillis % 86400000L != 57600000) {
            return timeInMillis - ((timeInMillis % 86400000L + 28800000) % 86400000L);
        }
        return timeInMillis;
    }

    public static String formatTime(long timestamp, String format) {
        // A new formatter is built on each call with the default locale, using the pattern passed
        // in.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(timestamp));
    }
}
