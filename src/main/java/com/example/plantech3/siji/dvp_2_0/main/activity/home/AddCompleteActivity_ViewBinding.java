/*
 * Connects six views of AddCompleteActivity to its fields and routes clicks on four rows to its
 * onViewClicked through debouncing listeners. Each clickable row is also kept in a field of this
 * class so that unbind can remove its listener before releasing it. One constructor takes the
 * activity alone and searches its window's decor view, and the other takes an explicit root view.
 * The super constructor receives only the root's context.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class AddCompleteActivity_ViewBinding extends CommonActivity_ViewBinding {
  private AddCompleteActivity target;

  /**
   * These row references are kept only so unbind can detach their listeners.
   */
  private View startTimeLlView;
  private View endTimeLlView;
  private View addressLlView;
  private View completeView;

  @UiThread
  public AddCompleteActivity_ViewBinding(AddCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCompleteActivity_ViewBinding(final AddCompleteActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.coustomActivity = Utils.findRequiredViewAsType(source, R.id.coustom_activity, "field 'coustomActivity'", EditText.class);
    target.coustomLl = Utils.findRequiredViewAsType(source, R.id.coustom_ll, "field 'coustomLl'", LinearLayout.class);
    // coustomLine is a plain View field, so findRequiredView is used with no type check or cast.
    target.coustomLine = Utils.findRequiredView(source, R.id.coustom_line, "field 'coustomLine'");
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    View view;
    // The "method 'onViewClicked'" description appears in the exception if this row is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.start_time_ll, "method 'onViewClicked'");
    startTimeLlView = view;
    // A debouncing listener ignores clicks that arrive in rapid succession, which limits repeated
    // taps on the same rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four rows call the same handler, which switches on the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_ll, "method 'onViewClicked'");
    endTimeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_ll, "method 'onViewClicked'");
    addressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "method 'onViewClicked'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddCompleteActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coustomActivity = null;
    target.coustomLl = null;
    target.coustomLine = null;
    target.startTime = null;
    target.endTime = null;
    target.address = null;

    // Removing each listener stops clicks from reaching the activity after unbinding, and nulling
    // the field drops the row reference.
    startTimeLlView.setOnClickListener(null);
    startTimeLlView = null;
    endTimeLlView.setOnClickListener(null);
    endTimeLlView = null;
    addressLlView.setOnClickListener(null);
    addressLlView = null;
    completeView.setOnClickListener(null);
    completeView = null;

    // The parent class releases its own bindings last, after this class has cleared its fields.
    super.unbind();
  }
}
