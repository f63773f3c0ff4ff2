/*
 * Binds LoginActivity's views and click handlers for ButterKnife. The constructor looks up the
 * phone, password and login views, stores them into the activity's fields, and attaches debouncing
 * click listeners that forward to onViewClicked. unbind clears those fields and listeners and then
 * lets the parent binding release its own.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class LoginActivity_ViewBinding extends CommonActivity_ViewBinding {
  private LoginActivity target;

  private View btnLoginView;
  private View forgetPasswordView;
  private View tvRegistView;
  private View termsOfServiceView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so setContentView
    // must have run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // The required-view lookups throw when the id is absent from source, and the quoted
    // description is used in that error message.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", EditText.class);
    View view;
    // The login button is both a bound field and a click target, so one lookup serves both and is
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", ImageView.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so quick double taps do not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onViewClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onViewClicked'");
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_of_service, "method 'onViewClicked'");
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvPassword = null;
    target.btn_login = null;

    // Each clicked view was kept in its own field so that its listener can be removed here.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;

    super.unbind();
  }
}
