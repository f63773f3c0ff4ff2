/*
 * Wires ChangeBindPhoneActivity's views and click handlers. The constructor looks up each required
 * view by id and assigns it to the matching activity field. It also attaches click listeners to
 * right_tv and get_verification, and both listeners forward to onViewClicked. Those two views are
 * kept here so unbind can detach their listeners after clearing the activity's fields. unbind may
 * run only once.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class ChangeBindPhoneActivity_ViewBinding extends CommonActivity_ViewBinding {
  private ChangeBindPhoneActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View rightTvView;

  /**
   * Same purpose as rightTvView, for the get-code button.
   */
  private View getVerificationView;

  @UiThread
  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target) {
    // With no explicit root, lookups run on the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBindPhoneActivity_ViewBinding(final ChangeBindPhoneActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing. castView checks the
    // type separately, so the same view serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    // The debouncing listener ignores taps that arrive in rapid succession, so a quick double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.passwordLl = Utils.findRequiredViewAsType(source, R.id.password_ll, "field 'passwordLl'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", EditText.class);
    target.phoneLl = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
    // Same two-part lookup as right_tv, because this view is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.get_verification, "field 'get_verification' and method 'onViewClicked'");
    target.get_verification = Utils.castView(view, R.id.get_verification, "field 'get_verification'", TextView.class);
    getVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeBindPhoneActivity target = this.target;
    // The target is cleared before anything else, so a second unbind throws instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.password = null;
    target.passwordLl = null;
    target.phone = null;
    target.verificationCode = null;
    target.phoneLl = null;
    target.get_verification = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // listener that references target.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;

    super.unbind();
  }
}
