// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), not served by
// any registry: a plain working stand-in. The stand-in PieChart draws no legend, so there is
// nothing for setEnabled to show or hide.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
