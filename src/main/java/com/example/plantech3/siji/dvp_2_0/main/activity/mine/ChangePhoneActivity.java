/*
 * Shows two phone-change options. Clicks on either option reach onViewClicked through the
 * ButterKnife binding, and the bind-phone option opens ChangeBindPhoneActivity.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;

/**
 * Description:切换手机
 */

public class ChangePhoneActivity extends CommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    protected void initView() {
        setTitle("更换手机");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.change_bind_phone, R.id.change_service_phone})
    @Override
    public void onViewClicked(View view) {
        // The parent handler runs for every click before the id switch chooses what to open.
        super.onViewClicked(view);
        switch (view.getId()){
            case R.id.change_bind_phone:
                // Starts the next screen without finishing this one, so back returns here.
                startActivity(ChangeBindPhoneActivity.class);
                break;
            case R.id.change_service_phone:
                break;
        }
    }
}
