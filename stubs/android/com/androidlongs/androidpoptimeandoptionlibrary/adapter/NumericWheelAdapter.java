// Stand-in for androidlongs pickview's NumericWheelAdapter
// (com.androidlongs.androidpoptimeandoptionlibrary.adapter), not served by any registry: a plain
// working stand-in, the numbers min..max formatted with the given format (e.g. "%02d").
package com.androidlongs.androidpoptimeandoptionlibrary.adapter;

public class NumericWheelAdapter implements WheelAdapter<String> {
    private final int min, max;
    private final String format;

    public NumericWheelAdapter(int min, int max, String format) {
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
