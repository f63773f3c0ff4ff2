/*
 * Binds MineClassDetailActivity's views with ButterKnife. The constructor looks up the two labels
 * by id and stores them in the activity's fields. It also wires exit_class to onViewClicked
 * through a DebouncingOnClickListener. unbind undoes this in reverse: it nulls the fields, removes
 * the listener and drops the stored view.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class MineClassDetailActivity_ViewBinding extends CommonActivity_ViewBinding {
  /**
   * Cleared in unbind; a null target means the bindings were already released.
   */
  private MineClassDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from the exit button.
   */
  private View view2131296476;

  @UiThread
  public MineClassDetailActivity_ViewBinding(MineClassDetailActivity target) {
    // With no explicit root, the window's decor view is used, so every id is searched in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineClassDetailActivity_ViewBinding(final MineClassDetailActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", TextView.class);
    view2131296476 = Utils.findRequiredView(source, R.id.exit_class, "method 'onViewClicked'");
    view2131296476.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineClassDetailActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.className = null;
    target.teacher = null;

    view2131296476.setOnClickListener(null);
    view2131296476 = null;

    super.unbind();
  }
}
