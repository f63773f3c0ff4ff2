package com.example.plantech3.siji.dvp_2_0.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The home timeline's list: as tall as all its rows, inside the page's NestedScrollView.
 */
public class Mylistview extends ListView {
    public Mylistview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
