/*
 * Binds MineClassActivity's header action text and class list, sends action clicks to
 * onViewClicked, and releases both on unbind.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class MineClassActivity_ViewBinding extends CommonActivity_ViewBinding {
  private MineClassActivity target;

  private View view2131296802;

  @UiThread
  public MineClassActivity_ViewBinding(MineClassActivity target) {
    // Uses the window decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineClassActivity_ViewBinding(final MineClassActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // Throws when the id is absent; the message names both the field and the click method that
    // need it.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    MineClassActivity target = this.target;
    // target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.listview = null;

    // Detaching the listener stops the view from keeping a reference to the activity after unbind.
    view2131296802.setOnClickListener(null);
    view2131296802 = null;

    super.unbind();
  }
}
