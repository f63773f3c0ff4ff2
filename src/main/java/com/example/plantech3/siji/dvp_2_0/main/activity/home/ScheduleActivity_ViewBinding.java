/*
 * Connects ScheduleActivity's text, input and layout fields to views under a root view. It also
 * routes clicks on next_submit to the activity's onViewClicked. unbind reverses this once: it
 * nulls every field, detaches the click listener and then calls the parent unbind. Calling unbind
 * a second time throws.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class ScheduleActivity_ViewBinding extends CommonActivity_ViewBinding
{
	private ScheduleActivity	target;

	/**
	 * Kept so unbind can remove the listener even after target.next_submit has been nulled.
	 */
	private View				nextSubmitView;

	@UiThread
	public ScheduleActivity_ViewBinding(ScheduleActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
		// The parent binding receives only the context, not the root view.
		super(target, source.getContext());

		this.target = target;

		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
		target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
		target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
		// personNum is an editable field, while person_num1 below is a read-only TextView.
		target.personNum = Utils.findRequiredViewAsType(source, R.id.person_num, "field 'personNum'", EditText.class);
		target.personRl = Utils.findRequiredViewAsType(source, R.id.person_rl, "field 'personRl'", RelativeLayout.class);
		target.personRl1 = Utils.findRequiredViewAsType(source, R.id.person_rl1, "field 'personRl1'", RelativeLayout.class);
		target.status_rl = Utils.findRequiredViewAsType(source, R.id.status_rl, "field 'status_rl'", RelativeLayout.class);
		View view;
		// next_submit is both a field and a click target, so it is found once as a plain View and
		// then cast separately.
		view = Utils.findRequiredView(source, R.id.next_submit, "field 'next_submit' and method 'onViewClicked'");
		target.next_submit = Utils.castView(view, R.id.next_submit, "field 'next_submit'", TextView.class);
		nextSubmitView = view;
		// The debouncing listener drops rapid repeat taps before forwarding the tapped view to the
		// activity.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});

		target.teacher_rl = Utils.findRequiredViewAsType(source, R.id.teacher_rl, "field 'teacher_rl'", RelativeLayout.class);
		target.person_num1 = Utils.findRequiredViewAsType(source, R.id.person_num1, "field 'person_num1'", TextView.class);
		target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", TextView.class);
	}

	@Override
	public void unbind() {
		ScheduleActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any later unbind call fail fast instead of nulling fields
		// twice.
		this.target = null;

		target.name = null;
		target.time = null;
		target.address = null;
		target.status = null;
		target.personNum = null;
		target.personRl = null;
		target.personRl1 = null;
		target.status_rl = null;
		target.next_submit = null;
		target.teacher_rl = null;
		target.person_num1 = null;
		target.teacher = null;

		// The anonymous listener holds the activity, so removing it stops the view from keeping
		// the activity reachable.
		nextSubmitView.setOnClickListener(null);
		nextSubmitView = null;

		super.unbind();
	}
}
