// Stand-in for MPAndroidChart's PieData (com.github.mikephil.charting.data), not served by any
// registry: a plain working stand-in holding the chart's one data set. The stand-in PieChart draws
// no value text, so setDrawValues has nothing to switch.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
    }
}
