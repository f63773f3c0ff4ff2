/*
 * Binds MineInfoActivity's views with ButterKnife. The constructor stores 16 views into the
 * activity's fields. Five of them (right_tv, head_photo, sex, birthday, college) also get a
 * debouncing click listener. label_rl gets a listener but no field. All six listeners call the
 * same target.onViewClicked with the clicked view. unbind nulls every field, detaches the six
 * listeners and releases the stored views, and it throws if called twice.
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
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineInfoActivity_ViewBinding extends CommonActivity_ViewBinding {
  private MineInfoActivity target;

  /**
   * One holder per clickable view, in the order they are bound, so unbind can remove each
   * listener.
   */
  private View view2131296802;

  private View view2131296522;

  private View view2131296865;

  private View view2131296339;

  private View view2131296395;

  private View view2131296620;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout. castView then checks the
    // type, so the same view object becomes both the rightTv field and a click target.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    view2131296802 = view;
    // The debouncing wrapper drops taps that arrive too close together, so a double tap triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_photo, "field 'headPhoto' and method 'onViewClicked'");
    target.headPhoto = Utils.castView(view, R.id.head_photo, "field 'headPhoto'", CircleImageView.class);
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no click handling: findRequiredViewAsType does the lookup and the type
    // check in one call.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", EditText.class);
    // sex, birthday and college are declared as TextView, not EditText, and get click listeners.
    // Their values are changed through onViewClicked rather than by typing.
    view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onViewClicked'");
    target.sex = Utils.castView(view, R.id.sex, "field 'sex'", TextView.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.college, "field 'college' and method 'onViewClicked'");
    target.college = Utils.castView(view, R.id.college, "field 'college'", TextView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.faculty = Utils.findRequiredViewAsType(source, R.id.faculty, "field 'faculty'", EditText.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", EditText.class);
    target.classes = Utils.findRequiredViewAsType(source, R.id.classes, "field 'classes'", EditText.class);
    target.studentId = Utils.findRequiredViewAsType(source, R.id.studentId, "field 'studentId'", EditText.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", EditText.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", EditText.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
    // XGridView is the app's own view class; the cast fails if the layout holds a different type
    // under this id.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", XGridView.class);
    // Only a click target: nothing is assigned into the activity for label_rl.
    view = Utils.findRequiredView(source, R.id.label_rl, "method 'onViewClicked'");
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineInfoActivity target = this.target;
    // A null target means unbind already ran; a repeat call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding onto views after unbinding.
    target.rightTv = null;
    target.headPhoto = null;
    target.username = null;
    target.signature = null;
    target.sex = null;
    target.birthday = null;
    target.college = null;
    target.faculty = null;
    target.profession = null;
    target.classes = null;
    target.studentId = null;
    target.wechat = null;
    target.qq = null;
    target.label1 = null;
    target.label2 = null;
    target.gridView = null;

    // Each listener is removed before its holder is dropped, so a late click cannot reach the
    // unbound activity.
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;

    // The superclass releases its own bindings last, after this class's views are cleared.
    super.unbind();
  }
}
