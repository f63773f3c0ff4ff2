package com.example.plantech3.siji.dvp_2_0.main.adapter;

import com.androidlongs.androidpoptimeandoptionlibrary.adapter.WheelAdapter;

/**
 * The minute wheel of AddCourseActivity's time dialog: min..max one a step, each formatted with
 * format (e.g. "%02d"). With min 0 an item's index is its value, which AddCourseActivity relies on
 * (it builds the minute from getCurrentItem()).
 */
public class CoutomNumericWheelAdapter implements WheelAdapter<String> {
    private final int min;
    private final int max;
    private final String format;

    public CoutomNumericWheelAdapter(int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public String getItem(int index) {
        return String.format(format, min + index);
    }

    @Override
    public int indexOf(String item) {
        return Integer.parseInt(item.trim()) - min;
    }
}
