/*
 * Binds ReportActivity's fourteen text and image views to its fields and hooks eight clickable
 * rows (seven reasons plus submit) to its onViewClicked method through ButterKnife helpers. The
 * constructor runs on the UI thread against a view tree that already holds every id, since each
 * lookup is required. unbind clears the activity's fields, then detaches and drops each stored
 * clickable view, and finally calls the superclass unbind; after that a further unbind call
 * throws.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class ReportActivity_ViewBinding extends CommonActivity_ViewBinding {
  /**
   * Becomes null after unbind; the null check at the start of unbind relies on this.
   */
  private ReportActivity target;

  /**
   * The row views are held here only so unbind can remove their click listeners; the activity has
   * no fields for them.
   */
  private View rubbishView;

  private View salacityView;

  private View politicsView;

  private View infringementView;

  private View rumorView;

  private View otherView;

  private View submitView;

  private View tortView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    // The superclass gets the context from the source view rather than from the activity.
    super(target, source.getContext());

    this.target = target;

    View view;
    // Typed lookups throw if an id is missing or the view is not of the requested class, and the
    // message names the field.
    target.rubbishTv = Utils.findRequiredViewAsType(source, R.id.rubbish_tv, "field 'rubbishTv'", TextView.class);
    target.rubbishIv = Utils.findRequiredViewAsType(source, R.id.rubbish_iv, "field 'rubbishIv'", ImageView.class);
    target.salacityTv = Utils.findRequiredViewAsType(source, R.id.salacity_tv, "field 'salacityTv'", TextView.class);
    target.salacityIv = Utils.findRequiredViewAsType(source, R.id.salacity_iv, "field 'salacityIv'", ImageView.class);
    target.politicsTv = Utils.findRequiredViewAsType(source, R.id.politics_tv, "field 'politicsTv'", TextView.class);
    target.politicsIv = Utils.findRequiredViewAsType(source, R.id.politics_iv, "field 'politicsIv'", ImageView.class);
    target.infringementTv = Utils.findRequiredViewAsType(source, R.id.infringement_tv, "field 'infringementTv'", TextView.class);
    target.infringementIv = Utils.findRequiredViewAsType(source, R.id.infringement_iv, "field 'infringementIv'", ImageView.class);
    target.rumorTv = Utils.findRequiredViewAsType(source, R.id.rumor_tv, "field 'rumorTv'", TextView.class);
    target.rumorIv = Utils.findRequiredViewAsType(source, R.id.rumor_iv, "field 'rumorIv'", ImageView.class);
    target.otherTv = Utils.findRequiredViewAsType(source, R.id.other_tv, "field 'otherTv'", TextView.class);
    target.otherIv = Utils.findRequiredViewAsType(source, R.id.other_iv, "field 'otherIv'", ImageView.class);
    target.tort_tv = Utils.findRequiredViewAsType(source, R.id.tort_tv, "field 'tort_tv'", TextView.class);
    target.tort_iv = Utils.findRequiredViewAsType(source, R.id.tort_iv, "field 'tort_iv'", ImageView.class);
    // Listeners go on the rubbish, salacity and other row ids, not on the _iv images that only
    // show the selection state.
    view = Utils.findRequiredView(source, R.id.rubbish, "method 'onViewClicked'");
    rubbishView = view;
    // Every row forwards to the same onViewClicked, which switches on the view id; the debouncing
    // listener ignores repeated taps until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.salacity, "method 'onViewClicked'");
    salacityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.politics, "method 'onViewClicked'");
    politicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.infringement, "method 'onViewClicked'");
    infringementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rumor, "method 'onViewClicked'");
    rumorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other, "method 'onViewClicked'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // submit is bound the same way as the reason rows; the activity's switch is what makes this id
    // send the report.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tort, "method 'onViewClicked'");
    tortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // Calling unbind twice throws here, before reaching listener removal on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rubbishTv = null;
    target.rubbishIv = null;
    target.salacityTv = null;
    target.salacityIv = null;
    target.politicsTv = null;
    target.politicsIv = null;
    target.infringementTv = null;
    target.infringementIv = null;
    target.rumorTv = null;
    target.rumorIv = null;
    target.otherTv = null;
    target.otherIv = null;
    target.tort_tv = null;
    target.tort_iv = null;

    // Removing the listeners releases the anonymous listeners, which hold the activity through
    // their captured target.
    rubbishView.setOnClickListener(null);
    rubbishView = null;
    salacityView.setOnClickListener(null);
    salacityView = null;
    politicsView.setOnClickListener(null);
    politicsView = null;
    infringementView.setOnClickListener(null);
    infringementView = null;
    rumorView.setOnClickListener(null);
    rumorView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    tortView.setOnClickListener(null);
    tortView = null;

    // The superclass unbind runs after this class's own bindings are released.
    super.unbind();
  }
}
