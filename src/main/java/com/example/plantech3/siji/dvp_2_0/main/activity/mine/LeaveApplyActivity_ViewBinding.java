/*
 * Connects a LeaveApplyActivity to its layout. On construction it looks up each required view
 * under the source view, stores the typed views in the activity's fields, and attaches a
 * debouncing click listener that forwards every click to the activity's single onViewClicked
 * handler. Each clickable view is also kept in a private field so that unbind can detach its
 * listener later. unbind may run once after construction: it clears the activity fields, removes
 * all six listeners, and then lets the parent binding release its own state.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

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

public class LeaveApplyActivity_ViewBinding extends CommonActivity_ViewBinding {
    /**
     * Held only until unbind; a null value here marks the bindings as already cleared.
     */
    private LeaveApplyActivity target;

    /**
     * These are the views that received click listeners, kept so unbind can remove them; reason
     * and addFeedLl get no listener and are not stored here.
     */
    private View view2131296802;
    private View view2131296903;
    private View view2131296471;
    private View view2131296310;
    private View view2131296361;
    private View view2131296403;

    @UiThread
    public LeaveApplyActivity_ViewBinding(LeaveApplyActivity target) {
        // Uses the window's decor view as the root, so each id is searched for in the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveApplyActivity_ViewBinding(final LeaveApplyActivity target, View source) {
        // The parent binding receives the activity and the context taken from the source view.
        super(target, source.getContext());

        this.target = target;

        View view;
        // findRequiredView fails when the id is absent; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
        target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
        view2131296802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'onViewClicked'");
        target.startTime = Utils.castView(view, R.id.start_time, "field 'startTime'", TextView.class);
        view2131296903 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'onViewClicked'");
        target.endTime = Utils.castView(view, R.id.end_time, "field 'endTime'", TextView.class);
        view2131296471 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views are bound by type only, with no click listener.
        target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", EditText.class);
        target.addFeedLl = Utils.findRequiredViewAsType(source, R.id.add_feed_ll, "field 'addFeedLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.add_photo, "field 'addPhoto' and method 'onViewClicked'");
        target.addPhoto = Utils.castView(view, R.id.add_photo, "field 'addPhoto'", ImageView.class);
        view2131296310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cancel and commit have no field on the activity; only their listeners are bound, and
        // both go to the same onViewClicked, which has to tell them apart by the view's id.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        view2131296361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
        view2131296403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LeaveApplyActivity target = this.target;
        // A second unbind call finds the target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rightTv = null;
        target.startTime = null;
        target.endTime = null;
        target.reason = null;
        target.addFeedLl = null;
        target.addPhoto = null;

        // Removing the listeners drops the views' references to the activity held through the
        // anonymous callbacks.
        view2131296802.setOnClickListener(null);
        view2131296802 = null;
        view2131296903.setOnClickListener(null);
        view2131296903 = null;
        view2131296471.setOnClickListener(null);
        view2131296471 = null;
        view2131296310.setOnClickListener(null);
        view2131296310 = null;
        view2131296361.setOnClickListener(null);
        view2131296361 = null;
        view2131296403.setOnClickListener(null);
        view2131296403 = null;

        // The parent's unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
