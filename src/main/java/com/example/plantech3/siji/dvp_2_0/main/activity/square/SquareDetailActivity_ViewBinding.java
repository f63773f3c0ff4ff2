/*
 * Binds SquareDetailActivity's post header, body, image grid, like and comment counters, comment
 * list and reply bar. Clicks on six views go to one onViewClicked. The constructor looks up and
 * casts each required id under the root view, and keeps each clickable view so its listener can be
 * removed. unbind must be called at most once: it clears the activity's eleven fields, detaches
 * the six listeners, and finally unbinds the base CommonActivity_ViewBinding.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.example.plantech3.siji.dvp_2_0.common.view.XListView;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SquareDetailActivity_ViewBinding extends CommonActivity_ViewBinding {
  private SquareDetailActivity target;

  private View headPhotoView;
  private View squareLikeView;
  private View squareCommentView;
  private View sendMessageView;
  private View moreSquareView;
  private View sendView;

  @UiThread
  public SquareDetailActivity_ViewBinding(SquareDetailActivity target) {
    // The decor view is the search root, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SquareDetailActivity_ViewBinding(final SquareDetailActivity target, View view) {
    super(target, view.getContext());

    this.target = target;

    View view1;
    // Each required lookup throws when the id is missing, so every id here must exist in the
    // layout used by this activity.
    view1 = Utils.findRequiredView(view, R.id.head_photo, "field 'headPhoto' and method 'onViewClicked'");
    target.headPhoto = Utils.castView(view1, R.id.head_photo, "field 'headPhoto'", CircleImageView.class);
    headPhotoView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.username = Utils.findRequiredViewAsType(view, R.id.username, "field 'username'", TextView.class);
    target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
    // The image grid, username, time and content are display-only and get no listener.
    target.nineGrid = Utils.findRequiredViewAsType(view, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    view1 = Utils.findRequiredView(view, R.id.square_like, "field 'squareLike' and method 'onViewClicked'");
    target.squareLike = Utils.castView(view1, R.id.square_like, "field 'squareLike'", TextView.class);
    squareLikeView = view1;
    // Like, comment, avatar, message box, more and send all share onViewClicked; the handler must
    // branch on the clicked view's id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.square_comment, "field 'squareComment' and method 'onViewClicked'");
    target.squareComment = Utils.castView(view1, R.id.square_comment, "field 'squareComment'", TextView.class);
    squareCommentView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentList = Utils.findRequiredViewAsType(view, R.id.comment_list, "field 'commentList'", XListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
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
    // more_square is wired for clicks only and is never assigned to an activity field, so the
    // reference kept here is its only binding.
    view1 = Utils.findRequiredView(view, R.id.more_square, "method 'onViewClicked'");
    moreSquareView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    SquareDetailActivity target = this.target;
    // target is checked and nulled before any cleanup, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPhoto = null;
    target.username = null;
    target.time = null;
    target.content = null;
    target.nineGrid = null;
    target.squareLike = null;
    target.squareComment = null;
    target.commentList = null;
    target.refreshLayout = null;
    target.sendMessage = null;
    target.bottomRl = null;

    // Listeners are removed in the same order they were set, one per kept view, and each reference
    // is then dropped.
    headPhotoView.setOnClickListener(null);
    headPhotoView = null;
    squareLikeView.setOnClickListener(null);
    squareLikeView = null;
    squareCommentView.setOnClickListener(null);
    squareCommentView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    moreSquareView.setOnClickListener(null);
    moreSquareView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    // Base bindings are released after this subclass's own.
    super.unbind();
  }
}
