/*
 * Binds CouponActivity's list view and empty layout from the source view into the activity's
 * fields. unbind clears both fields before the parent binding runs its own cleanup.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class CouponActivity_ViewBinding extends CommonActivity_ViewBinding {
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Searches the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.listvew = Utils.findRequiredViewAsType(source, R.id.listvew, "field 'listvew'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // A repeated unbind throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listvew = null;
    target.empty = null;

    super.unbind();
  }
}
