/*
 * Connects BehaviorActivity's layout views to its fields and sends clicks on five of them to its
 * onViewClicked handler, then reverses all of it in unbind. The constructor looks up each view by
 * id in the source view and casts it to the field's type. It stores the clickable views in its own
 * fields so unbind can later detach their listeners. The base binding is set up first through
 * super and torn down last. The expected order is one constructor call and then at most one
 * unbind; a second unbind throws.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;
import com.github.mikephil.charting.charts.PieChart;

public class BehaviorActivity_ViewBinding extends CommonActivity_ViewBinding {
  /**
   * Holds the activity until unbind runs; unbind sets it to null, so null means the bindings are
   * already cleared.
   */
  private BehaviorActivity target;

  /**
   * This and the next four View fields exist only so unbind can remove the click listeners set in
   * the constructor.
   */
  private View dayView;

  private View weekView;

  private View monthView;

  private View oneLlView;

  private View secondLlView;

  @UiThread
  public BehaviorActivity_ViewBinding(BehaviorActivity target) {
    // With only the activity given, the window's decor view is the source, so every view in the
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BehaviorActivity_ViewBinding(final BehaviorActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // If the id is missing from the layout, ButterKnife fails with an exception whose message
    // includes this description string.
    view = Utils.findRequiredView(source, R.id.day, "field 'day' and method 'onViewClicked'");
    target.day = Utils.castView(view, R.id.day, "field 'day'", TextView.class);
    dayView = view;
    // The debouncing listener drops a repeat click that comes before the next frame. The day, week
    // and month views all call the same onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week, "field 'week' and method 'onViewClicked'");
    target.week = Utils.castView(view, R.id.week, "field 'week'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month, "field 'month' and method 'onViewClicked'");
    target.month = Utils.castView(view, R.id.month, "field 'month'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are assigned to fields but get no click listener, so only unbind has to null
    // them.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.time_count = Utils.findRequiredViewAsType(source, R.id.time_count, "field 'time_count'", TextView.class);
    target.sportTime = Utils.findRequiredViewAsType(source, R.id.sport_time, "field 'sportTime'", TextView.class);
    target.courseTime = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'courseTime'", TextView.class);
    target.studyTime = Utils.findRequiredViewAsType(source, R.id.study_time, "field 'studyTime'", TextView.class);
    target.socialTime = Utils.findRequiredViewAsType(source, R.id.social_time, "field 'socialTime'", TextView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.oneTv = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'oneTv'", TextView.class);
    // The select and unselect line views are bound as plain View with no cast, so any view type in
    // the layout fits these fields.
    target.selectLineOne = Utils.findRequiredView(source, R.id.select_line_one, "field 'selectLineOne'");
    target.unselectLineOne = Utils.findRequiredView(source, R.id.unselect_line_one, "field 'unselectLineOne'");
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
    target.selectLineSecond = Utils.findRequiredView(source, R.id.select_line_second, "field 'selectLineSecond'");
    target.unselectLineSecond = Utils.findRequiredView(source, R.id.unselect_line_second, "field 'unselectLineSecond'");
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", XGridView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    // one_ll and second_ll get a click handler but no field on the activity; the local fields here
    // are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.one_ll, "method 'onViewClicked'");
    oneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_ll, "method 'onViewClicked'");
    secondLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BehaviorActivity target = this.target;
    // This guard makes a second unbind fail at once, rather than clearing fields on an activity
    // that no longer belongs to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
    target.week = null;
    target.month = null;
    target.pieChart = null;
    target.time_count = null;
    target.sportTime = null;
    target.courseTime = null;
    target.studyTime = null;
    target.socialTime = null;
    target.textview = null;
    target.oneTv = null;
    target.selectLineOne = null;
    target.unselectLineOne = null;
    target.secondTv = null;
    target.selectLineSecond = null;
    target.unselectLineSecond = null;
    target.gridview = null;
    target.empty_tv = null;

    // Removing the listeners breaks the link from each view, through its anonymous listener, back
    // to the activity.
    dayView.setOnClickListener(null);
    dayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    oneLlView.setOnClickListener(null);
    oneLlView = null;
    secondLlView.setOnClickListener(null);
    secondLlView = null;

    // The base class is unbound last, after this class has cleared everything it set up.
    super.unbind();
  }
}
