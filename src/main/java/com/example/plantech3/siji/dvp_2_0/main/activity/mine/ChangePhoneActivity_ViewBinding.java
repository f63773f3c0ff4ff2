/*
 * Attaches click handling to ChangePhoneActivity's two options. The constructor finds both views
 * in the source, keeps references to them and routes their clicks to onViewClicked. unbind
 * detaches both listeners before the parent binding cleans up. No activity fields are assigned, so
 * the listeners are the only thing to undo.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class ChangePhoneActivity_ViewBinding extends CommonActivity_ViewBinding {
  private ChangePhoneActivity target;

  private View changeBindPhoneView;

  private View changeServicePhoneView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming onViewClicked in the message.
    view = Utils.findRequiredView(source, R.id.change_bind_phone, "method 'onViewClicked'");
    changeBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_service_phone, "method 'onViewClicked'");
    changeServicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Here target only marks the bound state: nulling it makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    changeBindPhoneView.setOnClickListener(null);
    changeBindPhoneView = null;
    changeServicePhoneView.setOnClickListener(null);
    changeServicePhoneView = null;

    super.unbind();
  }
}
