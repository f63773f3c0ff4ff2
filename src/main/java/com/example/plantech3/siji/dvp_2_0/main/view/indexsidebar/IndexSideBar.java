/*
 * Draws 27 labels, A to Z and then "#", from top to bottom in equal cells. Each touch's vertical
 * position is mapped to one of these labels and reported to the listener.
 */
package com.example.plantech3.siji.dvp_2_0.main.view.indexsidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.plantech3.siji.R;

/**
 * The A-Z bar beside the university list; touching a letter reports it.
 */
public class IndexSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    public IndexSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.common_color1));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().density * 11);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each label is centred across the width, with its baseline a quarter cell above its
            // cell's bottom. At height 540 a cell is 20 pixels, so "A" sits at 15 and "#" at 535.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At height 540, a touch at y 100 gives 100/540*27 = 5, which is "F". A touch at or past
        // the bottom gives 27 or more and reports nothing.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (listener != null && index >= 0 && index < LETTERS.length) {
            listener.onLetterChange(LETTERS[index]);
        }
        // Returning true claims the whole gesture, so move events report letters too.
        return true;
    }
}
