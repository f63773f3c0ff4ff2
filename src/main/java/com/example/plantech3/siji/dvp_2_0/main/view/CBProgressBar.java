/*
 * Draws a progress bar as a full-size gray rectangle with a filled rectangle over its left part.
 * Each setter stores its value and calls invalidate, so onDraw repaints.
 */
package com.example.plantech3.siji.dvp_2_0.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.plantech3.siji.R;

/**
 * A flat download progress bar.
 */
public class CBProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long max = 100;
    private long progress;

    public CBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.gray_line));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(getResources().getColor(R.color.common_color1));
        // The filled width is the view width times progress/max, capped at the full width. At
        // width 400, max 200 and progress 50, it fills 100 pixels; a max of zero or below fills
        // nothing.
        float done = max > 0 ? getWidth() * Math.min(1f, (float) progress / max) : 0;
        canvas.drawRect(0, 0, done, getHeight(), paint);
    }
}
