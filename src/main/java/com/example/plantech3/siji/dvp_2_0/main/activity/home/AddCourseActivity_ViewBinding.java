/*
 * Connects AddCourseActivity's annotated fields to the views in its layout. Clicks on the
 * right-hand text, the start-date field and the add-time button all go to the activity's single
 * onViewClicked handler, which tells them apart by the view passed in. The constructor does every
 * lookup up front and throws if a required view is missing or has the wrong type. unbind reverses
 * each step and may run only once.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.example.plantech3.siji.dvp_2_0.common.view.XListView;

public class AddCourseActivity_ViewBinding extends CommonActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private AddCourseActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; add_time has no matching
   * field in the activity.
   */
  private View rightTvView;
  private View startDateView;
  private View addTimeView;

  @UiThread
  public AddCourseActivity_ViewBinding(AddCourseActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCourseActivity_ViewBinding(final AddCourseActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.course = Utils.findRequiredViewAsType(source, R.id.course, "field 'course'", EditText.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", EditText.class);
    view = Utils.findRequiredView(source, R.id.start_date, "field 'start_date' and method 'onViewClicked'");
    target.start_date = Utils.castView(view, R.id.start_date, "field 'start_date'", TextView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", XListView.class);
    view = Utils.findRequiredView(source, R.id.add_time, "method 'onViewClicked'");
    addTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCourseActivity target = this.target;
    // A second unbind call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.course = null;
    target.teacher = null;
    target.start_date = null;
    target.listview = null;

    // Listeners are detached so the views no longer reach the activity through them once it is
    // gone.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    addTimeView.setOnClickListener(null);
    addTimeView = null;

    super.unbind();
  }
}
