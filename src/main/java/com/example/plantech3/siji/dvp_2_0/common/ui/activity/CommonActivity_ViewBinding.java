package com.example.plantech3.siji.dvp_2_0.common.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class CommonActivity_ViewBinding implements Unbinder {
  @UiThread
  public CommonActivity_ViewBinding(CommonActivity target) {
    this(target, target);
  }

  /**
   * @deprecated Use {@link #CommonActivity_ViewBinding(CommonActivity, Context)} for direct creation.
   *     Only present for runtime invocation through {@code ButterKnife.bind()}.
   */
  @Deprecated
  @UiThread
  public CommonActivity_ViewBinding(CommonActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public CommonActivity_ViewBinding(CommonActivity target, Context context) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
