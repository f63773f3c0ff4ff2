// Stand-in for gcssloop RCRelativeLayout (com.gcssloop.widget), not served by any registry: a
// plain working stand-in, a RelativeLayout; its children are laid out as usual and its corners
// are left square (the rounded clip is decoration only).
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {
    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
