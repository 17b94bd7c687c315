/*
 * Holds shared date patterns in the China locale. Other code uses them to format times and to
 * split a millisecond time into year, month and day. currentTimeWithOffset gives a clock reading
 * shifted forward by offsetMillis.
 */
package com.example.kingnew.util.timearea;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormats {
    public static long offsetMillis = 300000;
    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.CHINA);
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.CHINA);
    public static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Current time plus offsetMillis, 300000 ms unless changed; because the field is public and
     * static, changing it affects every later result.
     */
    public static long currentTimeWithOffset() {
        return System.currentTimeMillis() + offsetMillis;
    }
}
