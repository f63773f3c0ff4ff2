package com.example.plantech3.siji.dvp_2_0.main.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;

/** Test host for SquareFragment (MainActivity hosts it in the app). */
public class SquareHostActivity extends CommonActivity {
    public SquareFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.view.View.generateViewId());
        setContentView(frame);
        fragment = SquareFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
