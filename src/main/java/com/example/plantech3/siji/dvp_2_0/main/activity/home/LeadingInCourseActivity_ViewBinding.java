/*
 * Binds LeadingInCourseActivity's school and student-number fields by id and sends clicks on the
 * school row and the complete button to onViewClicked. Both clickable views are kept in fields so
 * unbind can remove their listeners, which hold the activity.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class LeadingInCourseActivity_ViewBinding extends CommonActivity_ViewBinding {
    private LeadingInCourseActivity target;

    private View view2131296397;

    private View view2131296405;

    @UiThread
    public LeadingInCourseActivity_ViewBinding(LeadingInCourseActivity target) {
        // Searching the decor view means this only works after the activity has set its content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeadingInCourseActivity_ViewBinding(final LeadingInCourseActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        View view;
        target.college = Utils.findRequiredViewAsType(source, R.id.college, "field 'college'", TextView.class);
        target.studentId = Utils.findRequiredViewAsType(source, R.id.student_id, "field 'studentId'", EditText.class);
        view = Utils.findRequiredView(source, R.id.college_rl, "method 'onViewClicked'");
        view2131296397 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the next main-loop pass, so
        // a fast double tap dispatches only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.complete, "method 'onViewClicked'");
        view2131296405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LeadingInCourseActivity target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.college = null;
        target.studentId = null;

        // Removing the listeners drops their reference to the activity, and clearing the fields
        // drops this object's references to the views.
        view2131296397.setOnClickListener(null);
        view2131296397 = null;
        view2131296405.setOnClickListener(null);
        view2131296405 = null;

        super.unbind();
    }
}
