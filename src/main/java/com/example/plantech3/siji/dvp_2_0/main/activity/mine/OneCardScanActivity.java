/*
 * Sends a scanned code to the one-card scan endpoint by loading a self-submitting HTML form in a
 * WebView. initView reads the scan result and the bound-card record from the intent extras.
 * initData configures the WebView and builds the form from the card configuration and the cleaned
 * scan text. It then loads the form as Base64 data. Navigating to a URL that contains Phone/Index
 * closes the screen, and back presses walk the WebView history first.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.IsBindOneCardBean;

import java.nio.charset.StandardCharsets;

public class OneCardScanActivity extends CommonActivity {
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Like result, this is set only from the extras; initData reads both without a check, so both
     * extras must be present.
     */
    private IsBindOneCardBean isBindOneCardBean;
    private String result;//扫描过来的二维码或者一维码结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the terms-of-service layout, which supplies the webview id.
        setContentView(R.layout.activity_terms_of_service);
    }

    @Override
    protected void initView() {
        setTitle("支付");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            result = extras.getString("result");
            isBindOneCardBean = (IsBindOneCardBean) extras.getSerializable("mIsBindOneCardBean");
        }

    }

    @Override
    protected void initData() {
        // The settings match the pay screen's and are applied before the page loads. The form's
        // action is the configured ip with the scaner path appended directly, with no separator
        // added.
        WebSettings settings = webview.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        // 设置自适应参数
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //扫描结果去掉换行和空格后转义写入表单
        String html ="<html >\n" +
                "<head >\n" +
                "    <title>shallapptest</title>\n" +
                "</head>\n" +
                "<body>\n" +
                "    <div>\n" +
                "    <form id=\"shallapptest\" action=\"" + escapeAttr(isBindOneCardBean.getData().getPassCardConf().getIp() + isBindOneCardBean.getData().getPassCardConf().getScaner()) + "\" method=\"post\">\n" +
                "    <input type=\"hidden\" value=\"" + escapeAttr(isBindOneCardBean.getData().getPassCardConf().getScanerUser()) + "\" id=\"user\" name =\"user\" />\n" +
                "    <input type=\"hidden\" value=\"" + escapeAttr(isBindOneCardBean.getData().getPassCardConf().getScanerPassword()) + "\" id=\"passwd\" name =\"passwd\" />\n" +
                "    <input type=\"hidden\" value=\"" + escapeAttr(isBindOneCardBean.getData().getAccount()) + "\" id=\"sno\" name =\"sno\" />\n" +
                "    <input type=\"hidden\" value=\"1\" id=\"v\" name =\"v\" />\n" +
                "    <input type=\"hidden\" value=\"" + TextUtils.htmlEncode(result.replaceAll("\\n", "").replaceAll("\\s", "")) + "\" id=\"content\" name =\"content\" />\n" +
                "    <input type=\"hidden\" value=\"0\" id=\"language\" name =\"language\" />\n" +
                "    </form>\n" +
                "    </div>\n" +
                "</body>\n" +
                "</html>\n" +
                "<script type=\"text/javascript\">\n" +
                "    document.getElementById(\"shallapptest\").submit();\n" +
                "</script>";
        // The override still returns the default result, so navigation stays in this WebView. A
        // URL containing Phone/Index also finishes the activity.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
//                对特定 url 进行 finish
                if (url.contains("Phone/Index")) {
                    finishActivity();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Base64, so a '%' or '#' in the scanned code is not read as URL syntax.
        webview.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html", "base64");

    }

    @Override
    public void onBackPressed() {
        //点击返回按钮的时候判断有没有上一页
        if (webview.canGoBack()) {//返回上一个界面
            webview.goBack();
        } else {
            // Leaves the screen only once the WebView has no earlier page.
            super.onBackPressed();
        }
    }

    /**
     * A null value becomes the text "null". The scan result bypasses this helper and is used
     * directly, so it must be non-null.
     */
    private static String escapeAttr(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
