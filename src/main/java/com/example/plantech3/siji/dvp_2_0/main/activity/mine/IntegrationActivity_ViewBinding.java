/*
 * Wires IntegrationActivity's fields to the views in its layout. These are the points count, nine
 * task rows (each a label TextView and a go_complete button), the pull-to-refresh layout and the
 * lottery entry. Every button and the lottery view send clicks to the one onViewClicked method,
 * which must tell them apart by view id. The constructor looks up every view at once and throws if
 * any required id is missing or has the wrong type. unbind undoes the field assignments and
 * listeners and may run only once.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegrationActivity_ViewBinding extends CommonActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value means this binding has already been
   * released.
   */
  private IntegrationActivity target;

  /**
   * Each go_complete view is also kept here, not only in the activity's field, so unbind can still
   * remove its listener after the activity fields are nulled.
   */
  private View goComplete1View;
  private View goComplete2View;
  private View goComplete3View;
  private View goComplete4View;
  private View goComplete5View;
  private View goComplete6View;
  private View goComplete7View;
  private View goComplete8View;
  private View goComplete9View;
  /**
   * The lottery view has no field in the activity; this reference is the only way unbind can reach
   * it.
   */
  private View lotteryView;

  @UiThread
  public IntegrationActivity_ViewBinding(IntegrationActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegrationActivity_ViewBinding(final IntegrationActivity target, View source) {
    // The parent binding is set up before any of this class's own lookups.
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType both finds and casts; the description string appears only in the
    // exception message when the view is missing or has the wrong type.
    target.integrationCount = Utils.findRequiredViewAsType(source, R.id.integration_count, "field 'integrationCount'", TextView.class);
    target.textview1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textview1'", TextView.class);
    View view;
    // Views that are both a field and a click target are found once and cast separately, so the
    // same View object is kept for the listener.
    view = Utils.findRequiredView(source, R.id.go_complete1, "field 'goComplete1' and method 'onViewClicked'");
    target.goComplete1 = Utils.castView(view, R.id.go_complete1, "field 'goComplete1'", TextView.class);
    goComplete1View = view;
    // Every listener forwards the clicked view unchanged; here onViewClicked receives the
    // go_complete1 view and must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows 2 through 9 repeat the pattern of row 1: the label is bound first, then the button with
    // its field, kept view and listener.
    target.textview2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textview2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_complete2, "field 'goComplete2' and method 'onViewClicked'");
    target.goComplete2 = Utils.castView(view, R.id.go_complete2, "field 'goComplete2'", TextView.class);
    goComplete2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textview3 = Utils.findRequiredViewAsType(source, R.id.textview3, "field 'textview3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_complete3, "field 'goComplete3' and method 'onViewClicked'");
    target.goComplete3 = Utils.castView(view, R.id.go_complete3, "field 'goComplete3'", TextView.class);
    goComplete3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textview4 = Utils.findRequiredViewAsType(source, R.id.textview4, "field 'textview4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_complete4, "field 'goComplete4' and method 'onViewClicked'");
    target.goComplete4 = Utils.castView(view, R.id.go_complete4, "field 'goComplete4'", TextView.class);
    goComplete4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textview5 = Utils.findRequiredViewAsType(source, R.id.textview5, "field 'textview5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_complete5, "field 'goComplete5' and method 'onViewClicked'");
    target.goComplete5 = Utils.castView(view, R.id.go_complete5, "field 'goComplete5'", TextView.class);
    goComplete5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textview6 = Utils.findRequiredViewAsType(source, R.id.textview6, "field 'textview6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_complete6, "field 'goComplete6' and method 'onViewClicked'");
    target.goComplete6 = Utils.castView(view, R.id.go_complete6, "field 'goComplete6'", TextView.class);
    goComplete6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textview7 = Utils.findRequiredViewAsType(source, R.id.textview7, "field 'textview7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_complete7, "field 'goComplete7' and method 'onViewClicked'");
    target.goComplete7 = Utils.castView(view, R.id.go_complete7, "field 'goComplete7'", TextView.class);
    goComplete7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textview8 = Utils.findRequiredViewAsType(source, R.id.textview8, "field 'textview8'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_complete8, "field 'goComplete8' and method 'onViewClicked'");
    target.goComplete8 = Utils.castView(view, R.id.go_complete8, "field 'goComplete8'", TextView.class);
    goComplete8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textview9 = Utils.findRequiredViewAsType(source, R.id.textview9, "field 'textview9'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_complete9, "field 'goComplete9' and method 'onViewClicked'");
    target.goComplete9 = Utils.castView(view, R.id.go_complete9, "field 'goComplete9'", TextView.class);
    goComplete9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a field; no listener is attached to the refresh layout here, so refresh
    // handling belongs to the activity.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound for its click only, so no activity field is written for it.
    view = Utils.findRequiredView(source, R.id.lottery, "method 'onViewClicked'");
    lotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntegrationActivity target = this.target;
    // Calling unbind twice throws here instead of failing on the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that may outlive it.
    target.integrationCount = null;
    target.textview1 = null;
    target.goComplete1 = null;
    target.textview2 = null;
    target.goComplete2 = null;
    target.textview3 = null;
    target.goComplete3 = null;
    target.textview4 = null;
    target.goComplete4 = null;
    target.textview5 = null;
    target.goComplete5 = null;
    target.textview6 = null;
    target.goComplete6 = null;
    target.textview7 = null;
    target.goComplete7 = null;
    target.textview8 = null;
    target.goComplete8 = null;
    target.textview9 = null;
    target.goComplete9 = null;
    target.refreshLayout = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener.
    goComplete1View.setOnClickListener(null);
    goComplete1View = null;
    goComplete2View.setOnClickListener(null);
    goComplete2View = null;
    goComplete3View.setOnClickListener(null);
    goComplete3View = null;
    goComplete4View.setOnClickListener(null);
    goComplete4View = null;
    goComplete5View.setOnClickListener(null);
    goComplete5View = null;
    goComplete6View.setOnClickListener(null);
    goComplete6View = null;
    goComplete7View.setOnClickListener(null);
    goComplete7View = null;
    goComplete8View.setOnClickListener(null);
    goComplete8View = null;
    goComplete9View.setOnClickListener(null);
    goComplete9View = null;
    lotteryView.setOnClickListener(null);
    lotteryView = null;

    // The parent binding is released last, after this class has cleared everything it set.
    super.unbind();
  }
}
