/*
 * Binds BelongsCollegeActivity's list, letter side bar, refresh layout and search field to its
 * fields, and sends clicks on the search button to onViewClicked. The constructor looks up each
 * required view in the source. Because the search button has no field on the activity, it is kept
 * here so unbind can detach its listener. unbind clears the fields and the listener, then the base
 * binding, and throws if it is called twice.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;
import com.example.plantech3.siji.dvp_2_0.main.view.indexsidebar.IndexSideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BelongsCollegeActivity_ViewBinding extends CommonActivity_ViewBinding {
  private BelongsCollegeActivity target;

  /**
   * This is the only reference kept to the search button, which is needed to remove its listener
   * in unbind.
   */
  private View searchTvView;

  @UiThread
  public BelongsCollegeActivity_ViewBinding(BelongsCollegeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BelongsCollegeActivity_ViewBinding(final BelongsCollegeActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.indesideBar = Utils.findRequiredViewAsType(source, R.id.indesideBar, "field 'indesideBar'", IndexSideBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // Only a method is bound to search_tv, so the view is not cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BelongsCollegeActivity target = this.target;
    // A second unbind throws here instead of clearing an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.indesideBar = null;
    target.refreshLayout = null;
    target.searchEt = null;

    // Clearing the listener stops the button from keeping the activity reachable through the
    // anonymous listener.
    searchTvView.setOnClickListener(null);
    searchTvView = null;

    super.unbind();
  }
}
