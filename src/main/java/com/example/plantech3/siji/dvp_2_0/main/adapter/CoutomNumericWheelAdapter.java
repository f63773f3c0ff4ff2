package com.example.plantech3.siji.dvp_2_0.main.adapter;

import com.androidlongs.androidpoptimeandoptionlibrary.adapter.NumericWheelAdapter;

/**
 * The minute wheel of AddCourseActivity's time dialog: min..max one a step, each formatted with
 * format (e.g. "%02d"). With min 0 an item's index is its value, which AddCourseActivity relies on
 * (it builds the minute from getCurrentItem()).
 */
public class CoutomNumericWheelAdapter extends NumericWheelAdapter {
    public CoutomNumericWheelAdapter(int min, int max, String format) {
        super(min, max, format);
    }
}
