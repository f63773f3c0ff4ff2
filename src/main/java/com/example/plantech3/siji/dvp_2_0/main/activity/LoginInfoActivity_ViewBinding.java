package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.gcssloop.widget.RCRelativeLayout;
import de.hdodenhof.circleimageview.CircleImageView;

public class LoginInfoActivity_ViewBinding extends CommonActivity_ViewBinding {
  private LoginInfoActivity target;

  private View sexManView;
  private View submitView;
  private View birthdayLlView;
  private View collegeLlView;
  private View sexWomanView;

  @UiThread
  public LoginInfoActivity_ViewBinding(LoginInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginInfoActivity_ViewBinding(final LoginInfoActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.step1 = Utils.findRequiredViewAsType(source, R.id.step_1, "field 'step1'", RCRelativeLayout.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step_2, "field 'step2'", RCRelativeLayout.class);
    target.stepFirst = Utils.findRequiredViewAsType(source, R.id.step_first, "field 'stepFirst'", LinearLayout.class);
    target.stepSecond = Utils.findRequiredViewAsType(source, R.id.step_second, "field 'stepSecond'", LinearLayout.class);
    target.sexManImg = Utils.findRequiredViewAsType(source, R.id.sex_man_img, "field 'sexManImg'", CircleImageView.class);
    target.sexWomanImg = Utils.findRequiredViewAsType(source, R.id.sex_woman_img, "field 'sexWomanImg'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", EditText.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", EditText.class);
    target.classes = Utils.findRequiredViewAsType(source, R.id.classes, "field 'classes'", EditText.class);
    target.faculty = Utils.findRequiredViewAsType(source, R.id.faculty, "field 'faculty'", EditText.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", EditText.class);
    target.studentId = Utils.findRequiredViewAsType(source, R.id.studentId, "field 'studentId'", EditText.class);
    target.college = Utils.findRequiredViewAsType(source, R.id.college, "field 'college'", TextView.class);
    target.step_first_sex = Utils.findRequiredViewAsType(source, R.id.step_first_sex, "field 'step_first_sex'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sex_man, "method 'onViewClicked'");
    sexManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_ll, "method 'onViewClicked'");
    birthdayLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.college_ll, "method 'onViewClicked'");
    collegeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_woman, "method 'onViewClicked'");
    sexWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.step1 = null;
    target.step2 = null;
    target.stepFirst = null;
    target.stepSecond = null;
    target.sexManImg = null;
    target.sexWomanImg = null;
    target.username = null;
    target.birthday = null;
    target.qq = null;
    target.wechat = null;
    target.classes = null;
    target.faculty = null;
    target.profession = null;
    target.studentId = null;
    target.college = null;
    target.step_first_sex = null;

    sexManView.setOnClickListener(null);
    sexManView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    birthdayLlView.setOnClickListener(null);
    birthdayLlView = null;
    collegeLlView.setOnClickListener(null);
    collegeLlView = null;
    sexWomanView.setOnClickListener(null);
    sexWomanView = null;

    super.unbind();
  }
}
