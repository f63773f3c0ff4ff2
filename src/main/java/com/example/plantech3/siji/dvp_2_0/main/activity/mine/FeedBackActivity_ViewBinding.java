/*
 * Connects FeedBackActivity's view fields to views found in a source view and sends clicks on five
 * views to onViewClicked, then undoes all of it in unbind. The one-argument constructor uses the
 * activity window's decor view as the source. Each click view is kept in a field, so unbind can
 * clear its listener. unbind works once; a second call throws because target is already null.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class FeedBackActivity_ViewBinding extends CommonActivity_ViewBinding
{
	/**
	 * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
	 */
	private FeedBackActivity target;

	/**
	 * The clicked views are kept only so that unbind can remove their listeners.
	 */
	private View view2131296310;
	private View view2131296353;
	private View view2131296720;
	private View view2131296688;
	private View view2131296923;

	@UiThread
	public FeedBackActivity_ViewBinding(FeedBackActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source)
	{
		// The parent binding receives the source's context and does its own setup.
		super(target, source.getContext());

		this.target = target;

		// findRequiredViewAsType throws, naming the field in the given text, if the id is missing
		// or the view has the wrong type.
		target.feed = Utils.findRequiredViewAsType(source, R.id.feed, "field 'feed'", EditText.class);
		target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
		target.bugImg = Utils.findRequiredViewAsType(source, R.id.bug_img, "field 'bugImg'", ImageView.class);
		target.optimizeImg = Utils.findRequiredViewAsType(source, R.id.optimize_img, "field 'optimizeImg'", ImageView.class);
		target.needs = Utils.findRequiredViewAsType(source, R.id.needs, "field 'needs'", ImageView.class);
		target.addFeedLl = Utils.findRequiredViewAsType(source, R.id.add_feed_ll, "field 'addFeedLl'", LinearLayout.class);
		// add_photo is both a field and a click target, so it is found once, cast for the field
		// and then given a listener.
		view2131296310 = Utils.findRequiredView(source, R.id.add_photo, "field 'addPhoto' and method 'onViewClicked'");
		target.addPhoto = Utils.castView(view2131296310, R.id.add_photo, "field 'addPhoto'", ImageView.class);
		// The listener forwards to onViewClicked, and debouncing drops a click that follows
		// another too closely.
		view2131296310.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		target.imgNum = Utils.findRequiredViewAsType(source, R.id.img_num, "field 'imgNum'", TextView.class);
		target.phoneType = Utils.findRequiredViewAsType(source, R.id.phone_type, "field 'phoneType'", TextView.class);
		target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
		// These three rows and submit are click targets only and are not stored on the activity.
		view2131296353 = Utils.findRequiredView(source, R.id.bug_ll, "method 'onViewClicked'");
		view2131296353.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view2131296720 = Utils.findRequiredView(source, R.id.optimize_ll, "method 'onViewClicked'");
		view2131296720.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view2131296688 = Utils.findRequiredView(source, R.id.needs_ll, "method 'onViewClicked'");
		view2131296688.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view2131296923 = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
		view2131296923.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind()
	{
		FeedBackActivity target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.feed = null;
		target.textNum = null;
		target.bugImg = null;
		target.optimizeImg = null;
		target.needs = null;
		target.addFeedLl = null;
		target.addPhoto = null;
		target.imgNum = null;
		target.phoneType = null;
		target.qr = null;

		// Listeners are cleared and references dropped, so the views no longer reach the activity
		// after unbinding.
		view2131296310.setOnClickListener(null);
		view2131296310 = null;
		view2131296353.setOnClickListener(null);
		view2131296353 = null;
		view2131296720.setOnClickListener(null);
		view2131296720 = null;
		view2131296688.setOnClickListener(null);
		view2131296688 = null;
		view2131296923.setOnClickListener(null);
		view2131296923 = null;

		// The parent binding is released last, after this class has cleared its own fields.
		super.unbind();
	}
}
