/*
 * Opens a one-card payment page in a WebView by posting a signed form. initView takes the title
 * and the bound-card record from the intent extras and configures the WebView. initData asks the
 * server for a signature over the card, date and account values. On success it writes an HTML form
 * that carries those same values plus the signature and submits itself. A back press steps back
 * through the WebView's history before it leaves the screen.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.DateFormatUtil;
import com.example.plantech3.siji.dvp_2_0.main.bean.IsBindOneCardBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OneCardPaySignBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

//用于一卡通支付加载页面的类
public class OneCardPayActivity extends CommonActivity {

    @BindView(R.id.webview)
    WebView webview;
    /**
     * Assigned only from the intent extras in initView; initData reads its card, account and
     * config without a check, so the extra must be present.
     */
    private IsBindOneCardBean isBindOneCardBean;
    /**
     * Computed once per initData call and reused for both the signed parameter string and the
     * form's date field, so the two always match.
     */
    private String comeTimez;//时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the terms-of-service layout, which has to contain the webview id bound to the
        // field above.
        setContentView(R.layout.activity_terms_of_service);
    }

    @Override
    protected void initView() {
        //设置标题
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras the title is left as it was and isBindOneCardBean stays null.
            setTitle(extras.getString("title"));
            isBindOneCardBean = (IsBindOneCardBean) extras.getSerializable("mIsBindOneCardBean");
        }
        WebSettings settings = webview.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        // 设置自适应参数
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        // A wide viewport plus overview mode fits the page to the screen width, and text zoom is
        // fixed at 100 percent.
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBlockNetworkImage(false);
        // Lets page scripts open windows without a user tap.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void initData() {
        // The progress dialog is closed in both onSuccess and onError.
        showDialog(this, null);
        comeTimez = DateFormatUtil.ms3Date(System.currentTimeMillis());
        HttpParams params = new HttpParams();
        // The signing request sends the values as one query-style string with keys in alphabetical
        // order (account, date, imei, isshowheader, sno, thirdsystem, v). The form below repeats
        // each of them, including the fixed imei=1, isshowheader=0 and v=1.0.
        params.put("param", "account=" + isBindOneCardBean.getData().getCard() + "&date="
                + comeTimez + "&imei=1&isshowheader=0&sno="
                + isBindOneCardBean.getData().getAccount() + "&thirdsystem="
                + isBindOneCardBean.getData().getPassCardConf().getThirdsystem() + "&v=1.0");//获取签名的参数

        finalOkGo.requestHead("postHead", "https://school.example/blade-user/passcrad/getSign", params,
                "https://school.example/blade-user/passcrad/getSign", new Callback<OneCardPaySignBean>() {
                    @Override
                    public void onSuccess(OneCardPaySignBean bean) {
                        dismissDialog();
                        // Both the success flag and a code equal to Contacts.SUCCESS are required.
                        // Otherwise only the server's message is shown and no page loads.
                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                            // Each dynamic value passes through escapeAttr, so a quote or angle
                            // bracket in it stays inside its value attribute. The trailing script
                            // submits the form as soon as the page is parsed, with the signature
                            // in the sign field.
                            String html = "<html >\n" +
                                    "<head >\n" +
                                    "    <title>shallapptest</title>\n" +
                                    "</head>\n" +
                                    "<body>\n" +
                                    "    <div>\n" +
                                    "    <form id=\"shallapptest\" action=\"" + escapeAttr(isBindOneCardBean.getData().getPassCardConf().getAuthpay()) + "\" method=\"post\">\n" +
                                    "    <input type=\"hidden\" value=\"" + escapeAttr(isBindOneCardBean.getData().getCard()) + "\" id=\"account\" name =\"account\" />\n" +
                                    "    <input type=\"hidden\" value=\"1\" id=\"imei\" name =\"imei\" />\n" +
                                    "    <input type=\"hidden\" value=\"0\" id=\"isshowheader\" name =\"isshowheader\" />\n" +
                                    "    <input type=\"hidden\" value=\"1.0\" id=\"v\" name =\"v\" />\n" +
                                    "    <input type=\"hidden\" value=\"" + escapeAttr(isBindOneCardBean.getData().getAccount()) + "\" id=\"sno\" name =\"sno\" />" +
                                    "    <input type=\"hidden\" value=\"" + escapeAttr(isBindOneCardBean.getData().getPassCardConf().getThirdsystem()) + "\" id=\"thirdsystem\" name =\"thirdsystem\" />\n" +
                                    "    <input type=\"hidden\" value=\"" + escapeAttr(comeTimez) + "\" id=\"date\" name =\"date\" />\n" +
                                    "    <input type=\"hidden\" value=\"" + escapeAttr(bean.getData().getSign()) + "\" id=\"sign\" name =\"sign\" />\n" +
                                    "    </form>\n" +
                                    "    </div>\n" +
                                    "</body>\n" +
                                    "</html>\n" +
                                    "<script type=\"text/javascript\">\n" +
                                    "    document.getElementById(\"shallapptest\").submit();\n" +
                                    "</script>";
                            webview.setWebViewClient(new WebViewClient());//点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                            webview.loadData(html, "text/html", "UTF-8");

                        } else {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // The parent callback's error handling runs first, then the dialog closes;
                        // nothing is loaded.
                        super.onError(response);
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        //点击返回按钮的时候判断有没有上一页
        if (webview.canGoBack()) {//返回上一个界面
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * String.valueOf turns a null into the text "null" before HTML-encoding, so a missing field is
     * posted as that word instead of throwing.
     */
    private static String escapeAttr(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
