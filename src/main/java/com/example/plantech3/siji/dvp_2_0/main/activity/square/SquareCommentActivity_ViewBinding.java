/*
 * Binds SquareCommentActivity's list, message box, bottom bar and refresh layout, and routes
 * clicks on the message box and the send view to onViewClicked. The same pattern runs in both
 * directions: the constructor finds and casts each id and keeps the clickable views, and unbind
 * clears the fields, detaches both listeners, then unbinds the base class.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SquareCommentActivity_ViewBinding extends CommonActivity_ViewBinding {
  private SquareCommentActivity target;

  private View sendMessageView;
  private View sendView;

  @UiThread
  public SquareCommentActivity_ViewBinding(SquareCommentActivity target) {
    // Uses the window's decor view as the root, so this must run after the activity's layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SquareCommentActivity_ViewBinding(final SquareCommentActivity target, View view) {
    super(target, view.getContext());

    this.target = target;

    View view1;
    // A plain ListView is expected at this id; a view of another type makes the cast throw.
    target.listview = Utils.findRequiredViewAsType(view, R.id.listview, "field 'listview'", ListView.class);
    view1 = Utils.findRequiredView(view, R.id.send_message, "field 'send_message' and method 'onViewClicked'");
    target.send_message = Utils.castView(view1, R.id.send_message, "field 'send_message'", EditText.class);
    sendMessageView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottom_rl = Utils.findRequiredViewAsType(view, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // send has no activity field; only the click binding and this private reference exist.
    view1 = Utils.findRequiredView(view, R.id.send, "method 'onViewClicked'");
    sendView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SquareCommentActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.send_message = null;
    target.bottom_rl = null;
    target.refreshLayout = null;

    // Both listeners are detached so the views stop referencing the activity through the captured
    // target.
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    super.unbind();
  }
}
