/*
 * Assigns OneCardWebViewActivity's webview field from R.id.webview, failing at bind time if that
 * view is missing or is not a WebView. unbind nulls the field and throws if it is called a second
 * time.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class OneCardWebViewActivity_ViewBinding extends CommonActivity_ViewBinding {
    private OneCardWebViewActivity target;

    @UiThread
    public OneCardWebViewActivity_ViewBinding(OneCardWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OneCardWebViewActivity_ViewBinding(OneCardWebViewActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        OneCardWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The field is nulled before the parent unbinds.
        target.webview = null;

        super.unbind();
    }
}
