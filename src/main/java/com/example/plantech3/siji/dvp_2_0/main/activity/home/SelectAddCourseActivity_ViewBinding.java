/*
 * Wires clicks on R.id.leading_in and R.id.add under a root view to
 * SelectAddCourseActivity.onViewClicked through debouncing listeners. No view fields are assigned
 * on the activity, since it only needs the click callbacks. The two views are kept in fields so
 * unbind can remove their listeners. unbind works once and throws if called again.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class SelectAddCourseActivity_ViewBinding extends CommonActivity_ViewBinding
{
	private SelectAddCourseActivity	target;

	/**
	 * Each view is held only to detach its listener later; without these fields unbind could not
	 * reach the views.
	 */
	private View					leadingInView;
	private View					addView;

	@UiThread
	public SelectAddCourseActivity_ViewBinding(SelectAddCourseActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SelectAddCourseActivity_ViewBinding(final SelectAddCourseActivity target, View source) {
		super(target, source.getContext());

		this.target = target;

		View view;
		// Both buttons call the same method, and the activity tells them apart by view id in its
		// switch.
		view = Utils.findRequiredView(source, R.id.leading_in, "method 'onViewClicked'");
		leadingInView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
		addView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		// The field is checked and cleared directly, so a second unbind call throws before the
		// listeners are touched again.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		target = null;

		// Removing the listeners releases the anonymous classes that capture the activity, then
		// the parent binding is unbound last.
		leadingInView.setOnClickListener(null);
		leadingInView = null;
		addView.setOnClickListener(null);
		addView = null;

		super.unbind();
	}
}
