// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), not served by any
// registry: a plain working stand-in. Holds its PieData and draws one slice per entry with a
// positive value (share of the positive total, clockwise from the top, colors taken in turn from
// the data set), then the see-through ring and the hole at their radii (percent of the radius).
// It draws no description, legend, entry labels or values, so their switches change nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private float holeRadius = 50f, transparentCircleRadius = 55f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        List<PieEntry> entries = data.getDataSet().getValues();
        List<Integer> colors = data.getDataSet().getColors();
        float total = 0;
        for (PieEntry entry : entries) if (entry.getValue() > 0) total += entry.getValue();
        if (total <= 0) return;
        float radius = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            if (!(value > 0)) continue;
            paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            canvas.drawArc(box, angle, value / total * 360f, true, paint);
            angle += value / total * 360f;
        }
        paint.setColor(0x64FFFFFF);
        canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
    }
}
