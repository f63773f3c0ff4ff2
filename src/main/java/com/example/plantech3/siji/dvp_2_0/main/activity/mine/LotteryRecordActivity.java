/*
 * Shows the user's lottery records in a WebView and lets them ask for a cash-out to an Alipay
 * account through a native dialog. initView first fetches the current user. Only when that reply
 * succeeds is the WebView built, configured and added to the container. Its URL carries the access
 * token stored under "tokenBean" and the user id. Link clicks inside the page are intercepted:
 * URLs containing "tixian" open the cash-out dialog, and those containing "fanhui" step back. The
 * toolbar back button and the system back key both walk the WebView history before closing the
 * activity.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LotteryRecordActivity extends CommonActivity {
    @BindView(R.id.cash_record)
    TextView cashRecord;
    /**
     * Created in the user request callback rather than bound from the layout, so it stays null
     * until that request succeeds; both back handlers check for null.
     */
    private WebView webview;
    @BindView(R.id.linear)
    LinearLayout linear;
    private TokenBean tokenBean;
    /**
     * Built once in initView and attached to the name field of every cash-out dialog opened from
     * the page.
     */
    private InputFilter inputFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_lottery_record);
    }

    @Override
    protected void initView() {
        // Read before the request so the success callback can put the access token into the page
        // URL.
        tokenBean = SharedPreferencesHelp.getBean("tokenBean");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back in the WebView history also restores the record title and shows
                // the cash-record link again, undoing what onPageFinished changes on a "get-gift"
                // page.
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                    setTitle("中奖纪录");
                    cashRecord.setVisibility(View.VISIBLE);
                } else {
                    finishActivity();
                }
            }
        });
        // Checks each inserted chunk against the listed ASCII and full-width punctuation.
        // Returning null keeps the input as typed. Returning "" drops the whole chunk and shows a
        // toast. Example: pasting "ab!" inserts nothing, while typing "a", then "b" inserts both.
        inputFilter = new InputFilter() {
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"); // inputFilter 过滤
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                Matcher mather = pattern.matcher(charSequence);
                if (!mather.find()) {
                    return null;
                } else {
                    showToast("不能输入特殊字符");
                    return "";
                }
            }
        };
        // The WebView is created only when the reply reports success and its code equals
        // Contacts.SUCCESS; otherwise the container stays empty.
        finalOkGo.requestHead("postHead", "https://school.campus.example/blade-user/user/getUser", null, "https://school.campus.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean otherDetailBean) {
                if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                    webview = new WebView(context);
                    WebSettings webSettings = webview.getSettings();
                    webSettings.setJavaScriptEnabled(true);
//                将图片调整到适合webview的大小
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // 支持 Webview 进行缩放
                    webSettings.setSupportZoom(true);
                    // Pins text scaling at 100% so the system font size does not change the page
                    // layout.
                    webSettings.setTextZoom(100);
                    webSettings.setUseWideViewPort(true);
                    //设置默认编码
                    webSettings.setDefaultTextEncodingName("UTF-8");
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    webview.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView webView, String s) {
                            super.onPageFinished(webView, s);
                            // Every logged URL has the token query value replaced with *** so the
                            // access token is not written to the log.
                            Logger.e("Finished=" + s.replaceAll("token=[^&]*", "token=***"));
                            // Landing on a gift-claim page changes the title and hides the
                            // cash-record link; the back handlers restore both.
                            if (s.contains("get-gift")) {
                                setTitle("领取奖励");
                                cashRecord.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                            super.onPageStarted(webView, s, bitmap);
                            Logger.e("started=" + s.replaceAll("token=[^&]*", "token=***"));
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                            Logger.e("url=" + url.replaceAll("token=[^&]*", "token=***"));
                            // Matching is by substring over the whole URL, so any URL containing
                            // "tixian" anywhere opens the dialog.
                            if (url.contains("tixian")) {
                                DialogUtil.getInstance().showCenterEditDialog(context, R.layout.dialog_cash);
                                // Read right after showCenterEditDialog, so the fields found here
                                // belong to the dialog just shown.
                                LinearLayout dialog_center_edit_layout = (LinearLayout) DialogUtil.getInstance().dialog_center_edit_layout;
                                EditText money = dialog_center_edit_layout.findViewById(R.id.money);
                                EditText account = dialog_center_edit_layout.findViewById(R.id.account);
                                EditText name = dialog_center_edit_layout.findViewById(R.id.name);
                                // Only the name field is filtered while typing; the amount and
                                // account fields are checked on submit.
                                name.setFilters(new InputFilter[]{inputFilter});
                                dialog_center_edit_layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center_edit.dismiss();
                                    }
                                });
                                dialog_center_edit_layout.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Checks run in order: account non-empty and amount
                                        // numeric, then amount at least 5, then name non-empty.
                                        // Each failure shows its own toast and leaves the dialog
                                        // open. The pattern accepts "12", "12.", "12.5" and ".5",
                                        // all of which parseDouble reads, so 4.99 fails the second
                                        // check while "5" and "5." pass.
                                        if (!TextUtils.isEmpty(account.getText().toString()) && money.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
                                            if (Double.parseDouble(money.getText().toString()) >= 5) {
                                                if (!TextUtils.isEmpty(name.getText().toString())) {
                                                    showDialog(context, "提现中...");
                                                    HttpParams params = new HttpParams();
                                                    params.put("aliPay", account.getText().toString());
                                                    params.put("num", money.getText().toString());
                                                    params.put("realName", name.getText().toString());
                                                    // Sends account, amount text and name as form
                                                    // params. On success the dialog closes and the
                                                    // activity finishes. On failure the server message
                                                    // is shown and the dialog stays open for correction.
                                                    finalOkGo.requestHead("postHead", "https://school.campus.example/blade-user/wallet/toCash", params, "https://school.campus.example/blade-user/wallet/toCash", new Callback<GetYzmBean>() {
                                                        @Override
                                                        public void onSuccess(GetYzmBean getYzmBean) {
                                                            dismissDialog();
                                                            if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                                                DialogUtil.getInstance().dialog_center_edit.dismiss();
                                                                showToast("提现成功");
                                                                finishActivity();
                                                            } else {
                                                                showToast(getYzmBean.getMsg());
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    showToast("请填写真是姓名");
                                                }
                                            } else {
                                                showToast("提现金额必须大于5元");
                                            }
                                        } else {
                                            showToast("请填写提现金额或支付宝账号");
                                        }
                                    }
                                });
                            } else if (url.contains("fanhui")) {
                                // A "fanhui" link goes back one page, or closes the activity when
                                // the page is already the first in history.
                                if (webview.canGoBack()) {
                                    webview.goBack();
                                } else {
                                    finishActivity();
                                }
                            }
                            // Returning true for every intercepted URL means the WebView does not
                            // load it itself, so links other than the two handled above do
                            // nothing.
                            return true;
                        }
                    });
                    webview.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            // Page alerts are only logged; returning true means the WebView shows
                            // no alert dialog of its own.
                            Logger.e("message" + message + "***url=" + url.replaceAll("token=[^&]*", "token=***"));
                            return true;
                        }
                    });
                    // The token and user id go in as query params after the hash route; the view
                    // joins the layout only once loading has been started.
                    webview.loadUrl("https://www.campus.example/lottery/#/record?token=" + tokenBean.getAccessToken() + "&&id=" + otherDetailBean.getData().getUser().getId());
                    linear.addView(webview);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick(R.id.cash_record)
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        if (view.getId() == R.id.cash_record) {
            startActivity(CashRecordActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Same history-first rule as the toolbar back button; the activity closes only when there
        // is no page to go back to.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            setTitle("中奖纪录");
            cashRecord.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
