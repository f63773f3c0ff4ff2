/*
 * Displays the bundled terms page in a WebView: onCreate picks the status style and layout,
 * initView sets the title, and initData loads the page into the bound WebView.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;

import butterknife.BindView;

/**
 * Shows the terms of service, which ship with the app as a page in its assets.
 */
public class TermsOfServiceActivity extends CommonActivity {
    /**
     * Filled in by ButterKnife from R.id.webview in the layout; initData needs it to be non-null
     * when it loads the page.
     */
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_terms_of_service);
    }

    @Override
    protected void initView() {
        setTitle("用户服务协议");
    }

    @Override
    protected void initData() {
        webView.loadUrl("file:///android_asset/terms_of_service.html");
    }
}
