/*
 * Binds LotteryRecordActivity's container and cash-record views from a root view, routes
 * cash-record clicks to onViewClicked, and clears the bindings on unbind.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class LotteryRecordActivity_ViewBinding extends CommonActivity_ViewBinding {
  private LotteryRecordActivity target;

  private View view2131296365;

  @UiThread
  public LotteryRecordActivity_ViewBinding(LotteryRecordActivity target) {
    // Uses the window decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotteryRecordActivity_ViewBinding(final LotteryRecordActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    View view;
    // Throws when the id is absent; the message names both the field and the click method that
    // need it.
    view = Utils.findRequiredView(source, R.id.cash_record, "field 'cashRecord' and method 'onViewClicked'");
    target.cashRecord = Utils.castView(view, R.id.cash_record, "field 'cashRecord'", TextView.class);
    // Kept so unbind can detach the click listener later.
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LotteryRecordActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear = null;
    target.cashRecord = null;

    // Removing the listener stops the view from keeping a reference to the activity after unbind.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;

    super.unbind();
  }
}
