/*
 * Offers two ways to add a course: a manual entry form, or an import screen. Clicks on the two
 * buttons arrive through onViewClicked, which is wired by SelectAddCourseActivity_ViewBinding.
 * Each click opens its screen and then logs a Umeng analytics event.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.umeng.analytics.MobclickAgent;

public class SelectAddCourseActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusFlag(Contacts.NORMAL_STATUS);
		setContentView(R.layout.activity_select_add_course);
	}

	@Override
	protected void initView() {
		setTitle("添加课程");

	}

	@Override
	protected void initData() {

	}

	/**
	 * Both ids share this handler; super.onViewClicked runs first so CommonActivity can handle its
	 * own views before the switch.
	 */
	@OnClick({R.id.add, R.id.leading_in})
	@Override
	public void onViewClicked(View v) {
		super.onViewClicked(v);

		switch (v.getId()) {

			case R.id.add:
				// Each case starts the screen and then sends a distinct event name
				// ("add_course_add" or "add_leading_in") so the two paths can be counted apart.
				startActivity(new Intent(context, AddCourseActivity.class));
				MobclickAgent.onEvent(getApplicationContext(), "add_course_add");
				break;
			case R.id.leading_in:
				startActivity(LeadingInCourseActivity.class);
				MobclickAgent.onEvent(getApplicationContext(), "add_leading_in");
				break;
		}
	}
}
