/*
 * Binds OneCardPayActivity's webview field to the layout view with that id and clears it again in
 * unbind. A second unbind throws because target is already null.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

/* 此文件为 ButterKnife 自动生成的 */

public class OneCardPayActivity_ViewBinding extends CommonActivity_ViewBinding {
  private OneCardPayActivity target;

  @UiThread
  public OneCardPayActivity_ViewBinding(OneCardPayActivity target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneCardPayActivity_ViewBinding(OneCardPayActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Throws if the layout has no webview id or the view there is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    OneCardPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    super.unbind();
  }
}
