/*
 * Connects SquareOtherInfoActivity's view fields to its layout: the constructor looks up eleven
 * views by id and stores them in the activity, and unbind clears every one of them before handing
 * over to the base class. There are no click bindings, so unbinding only drops references. Each
 * lookup is required, so a layout lacking one of these ids, or holding it with a different view
 * type, fails while the binding is built rather than later.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;
import de.hdodenhof.circleimageview.CircleImageView;

public class SquareOtherInfoActivity_ViewBinding extends CommonActivity_ViewBinding {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private SquareOtherInfoActivity target;

  @UiThread
  public SquareOtherInfoActivity_ViewBinding(SquareOtherInfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SquareOtherInfoActivity_ViewBinding(SquareOtherInfoActivity target, View source) {
    // The base binding gets only the context, not the view root.
    super(target, source.getContext());

    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.college = Utils.findRequiredViewAsType(source, R.id.college, "field 'college'", TextView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.major = Utils.findRequiredViewAsType(source, R.id.major, "field 'major'", TextView.class);
    // Bound as XGridView, so the layout must use that class for this id.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", XGridView.class);
    target.sameLabel = Utils.findRequiredViewAsType(source, R.id.same_label, "field 'sameLabel'", TextView.class);
    target.same_label_rl = Utils.findRequiredViewAsType(source, R.id.same_label_rl, "field 'same_label_rl'", RelativeLayout.class);
    // Bound as CircleImageView, so the head photo in the layout must be that class.
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.head_photo, "field 'headPhoto'", CircleImageView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
  }

  @Override
  public void unbind() {
    SquareOtherInfoActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.sex = null;
    target.college = null;
    target.signature = null;
    target.birthday = null;
    target.major = null;
    target.gridview = null;
    target.sameLabel = null;
    target.same_label_rl = null;
    target.headPhoto = null;
    target.line = null;

    // Runs after this class's fields are cleared, so the base class unbinds last.
    super.unbind();
  }
}
