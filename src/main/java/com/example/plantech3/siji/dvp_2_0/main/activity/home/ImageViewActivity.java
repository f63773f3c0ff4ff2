/*
 * Sets the normal status-bar flag and the image-view layout and does nothing else, since both
 * initData and initView are empty; whatever appears comes from that layout alone.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.os.Bundle;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;

public class ImageViewActivity extends CommonActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_imageview);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
