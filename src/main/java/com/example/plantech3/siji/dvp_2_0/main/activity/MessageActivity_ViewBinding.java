/*
 * Binds MessageActivity's views from its layout. It finds the message, receive and notify
 * TextViews, the empty LinearLayout, the ListView and the SmartRefreshLayout, and stores them in
 * the activity's fields. Clicks on the three TextViews all go to the activity's single
 * onViewClicked handler. Every lookup is required, so a missing id makes the constructor fail.
 * unbind undoes all of this once and then hands off to the parent binding.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageActivity_ViewBinding extends CommonActivity_ViewBinding {
  private MessageActivity target;

  /**
   * The three clickable views are kept in the binding itself, so unbind can still detach their
   * listeners after it has nulled the activity's fields.
   */
  private View messageClickView;

  private View receiveClickView;

  private View notifyClickView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The search starts at the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", TextView.class);
    messageClickView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onViewClicked once. The clicked view is passed along so
    // the handler can tell the three ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive, "field 'receive' and method 'onViewClicked'");
    target.receive = Utils.castView(view, R.id.receive, "field 'receive'", TextView.class);
    receiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify, "field 'notify' and method 'onViewClicked'");
    target.notify = Utils.castView(view, R.id.notify, "field 'notify'", TextView.class);
    notifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.receive = null;
    target.notify = null;
    target.empty = null;
    target.listview = null;
    target.refreshLayout = null;

    // The listeners are removed from the kept views, which would otherwise still hold anonymous
    // classes that reference the activity.
    messageClickView.setOnClickListener(null);
    messageClickView = null;
    receiveClickView.setOnClickListener(null);
    receiveClickView = null;
    notifyClickView.setOnClickListener(null);
    notifyClickView = null;

    super.unbind();
  }
}
