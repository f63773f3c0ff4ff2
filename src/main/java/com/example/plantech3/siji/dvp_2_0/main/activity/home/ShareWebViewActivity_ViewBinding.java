/*
 * Binds the activity's webView and close fields to the views with ids webview and close, found
 * under the window's decor view or a given root view, and sets both fields back to null in unbind.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

/**
 * 分享页面
 */

public class ShareWebViewActivity_ViewBinding extends CommonActivity_ViewBinding {
    private ShareWebViewActivity target;

    @UiThread
    public ShareWebViewActivity_ViewBinding(ShareWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareWebViewActivity_ViewBinding(ShareWebViewActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // Throws if the id is missing or the view has another type, naming the field in the
        // message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareWebViewActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.close = null;

        super.unbind();
    }
}
