/*
 * Binds IntegrationLotteryActivity's views: the constructor finds linear and attaches debouncing
 * click listeners to four views, all routed into onViewClicked. Each clicked view is kept in a
 * field so that unbind can detach its listener and drop the reference, and unbind refuses a second
 * call.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class IntegrationLotteryActivity_ViewBinding extends CommonActivity_ViewBinding {

    private IntegrationLotteryActivity target;
    private View view2131296325;
    private View view2131296871;
    private View view2131296575;
    private View view2131296574;

    @UiThread
    public IntegrationLotteryActivity_ViewBinding(IntegrationLotteryActivity target){
        // Uses the window's decor view as the source, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public IntegrationLotteryActivity_ViewBinding(final IntegrationLotteryActivity target, View source){
        super(target, source.getContext());

        this.target = target;

        // A missing view, or one of the wrong type, fails here with an exception that names the
        // field.
        target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);

        View view = Utils.findRequiredView(source,R.id.back_tv,"method 'onViewClicked'");
        view2131296325 = view;
        // The debouncing listener ignores a repeat click that arrives before the main thread
        // re-enables clicks, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
        view2131296871 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.integration_rule, "method 'onViewClicked'");
        view2131296575 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.integration_praise, "method 'onViewClicked'");
        view2131296574 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });
    }


    @Override
    public void unbind(){
        IntegrationLotteryActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of touching views
        // that were already released.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.linear = null;

        // Listeners are detached before super.unbind so the views no longer call into the
        // activity.
        view2131296325.setOnClickListener(null);
        view2131296325 = null;
        view2131296871.setOnClickListener(null);
        view2131296871 = null;
        view2131296575.setOnClickListener(null);
        view2131296575 = null;
        view2131296574.setOnClickListener(null);
        view2131296574 = null;
        super.unbind();
    }
}
