package com.example.plantech3.siji.dvp_2_0.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting for the screens.
 */
public class DateFormatUtil {
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A compact time stamp, yyyyMMddHHmm. */
    public static String ms3Date(long millis) {
        return format(new Date(millis), "yyyyMMddHHmm");
    }

    public static String getCurrentDate() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTimes(long millis) {
        return format(new Date(millis), "HH:mm:ss");
    }

    /** Parses DateUtils.ms1Date output followed by "HH:mm", e.g. "2026-12-1708:30". */
    public static long gettempData(String text) {
        return parseDate(text, "yyyy-MM-ddHH:mm").getTime();
    }
}
