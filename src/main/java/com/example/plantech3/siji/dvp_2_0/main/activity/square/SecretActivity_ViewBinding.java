/*
 * Connects SecretActivity's annotated view fields to the views in its inflated layout, and sends
 * clicks on five of those views to the activity's single onViewClicked. The constructor finds each
 * id under the given root and casts it to the field's declared type. For the clickable ones it
 * also keeps the view in a private field, so unbind can remove the listener later. unbind reverses
 * this: it clears the activity's fields, detaches the five listeners, then lets
 * CommonActivity_ViewBinding release its own bindings. A binding can be unbound only once.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.example.plantech3.siji.dvp_2_0.common.view.XListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SecretActivity_ViewBinding extends CommonActivity_ViewBinding {
  private SecretActivity target;

  /**
   * Only the views that carry a click listener are held here, because unbind needs them to detach
   * the listener. Fields on the activity are cleared separately.
   */
  private View rightTvView;
  private View headPhotoView;
  private View eachOtherView;
  private View sendMessageView;
  private View sendView;

  @UiThread
  public SecretActivity_ViewBinding(SecretActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretActivity_ViewBinding(final SecretActivity target, View view) {
    // The base binding is built first, so inherited bindings exist before any field of this
    // activity is assigned.
    super(target, view.getContext());

    this.target = target;

    View view1;
    // findRequiredView throws if the id is absent under the root, and puts the quoted description
    // into the error message.
    view1 = Utils.findRequiredView(view, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view1, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view1;
    // All five listeners call the same onViewClicked, so the activity must tell the sources apart
    // by the view's id. The debouncing base class drops a second click that arrives before its
    // reset runs on the main thread.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.head_photo, "field 'headPhoto' and method 'onViewClicked'");
    target.headPhoto = Utils.castView(view1, R.id.head_photo, "field 'headPhoto'", CircleImageView.class);
    headPhotoView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(view, R.id.sex, "field 'sex'", ImageView.class);
    target.college = Utils.findRequiredViewAsType(view, R.id.college, "field 'college'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.each_other, "field 'eachOther' and method 'onViewClicked'");
    target.eachOther = Utils.castView(view1, R.id.each_other, "field 'eachOther'", ImageView.class);
    eachOtherView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.unmatch = Utils.findRequiredViewAsType(view, R.id.unmatch, "field 'unmatch'", LinearLayout.class);
    target.wechat = Utils.findRequiredViewAsType(view, R.id.wechat, "field 'wechat'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(view, R.id.qq, "field 'qq'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(view, R.id.phone, "field 'phone'", TextView.class);
    target.match = Utils.findRequiredViewAsType(view, R.id.match, "field 'match'", RelativeLayout.class);
    target.sameLabel = Utils.findRequiredViewAsType(view, R.id.same_label, "field 'sameLabel'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(view, R.id.listview, "field 'listview'", XListView.class);
    view1 = Utils.findRequiredView(view, R.id.send_message, "field 'sendMessage' and method 'onViewClicked'");
    target.sendMessage = Utils.castView(view1, R.id.send_message, "field 'sendMessage'", EditText.class);
    sendMessageView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomRl = Utils.findRequiredViewAsType(view, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.secret_tip = Utils.findRequiredViewAsType(view, R.id.secret_tip, "field 'secret_tip'", TextView.class);
    // send is bound only for its click and has no field on the activity, so this binding holds the
    // only reference to it.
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
    SecretActivity target = this.target;
    // A second unbind fails here. this.target is nulled at once, so any later call also fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.headPhoto = null;
    target.name = null;
    target.sex = null;
    target.college = null;
    target.eachOther = null;
    target.unmatch = null;
    target.wechat = null;
    target.qq = null;
    target.phone = null;
    target.match = null;
    target.sameLabel = null;
    target.listview = null;
    target.sendMessage = null;
    target.bottomRl = null;
    target.refreshLayout = null;
    target.secret_tip = null;

    // Removing each listener drops the anonymous listener, and with it its captured reference to
    // the activity, from a view that may outlive it.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    headPhotoView.setOnClickListener(null);
    headPhotoView = null;
    eachOtherView.setOnClickListener(null);
    eachOtherView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    // The base class is unbound last, after every binding specific to this subclass has been
    // released.
    super.unbind();
  }
}
