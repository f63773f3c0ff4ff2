// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), not served
// by any registry: a plain working stand-in. The stand-in PieChart draws no description text, so
// there is nothing for setEnabled to show or hide.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
