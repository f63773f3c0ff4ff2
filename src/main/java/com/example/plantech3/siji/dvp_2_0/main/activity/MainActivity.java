package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.os.Bundle;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;

/**
 * The main screen after login.
 */
public class MainActivity extends CommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(0);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
