/*
 * Wires PublishActivity's layout views into its fields and sends taps from four views (right_tv,
 * add_photo, photo, ticket) to its single onViewClicked method, using ButterKnife helpers. The
 * constructor runs on the UI thread after the layout is in place, because every lookup is required
 * and throws if an id is absent. unbind reverses the work in order: it nulls the activity's
 * fields, then detaches the listeners from the views this class kept, and calls the superclass
 * unbind last.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class PublishActivity_ViewBinding extends CommonActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private PublishActivity target;

  /**
   * Clickable views are kept here as well as in the activity, so unbind can clear their listeners
   * even where the activity has no matching field (photo and ticket have none).
   */
  private View rightTvView;

  private View addPhotoView;

  private View photoView;

  private View ticketView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // The description string appears only in the error message when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    // All four click bindings share onViewClicked, which tells them apart by view id; the
    // debouncing listener drops extra taps until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addFeedLl = Utils.findRequiredViewAsType(source, R.id.add_feed_ll, "field 'addFeedLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_photo, "field 'addPhoto' and method 'onViewClicked'");
    target.addPhoto = Utils.castView(view, R.id.add_photo, "field 'addPhoto'", ImageView.class);
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    target.photoTv = Utils.findRequiredViewAsType(source, R.id.photo_tv, "field 'photoTv'", TextView.class);
    target.ticketIv = Utils.findRequiredViewAsType(source, R.id.ticket_iv, "field 'ticketIv'", ImageView.class);
    target.ticketTv = Utils.findRequiredViewAsType(source, R.id.ticket_tv, "field 'ticketTv'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.add_photo_ll = Utils.findRequiredViewAsType(source, R.id.add_photo_ll, "field 'add_photo_ll'", LinearLayout.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    // photo gets a click listener but no activity field, so the view is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.photo, "method 'onViewClicked'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket, "method 'onViewClicked'");
    ticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // A second unbind fails fast here instead of nulling state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.addFeedLl = null;
    target.addPhoto = null;
    target.photoIv = null;
    target.photoTv = null;
    target.ticketIv = null;
    target.ticketTv = null;
    target.content = null;
    target.add_photo_ll = null;
    target.bottom_ll = null;

    // Listeners are reached through this binding's own view fields, so this step does not depend
    // on the activity fields nulled above.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    ticketView.setOnClickListener(null);
    ticketView = null;

    // The superclass unbind runs last, after this class has released everything it set.
    super.unbind();
  }
}
