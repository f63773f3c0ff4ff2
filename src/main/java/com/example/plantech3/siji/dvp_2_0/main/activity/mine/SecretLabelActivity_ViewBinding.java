/*
 * Wires SecretLabelActivity to its layout: the constructor looks up the grid and the right-hand
 * title button, and unbind undoes that work. The click on right_tv reaches onViewClicked through a
 * debouncing listener, so taps arriving in quick succession do not each start a submit.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class SecretLabelActivity_ViewBinding extends CommonActivity_ViewBinding {
  private SecretLabelActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View rightTvView;

  @UiThread
  public SecretLabelActivity_ViewBinding(SecretLabelActivity target) {
    // Uses the window's decor view as the root to search, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretLabelActivity_ViewBinding(final SecretLabelActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecretLabelActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;

    super.unbind();
  }
}
