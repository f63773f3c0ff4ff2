/*
 * Wires ChangePassWordActivity's views through ButterKnife. The constructor finds the right-side
 * text view and the three password inputs in the source view and stores them in the activity's
 * fields. Clicks on right_tv go to onViewClicked. unbind undoes all of this, then hands off to the
 * parent binding.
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

public class ChangePassWordActivity_ViewBinding extends CommonActivity_ViewBinding {
  private ChangePassWordActivity target;

  private View rightTvView;

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWordActivity_ViewBinding(final ChangePassWordActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredView throws if right_tv is absent from the layout; the view is also kept in
    // rightTvView so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.surePassword = Utils.findRequiredViewAsType(source, R.id.sure_password, "field 'surePassword'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangePassWordActivity target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.surePassword = null;

    // The listener is detached here because it holds the activity reference.
    rightTvView.setOnClickListener(null);
    rightTvView = null;

    super.unbind();
  }
}
