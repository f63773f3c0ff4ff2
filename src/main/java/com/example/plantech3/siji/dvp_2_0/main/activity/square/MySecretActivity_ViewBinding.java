/*
 * Binds MySecretActivity's views into its fields, taken from the decor view or a given root, and
 * routes clicks on its five selector icons to onViewClicked. The constructor runs the base binding
 * first, then looks up each view and fails with the quoted field name if a view is missing or of
 * the wrong type. The clickable views are kept in fields so unbind can detach their listeners.
 * unbind clears every field and listener, then calls the base unbind, and can run only once.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class MySecretActivity_ViewBinding extends CommonActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which also uses it to detect a second call.
   */
  private MySecretActivity target;

  /**
   * Kept so unbind can remove this view's listener; the same holds for the four fields below.
   */
  private View view2131296848;

  private View view2131296853;

  private View view2131296849;

  private View view2131296845;

  private View view2131296850;

  @UiThread
  public MySecretActivity_ViewBinding(MySecretActivity target) {
    // Binds against the whole window, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySecretActivity_ViewBinding(final MySecretActivity target, View source) {
    // The base class binds its own views first, using the context of source.
    super(target, source.getContext());

    this.target = target;

    View view;
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.head_photo, "field 'headPhoto'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.college = Utils.findRequiredViewAsType(source, R.id.college, "field 'college'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.infoPhone = Utils.findRequiredViewAsType(source, R.id.info_phone, "field 'infoPhone'", TextView.class);
    // Click targets are found as plain views, cast separately and kept. A
    // DebouncingOnClickListener filters rapid repeat taps before calling onViewClicked.
    view = Utils.findRequiredView(source, R.id.secret_phone_selet, "field 'secretPhoneSelet' and method 'onViewClicked'");
    target.secretPhoneSelet = Utils.castView(view, R.id.secret_phone_selet, "field 'secretPhoneSelet'", ImageView.class);
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoWechat = Utils.findRequiredViewAsType(source, R.id.info_wechat, "field 'infoWechat'", TextView.class);
    // Same pattern for the WeChat, QQ, college and sex icons; each one calls the same
    // onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.secret_wechat_selet, "field 'secretWechatSelet' and method 'onViewClicked'");
    target.secretWechatSelet = Utils.castView(view, R.id.secret_wechat_selet, "field 'secretWechatSelet'", ImageView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoQq = Utils.findRequiredViewAsType(source, R.id.info_qq, "field 'infoQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.secret_qq_selet, "field 'secretQqSelet' and method 'onViewClicked'");
    target.secretQqSelet = Utils.castView(view, R.id.secret_qq_selet, "field 'secretQqSelet'", ImageView.class);
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoCollege = Utils.findRequiredViewAsType(source, R.id.info_college, "field 'infoCollege'", TextView.class);
    view = Utils.findRequiredView(source, R.id.secret_college_selet, "field 'secretCollegeSelet' and method 'onViewClicked'");
    target.secretCollegeSelet = Utils.castView(view, R.id.secret_college_selet, "field 'secretCollegeSelet'", ImageView.class);
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoSex = Utils.findRequiredViewAsType(source, R.id.info_sex, "field 'infoSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.secret_sex_selet, "field 'secretSexSelet' and method 'onViewClicked'");
    target.secretSexSelet = Utils.castView(view, R.id.secret_sex_selet, "field 'secretSexSelet'", ImageView.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MySecretActivity target = this.target;
    // A second unbind throws, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.headPhoto = null;
    target.name = null;
    target.sex = null;
    target.college = null;
    target.wechat = null;
    target.qq = null;
    target.phone = null;
    target.infoPhone = null;
    target.secretPhoneSelet = null;
    target.infoWechat = null;
    target.secretWechatSelet = null;
    target.infoQq = null;
    target.secretQqSelet = null;
    target.infoCollege = null;
    target.secretCollegeSelet = null;
    target.infoSex = null;
    target.secretSexSelet = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that capture
    // target.
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;

    // Base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
