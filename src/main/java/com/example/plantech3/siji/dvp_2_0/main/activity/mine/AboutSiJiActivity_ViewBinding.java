/*
 * Butter Knife binding for AboutSiJiActivity. The constructor finds each annotated view in the
 * source tree, assigns it to the activity's fields, and attaches debounced click listeners to
 * internet, phone and email, all calling onViewClicked. unbind clears the fields and the listeners
 * once, then runs the base unbind.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class AboutSiJiActivity_ViewBinding extends CommonActivity_ViewBinding {
  private AboutSiJiActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131296576;

  private View view2131296746;

  private View view2131296456;

  @UiThread
  public AboutSiJiActivity_ViewBinding(AboutSiJiActivity target) {
    // Binds against the window's decor view, so the whole content tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutSiJiActivity_ViewBinding(final AboutSiJiActivity target, View source) {
    // The base binding handles the views declared by CommonActivity.
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.internet, "field 'internet' and method 'onViewClicked'");
    target.internet = Utils.castView(view, R.id.internet, "field 'internet'", TextView.class);
    view2131296576 = view;
    // Debouncing drops rapid repeat taps, so onViewClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", TextView.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_version = Utils.findRequiredView(source, R.id.view_version, "field 'view_version'");
    target.version_rl = Utils.findRequiredViewAsType(source, R.id.version_rl, "field 'version_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutSiJiActivity target = this.target;
    // target is cleared just below, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.internet = null;
    target.phone = null;
    target.email = null;
    target.view_version = null;
    target.version_rl = null;

    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;

    // The base unbind runs last, after this class's own references are gone.
    super.unbind();
  }
}
