package com.example.plantech3.siji.dvp_2_0.main.util;

import com.example.plantech3.siji.dvp_2_0.common.util.DateFormatUtil;

import java.util.Date;

/**
 * Day strings as the server takes them.
 */
public class DateUtils {
    public static String ms1Date(long millis) {
        return DateFormatUtil.format(new Date(millis), "yyyy-MM-dd");
    }
}
