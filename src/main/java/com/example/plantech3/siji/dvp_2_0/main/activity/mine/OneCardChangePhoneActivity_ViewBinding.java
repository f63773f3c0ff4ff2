/*
 * Binds the phone-change screen's views into OneCardChangePhoneActivity fields and sends taps on
 * the get_verification and bind_phone views to the activity's one onViewClicked handler. The
 * constructor attaches everything and unbind detaches it in the same order. Once unbind has
 * cleared target, a second unbind throws.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

/* 此文件为 ButterKnife 自动生成的 */

public class OneCardChangePhoneActivity_ViewBinding extends CommonActivity_ViewBinding {
  /**
   * Holds the activity until unbind; a null value here marks the bindings as already released.
   */
  private OneCardChangePhoneActivity target;

  /**
   * Kept only so unbind can detach the click listener it attached.
   */
  private View getVerificationView;

  /**
   * bind_phone has no activity field, so this is the only reference through which unbind can reach
   * its listener.
   */
  private View bindPhoneView;

  @UiThread
  public OneCardChangePhoneActivity_ViewBinding(OneCardChangePhoneActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneCardChangePhoneActivity_ViewBinding(final OneCardChangePhoneActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup throws if the id is missing from the layout, and the quoted text names the field
    // in that error.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.get_verification, "field 'getVerification' and method 'onViewClicked'");
    target.getVerification = Utils.castView(view, R.id.get_verification, "field 'getVerification'", TextView.class);
    getVerificationView = view;
    // DebouncingOnClickListener ignores a tap that arrives too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view shares the same handler, which receives the tapped view and can tell the two apart
    // by it.
    view = Utils.findRequiredView(source, R.id.bind_phone, "method 'onViewClicked'");
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OneCardChangePhoneActivity target = this.target;
    // Clearing target straight after this check makes any repeat unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line1 = null;
    target.phoneEt = null;
    target.line2 = null;
    target.verificationCode = null;
    target.getVerification = null;

    // Removing the listeners drops the anonymous callbacks, which keep a reference to the
    // activity.
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
