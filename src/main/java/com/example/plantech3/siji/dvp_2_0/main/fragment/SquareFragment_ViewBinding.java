/*
 * Wires SquareFragment to its layout. Five fields are looked up in source, and three views get a
 * debouncing click listener that forwards to target.onViewClicked. unbind clears both, and it can
 * succeed only once.
 */
package com.example.plantech3.siji.dvp_2_0.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  private View suqareMessageView;
  private View publishView;
  private View secretMatchView;

  @UiThread
  public SquareFragment_ViewBinding(final SquareFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // suqare_message is both a field and a click target. It is found once as a plain View and kept
    // for unbind, then cast to ImageView for the fragment, so a view of another type under that id
    // fails at the cast.
    view = Utils.findRequiredView(source, R.id.suqare_message, "field 'suqareMessage' and method 'onViewClicked'");
    target.suqareMessage = Utils.castView(view, R.id.suqare_message, "field 'suqareMessage'", ImageView.class);
    suqareMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secret_unmatch = Utils.findRequiredViewAsType(source, R.id.secret_unmathc, "field 'secret_unmatch'", ImageView.class);
    // Found as a CircleImageView, so the layout must use that class or a subclass under this id.
    target.head_photo = Utils.findRequiredViewAsType(source, R.id.head_photo, "field 'head_photo'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.publish, "method 'onViewClicked'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secret_match, "method 'onViewClicked'");
    secretMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareFragment target = this.target;
    // A second call throws, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    target.suqareMessage = null;
    target.secret_unmatch = null;
    target.head_photo = null;

    // suqareMessageView and target.suqareMessage point at the same view: the field was cleared
    // above, and the listener is removed here.
    suqareMessageView.setOnClickListener(null);
    suqareMessageView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    secretMatchView.setOnClickListener(null);
    secretMatchView = null;
  }
}
