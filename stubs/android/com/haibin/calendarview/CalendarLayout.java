// Stand-in for haibin CalendarLayout (com.haibin.calendarview), not served by any registry: a
// plain working stand-in. A vertical LinearLayout that starts expanded; shrink() turns its
// CalendarView child to the selected week's row, expand() back to the whole month.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private boolean expand = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        show(true);
    }

    public void shrink() {
        show(false);
    }

    private void show(boolean expand) {
        this.expand = expand;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) ((CalendarView) getChildAt(i)).setWeekOnly(!expand);
        }
    }
}
