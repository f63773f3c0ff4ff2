/*
 * Binds TestActivity's views in the Butter Knife style: it finds the text and edit views and the
 * three buttons in the source view, and it sends clicks on each button to onViewClicked through a
 * debouncing listener. The super constructor binds CommonActivity's own views. unbind undoes all
 * of this once, clearing the fields and listeners, and then defers to the superclass.
 */
package com.example.plantech3.siji.dvp_2_0.main.test;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class TestActivity_ViewBinding extends CommonActivity_ViewBinding {
  private TestActivity target;

  private View buttonView;
  private View sendView;
  private View addView;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout, and the description
    // string appears in that error.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    buttonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on send or add runs the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.edit = null;

    // Removing the listeners lets the activity go, since each anonymous listener holds it.
    buttonView.setOnClickListener(null);
    buttonView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    addView.setOnClickListener(null);
    addView = null;

    super.unbind();
  }
}
