/*
 * Binds CashRecordActivity's list view by id and releases it again on unbind. The one-argument
 * constructor searches the activity window's decor view. unbind nulls the stored target before
 * clearing the field, so a second call throws IllegalStateException.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class CashRecordActivity_ViewBinding extends CommonActivity_ViewBinding {
  private CashRecordActivity target;

  @UiThread
  public CashRecordActivity_ViewBinding(CashRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashRecordActivity_ViewBinding(CashRecordActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Fails at bind time if the layout has no view with id listview or that view is not a
    // ListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's field can still be cleared after this.target is nulled.
    CashRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    super.unbind();
  }
}
