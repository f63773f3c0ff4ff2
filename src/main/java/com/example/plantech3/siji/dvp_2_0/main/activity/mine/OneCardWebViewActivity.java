/*
 * Opens one campus card feature by loading a hidden HTML form into a WebView, which submits itself
 * to the card service. initView reads the title, the flag and the binding record from the intent
 * extras. initData then signs the account with the configured key and a timestamp, HTML-escapes
 * every value through attr, and loads the page. A link containing "Phone/Index" closes the screen,
 * and the back key walks the WebView history before leaving.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.DateFormatUtil;
import com.example.plantech3.siji.dvp_2_0.common.util.Utils;
import com.example.plantech3.siji.dvp_2_0.main.bean.IsBindOneCardBean;

/**
 * description：校园一卡通
 */

public class OneCardWebViewActivity extends CommonActivity {


    @BindView(R.id.webview)
    WebView webview;
    /**
     * This is the flowID value sent in the form. It is set from the extras in initView.
     */
    private String flag;
    private IsBindOneCardBean isBindOneCardBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);
    }

    @Override
    protected void initView() {
        // The wallet screen always passes the flag and the record. Without extras, the flag and
        // the record stay null and initData fails on the record.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setTitle(bundle.getString("title"));
            flag = bundle.getString("flag");
            isBindOneCardBean = (IsBindOneCardBean) bundle.getSerializable("mIsBindOneCardBean");
        }

    }

    @Override
    protected void initData() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);//设置是否支持js
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBlockNetworkImage(false);//允许加载网络图片
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // "00" is appended to the formatted time. This same string goes into both the signature
        // and the ComeTime field.
        String time = DateFormatUtil.ms3Date(System.currentTimeMillis()) + "00";
        // The signature input is the key, the account, the time and the key again, in that order.
        String sign = Utils.mmd5
                (isBindOneCardBean.getData().getPassCardConf().getKey() + isBindOneCardBean.getData().getAccount() + time + isBindOneCardBean.getData().getPassCardConf().getKey());
        // The page's inline script submits the form as soon as it loads, so the WebView
        // immediately POSTs to the config's ip followed by page.
        String str ="<html >\n" +
                "<head >\n" +
                "    <title>shallapptest</title>\n" +
                "</head>\n" +
                "<body>\n" +
                "    <div>\n" +
                "    <form id=\"shallapptest\" action=\"" + attr(isBindOneCardBean.getData().getPassCardConf().getIp() + isBindOneCardBean.getData().getPassCardConf().getPage()) + "\" method=\"post\">\n" +
                "    <input type=\"hidden\" value=\"" + attr(flag) + "\" id=\"flowID\" name =\"flowID\" />\n" +
                "    <input type=\"hidden\" value=\"" + attr(isBindOneCardBean.getData().getAccount()) + "\" id=\"comeservcie\" name =\"comeservcie\" />\n" +
                "    <input type=\"hidden\" value=\"1\" id=\"webheadhide\" name =\"webheadhide\" />\n" +
                "    <input type=\"hidden\" value=\"" + attr(time) + "\" id=\"ComeTime\" name =\"ComeTime\" />\n" +
                "    <input type=\"hidden\" value=\"" + attr(sign) + "\" id=\"sign\" name =\"sign\" />\n" +
                "    </form>\n" +
                "    </div>\n" +
                "</body>\n" +
                "</html>\n" +
                "<script type=\"text/javascript\">\n" +
                "    document.getElementById(\"shallapptest\").submit();\n" +
                "</script>";
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Reaching a URL that contains "Phone/Index" closes the screen. The method still
                // returns the default result, so loading is not blocked.
                if(url.contains("Phone/Index")){
                    finishActivity();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webview.loadData(str, "text/html", "UTF-8");

    }

    /**
     * String.valueOf turns null into "null". htmlEncode then escapes quotes, angle brackets and
     * ampersands, so a value cannot end an attribute early.
     */
    private static String attr(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history and leaves the screen only when there is no
        // earlier page.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }


}
