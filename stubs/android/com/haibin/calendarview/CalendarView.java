// Stand-in for haibin CalendarView (com.haibin.calendarview), not served by any registry: a plain
// working stand-in. Shows the selected day's month as rows of 7 day cells (Sunday first), today
// selected at the start. Clicking a day cell selects it and calls onCalendarSelect(day, true);
// scrollToCalendar(y, m, d) selects that day (any month) and calls onCalendarSelect(day, false).
// Setting the listener posts onCalendarSelect(selected, false) to the main thread, so the screen
// loads the selected day. In week mode (CalendarLayout.shrink) only the selected day's row shows.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private OnCalendarSelectListener listener;
    private Calendar selected;
    private boolean weekOnly;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        build();
    }

    public void setOnCalendarSelectListener(final OnCalendarSelectListener listener) {
        this.listener = listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCalendarSelect(selected, false));
        }
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(new Calendar(year, month, day), false);
    }

    void setWeekOnly(boolean weekOnly) {
        this.weekOnly = weekOnly;
        build();
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        build();
        if (listener != null) listener.onCalendarSelect(day, isClick);
    }

    private void build() {
        removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(selected.getYear(), selected.getMonth() - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int selectedRow = (offset + selected.getDay() - 1) / 7;
        LinearLayout row = null;
        for (int cell = 0; cell < (offset + days + 6) / 7 * 7; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setVisibility(weekOnly && cell / 7 != selectedRow ? GONE : VISIBLE);
                addView(row);
            }
            TextView cellView = new TextView(getContext());
            cellView.setGravity(Gravity.CENTER);
            cellView.setPadding(0, 16, 0, 16);
            row.addView(cellView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            final int day = cell - offset + 1;
            if (day < 1 || day > days) continue;
            cellView.setText(String.valueOf(day));
            if (day == selected.getDay()) cellView.setBackgroundColor(Color.LTGRAY);
            cellView.setOnClickListener(v -> select(new Calendar(selected.getYear(), selected.getMonth(), day), true));
        }
    }
}
