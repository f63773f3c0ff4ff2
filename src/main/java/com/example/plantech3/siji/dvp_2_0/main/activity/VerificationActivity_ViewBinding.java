/*
 * Binds VerificationActivity's views and click handling for ButterKnife. The constructor looks up
 * each required view in the source and casts it into the activity's fields. It attaches a
 * debouncing click listener that forwards to onViewClicked on four clickable views, and keeps
 * those views so unbind can detach them. unbind nulls the activity's fields, removes the
 * listeners, then defers to the base binding, and it can run only once.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class VerificationActivity_ViewBinding extends CommonActivity_ViewBinding {
  private VerificationActivity target;

  private View btnLoginView;
  private View toLoginView;
  private View getVerificationView;
  private View termsOfServiceView;

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or of another type,
    // so a layout mismatch shows up at bind time.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", EditText.class);
    target.invitationCode = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'invitationCode'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", ImageView.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on any debounced view, so a
    // double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "field 'toLogin' and method 'onViewClicked'");
    target.toLogin = Utils.castView(view, R.id.to_login, "field 'toLogin'", TextView.class);
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.get_verification, "field 'get_verification' and method 'onViewClicked'");
    target.get_verification = Utils.castView(view, R.id.get_verification, "field 'get_verification'", TextView.class);
    getVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // terms_of_service has a click handler but no field, so termsOfServiceView is its only
    // reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.terms_of_service, "method 'onViewClicked'");
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.verificationCode = null;
    target.invitationCode = null;
    target.btnLogin = null;
    target.toLogin = null;
    target.bottomLl = null;
    target.get_verification = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;

    super.unbind();
  }
}
