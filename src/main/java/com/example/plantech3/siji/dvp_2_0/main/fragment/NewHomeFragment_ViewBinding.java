/*
 * Wires NewHomeFragment to its layout. The constructor looks up thirteen views in source and
 * stores them in the fragment's fields. It then gives six other views a debouncing click listener,
 * each forwarding the clicked view to target.onViewClicked. unbind reverses this: it clears those
 * fields, removes the listeners and drops its own references, and it can succeed only once per
 * binding. Because this class assigns the fragment's fields directly, those fields cannot be
 * private.
 */
package com.example.plantech3.siji.dvp_2_0.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.main.view.MyBanner;
import com.example.plantech3.siji.dvp_2_0.main.view.Mylistview;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewHomeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null target is how a second unbind is detected.
   */
  private NewHomeFragment target;

  /**
   * The clickable views are kept here, not on the fragment, so unbind can still remove their
   * listeners after the fragment's fields are cleared.
   */
  private View addActivityView;
  private View addCourseView;
  private View scanQrView;
  private View clickCalendarView;
  private View homeShareView;
  private View homeMessageView;

  @UiThread
  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    // Each AsType lookup also casts to the given class, so a view of another type under the same
    // id fails here rather than later.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", Mylistview.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'titleToolbar'", Toolbar.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.dateTitle = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'dateTitle'", TextView.class);
    target.calendarlayout = Utils.findRequiredViewAsType(source, R.id.calendarlayout, "field 'calendarlayout'", CalendarLayout.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.home_calendar_bottom = Utils.findRequiredViewAsType(source, R.id.home_calendar_bottom, "field 'home_calendar_bottom'", View.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestscrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MyBanner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
    target.gif_img = Utils.findRequiredViewAsType(source, R.id.gif_img, "field 'gif_img'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_activity, "method 'onViewClicked'");
    addActivityView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted on the main thread
    // runs after the first one. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked, so the fragment must branch on the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_course, "method 'onViewClicked'");
    addCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr, "method 'onViewClicked'");
    scanQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_calendar, "method 'onViewClicked'");
    clickCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_share, "method 'onViewClicked'");
    homeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_message, "method 'onViewClicked'");
    homeMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // A second call throws instead of clearing again, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references into the view tree while the
    // fragment object itself lives on.
    target.listview = null;
    target.appBarLayout = null;
    target.titleToolbar = null;
    target.calendarView = null;
    target.dateTitle = null;
    target.calendarlayout = null;
    target.coordinatorlayout = null;
    target.home_calendar_bottom = null;
    target.nestedScrollView = null;
    target.refreshLayout = null;
    target.banner = null;
    target.indicator = null;
    target.gif_img = null;

    // Each listener is removed before its reference is dropped, so none of these views keeps a
    // listener that calls back into the fragment.
    addActivityView.setOnClickListener(null);
    addActivityView = null;
    addCourseView.setOnClickListener(null);
    addCourseView = null;
    scanQrView.setOnClickListener(null);
    scanQrView = null;
    clickCalendarView.setOnClickListener(null);
    clickCalendarView = null;
    homeShareView.setOnClickListener(null);
    homeShareView = null;
    homeMessageView.setOnClickListener(null);
    homeMessageView = null;
  }
}
