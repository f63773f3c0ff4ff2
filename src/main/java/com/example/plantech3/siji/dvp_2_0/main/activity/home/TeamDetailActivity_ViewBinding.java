/*
 * Connects TeamDetailActivity to its layout. The constructor looks up each required view by id and
 * assigns it to the activity's fields. It also attaches debounced click listeners to the refuse
 * and accept views, and both forward to onViewClicked. unbind reverses this by clearing the fields
 * and listeners, and it may run only once.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamDetailActivity_ViewBinding extends CommonActivity_ViewBinding {
  /**
   * Becomes null once unbind has run, which is how a second unbind is detected.
   */
  private TeamDetailActivity target;

  /**
   * Kept so that unbind can remove the refuse listener.
   */
  private View view2131296793;

  /**
   * Kept so that unbind can remove the accept listener.
   */
  private View view2131296272;

  @UiThread
  public TeamDetailActivity_ViewBinding(TeamDetailActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamDetailActivity_ViewBinding(TeamDetailActivity target, View source) {
    // The base binding is set up first, using the source view's context.
    super(target, source.getContext());

    this.target = target;

    View view;
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.head_photo, "field 'headPhoto'", CircleImageView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.teamTitle = Utils.findRequiredViewAsType(source, R.id.team_title, "field 'teamTitle'", TextView.class);
    target.teamTime = Utils.findRequiredViewAsType(source, R.id.team_time, "field 'teamTime'", TextView.class);
    target.teamAddress = Utils.findRequiredViewAsType(source, R.id.team_address, "field 'teamAddress'", TextView.class);
    target.teamStatus = Utils.findRequiredViewAsType(source, R.id.team_status, "field 'teamStatus'", TextView.class);
    target.teamPersonNum = Utils.findRequiredViewAsType(source, R.id.team_person_num, "field 'teamPersonNum'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", XGridView.class);
    // The refuse and accept views are only given listeners; they are not stored in the activity's
    // fields.
    view = Utils.findRequiredView(source, R.id.refuse, "method 'onViewClicked'");
    view2131296793 = view;
    // Forwards each debounced click to onViewClicked, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept, "method 'onViewClicked'");
    view2131296272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TeamDetailActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPhoto = null;
    target.teamName = null;
    target.teamTitle = null;
    target.teamTime = null;
    target.teamAddress = null;
    target.teamStatus = null;
    target.teamPersonNum = null;
    target.gridview = null;

    // Listeners are removed so the views no longer call back into the activity.
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296272.setOnClickListener(null);
    view2131296272 = null;

    // The base bindings are released last.
    super.unbind();
  }
}
