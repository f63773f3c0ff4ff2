/*
 * Butter Knife binding for AddOneCardWalletActivity. It finds the two edit texts and connects a
 * debounced click on add_one_card to onViewClicked. unbind clears them and the listener exactly
 * once.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class AddOneCardWalletActivity_ViewBinding extends CommonActivity_ViewBinding {
  private AddOneCardWalletActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View view2131296309;

  @UiThread
  public AddOneCardWalletActivity_ViewBinding(AddOneCardWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOneCardWalletActivity_ViewBinding(final AddOneCardWalletActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.studentNum = Utils.findRequiredViewAsType(source, R.id.student_num, "field 'studentNum'", AppCompatEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", AppCompatEditText.class);
    // Only the method is bound for this view, so no field on the activity is assigned.
    view = Utils.findRequiredView(source, R.id.add_one_card, "method 'onViewClicked'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddOneCardWalletActivity target = this.target;
    // target is cleared just below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentNum = null;
    target.password = null;

    view2131296309.setOnClickListener(null);
    view2131296309 = null;

    super.unbind();
  }
}
