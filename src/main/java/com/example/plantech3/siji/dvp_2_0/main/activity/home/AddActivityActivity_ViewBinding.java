/*
 * Connects AddActivityActivity's two grid fields to the views in its layout, and clears them again
 * on unbind.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;

public class AddActivityActivity_ViewBinding extends CommonActivity_ViewBinding {
  private AddActivityActivity target;

  @UiThread
  public AddActivityActivity_ViewBinding(AddActivityActivity target) {
    // With no root view given, the window's decor view is used as the root to search for the
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddActivityActivity_ViewBinding(AddActivityActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field description goes into that exception's message.
    target.gridviewTitle = Utils.findRequiredViewAsType(source, R.id.gridview_title, "field 'gridviewTitle'", GridView.class);
    target.gridviewChild = Utils.findRequiredViewAsType(source, R.id.gridview_child, "field 'gridviewChild'", XGridView.class);
  }

  @Override
  public void unbind() {
    AddActivityActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridviewTitle = null;
    target.gridviewChild = null;

    super.unbind();
  }
}
