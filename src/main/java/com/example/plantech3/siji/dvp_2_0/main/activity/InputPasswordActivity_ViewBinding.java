/*
 * Binds InputPasswordActivity's two password fields from the layout and routes btn_login clicks to
 * onViewClicked with the clicked view, whose id the activity switches on; unbind clears the fields
 * and the listener.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class InputPasswordActivity_ViewBinding extends CommonActivity_ViewBinding {
  private InputPasswordActivity target;

  private View btnLoginView;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView or the
   * required lookups fail.
   */
  @UiThread
  public InputPasswordActivity_ViewBinding(InputPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPasswordActivity_ViewBinding(final InputPasswordActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.password_sure = Utils.findRequiredViewAsType(source, R.id.password_sure, "field 'password_sure'", EditText.class);
    View view;
    // The button is not a field of the activity; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clearing target first makes a repeated unbind throw; the base class unbinds last.
   */
  @Override
  public void unbind() {
    InputPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.password_sure = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    super.unbind();
  }
}
