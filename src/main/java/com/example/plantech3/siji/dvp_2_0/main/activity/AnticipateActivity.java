/*
 * Shows a static screen: onCreate applies the normal status style before inflating
 * activity_anticipate, and the initData and initView hooks that CommonActivity requires are left
 * empty.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.os.Bundle;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;

public class AnticipateActivity extends CommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_anticipate);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
