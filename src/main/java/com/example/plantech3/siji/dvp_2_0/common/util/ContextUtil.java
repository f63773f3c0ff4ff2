package com.example.plantech3.siji.dvp_2_0.common.util;

import android.content.Context;

/**
 * Holds the application context, set by the Application at start.
 */
public class ContextUtil {
    private static Context context;

    public static void init(Context application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }
}
