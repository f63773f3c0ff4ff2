/*
 * Finds HomeMessageActivity's list, empty view and refresh layout by id in the given view and
 * stores them in its fields, then sets those fields to null on unbind.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeMessageActivity_ViewBinding extends CommonActivity_ViewBinding {
    private HomeMessageActivity target;
    @UiThread
    public HomeMessageActivity_ViewBinding(HomeMessageActivity target) {
        // This form searches the activity window's decor view, so it only finds the views once the
        // content layout has been set.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public HomeMessageActivity_ViewBinding(HomeMessageActivity target, View source) {
        super(target, source.getContext());
        this.target = target;
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeMessageActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.listview = null;
        target.empty = null;
        target.refreshLayout = null;
        super.unbind();
    }
}
