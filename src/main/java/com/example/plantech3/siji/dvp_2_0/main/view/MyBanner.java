/*
 * A Banner with only the attribute-set constructor, which is the one layout inflation calls.
 */
package com.example.plantech3.siji.dvp_2_0.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The home page's banner.
 */
public class MyBanner extends Banner {
    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
