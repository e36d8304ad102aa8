package com.valvatro.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The day of a time in milliseconds, e.g. "2024-03-09".
     */
    public static String ToYMD_bySymbolDivide(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    /**
     * The month folder of an upload key, e.g. "/202403/".
     */
    public static String ToYMFolder(long ms) {
        return format("/yyyyMM/", ms);
    }

    /**
     * The hour of a time in milliseconds, e.g. "2024-03-09 14:00", in the form YMDHMToTimeStamp
     * reads.
     */
    public static String ToHour_Time(long ms) {
        return format("yyyy-MM-dd HH:00", ms);
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm" time; 0 when it does not parse.
     */
    public static long YMDHMToTimeStamp(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A count of seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05".
     */
    public static String formattedTime(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }
}
