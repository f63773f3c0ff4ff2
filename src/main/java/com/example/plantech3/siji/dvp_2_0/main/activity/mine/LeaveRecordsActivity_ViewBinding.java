/*
 * Binds LeaveRecordsActivity's rightTv, list and refresh layout from the given root view, and
 * sends clicks on rightTv through a debouncing listener to onViewClicked. unbind clears those
 * fields and the listener, then the parent's state, and it may run only once.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LeaveRecordsActivity_ViewBinding extends CommonActivity_ViewBinding {
    /**
     * Becomes null after unbind, so a second unbind throws.
     */
    private LeaveRecordsActivity target;

    /**
     * The only clickable view, stored so unbind can remove its listener.
     */
    private View view2131296802;

    @UiThread
    public LeaveRecordsActivity_ViewBinding(LeaveRecordsActivity target) {
        // Searches the whole window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveRecordsActivity_ViewBinding(final LeaveRecordsActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
        target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
        view2131296802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound by type without listeners; findRequiredViewAsType fails if either id is absent or
        // has another type.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LeaveRecordsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rightTv = null;
        target.listview = null;
        target.refreshLayout = null;

        view2131296802.setOnClickListener(null);
        view2131296802 = null;

        super.unbind();
    }
}
