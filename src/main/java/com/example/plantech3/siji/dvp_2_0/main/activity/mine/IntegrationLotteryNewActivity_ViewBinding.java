/*
 * Binds IntegrationLotteryNewActivity's linear container from the window or a given view, with no
 * click listeners. unbind clears the field once and throws on a repeat call.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class IntegrationLotteryNewActivity_ViewBinding extends CommonActivity_ViewBinding {

    private IntegrationLotteryNewActivity target;

    @UiThread
    public IntegrationLotteryNewActivity_ViewBinding(IntegrationLotteryNewActivity target) {
        // Searches the whole window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegrationLotteryNewActivity_ViewBinding(IntegrationLotteryNewActivity target, View source) {
        super(target, source.getContext());
        this.target = target;

        target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IntegrationLotteryNewActivity target = this.target;
        // The first call nulls target, which makes a second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linear = null;

        super.unbind();
    }
}
