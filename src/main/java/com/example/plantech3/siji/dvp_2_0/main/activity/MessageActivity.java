package com.example.plantech3.siji.dvp_2_0.main.activity;

import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;

/**
 * Placeholder so that SquareFragment (which opens the messages) compiles on the square branch;
 * the real MessageActivity comes with the home/messages issue and replaces this file.
 */
public class MessageActivity extends CommonActivity {
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
