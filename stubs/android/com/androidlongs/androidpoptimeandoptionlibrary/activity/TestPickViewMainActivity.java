// Stand-in for androidlongs pickview's TestPickViewMainActivity (com.androidlongs
// .androidpoptimeandoptionlibrary.activity), not served by any registry: a plain working stand-in
// for the one member the app uses, getTime, which formats a picked date as "yyyy-MM-dd HH:mm"
// (the app appends ":00" to send it as a date-time).
package com.androidlongs.androidpoptimeandoptionlibrary.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TestPickViewMainActivity {
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
