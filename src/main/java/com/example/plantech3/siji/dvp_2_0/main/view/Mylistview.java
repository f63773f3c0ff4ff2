package com.example.plantech3.siji.dvp_2_0.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.example.plantech3.siji.dvp_2_0.common.view.XListView;

/**
 * The home timeline's list: as tall as all its rows, inside the page's NestedScrollView.
 */
public class Mylistview extends XListView {
    public Mylistview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
