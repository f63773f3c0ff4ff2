/*
 * Hosts a points-lottery web page and turns two kinds of page link into native actions: a cash-out
 * form and a screenshot that is saved and shared. initView first asks the server for the user's
 * details, and the WebView is built, loaded with the stored access token and added to the layout
 * only once that request succeeds. Every link the page opens goes through
 * shouldOverrideUrlLoading: a URL containing "tixian" opens the cash-out dialog, which posts to
 * the wallet endpoint. A URL containing "share" renders the whole page to a bitmap, saves it as a
 * JPEG and opens a five-target share sheet. The QQ and Weibo SDK objects are kept in fields so
 * that onActivityResult and onNewIntent can hand their results back, and a posted EventBus string
 * containing "home" closes the screen.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.example.plantech3.siji.dvp_2_0.main.util.WXShareUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分抽奖web页
 */
public class IntegrationLotteryNewActivity extends CommonActivity implements WbShareCallback {

    /**
     * Empty container the WebView is added to in code once the user-details request succeeds; the
     * layout itself holds no WebView.
     */
    @BindView(R.id.linear)
    LinearLayout linear;
    /**
     * Created on each QQ or Qzone share tap and kept so that onActivityResult can forward the
     * SDK's result to it; null until one of those buttons is used.
     */
    private Tencent mTencent;
    /**
     * Set only by the Weibo share path; onNewIntent passes share results to it, which then calls
     * back onWbShareSuccess, onWbShareCancel or onWbShareFail on this activity.
     */
    private WbShareHandler shareHandler;
    /**
     * User details from the getUser response, stored only when that response reports success;
     * getTextObj reads the user id from it.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Base page address taken from the launching intent's "hrefUrl" extra; the token and type
     * parameters are appended to it when the page is loaded.
     */
    private String hrefUrl;

    @Override
    protected void initData() {
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so the subscriber lives exactly
     * as long as the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        // On Lollipop and later this must run before any WebView is created in the process, or
        // draw() only renders the visible part; getViewBitmap needs the whole document.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_integration_lottery_new);
        EventBus.getDefault().register(this);
    }

    /**
     * POSTING delivery runs the handler on whatever thread posted the event; any string containing
     * "home", such as "gohome", closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String msg) {
        if (msg.contains("home")) {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Read once from SharedPreferences in initView and used only to build the page URL that
     * carries the access token.
     */
    private TokenBean tokenBean;

    @Override
    protected void initView() {
        tokenBean = SharedPreferencesHelp.getBean("tokenBean");
        // The top-bar back button steps back through the page history first and closes the screen
        // only when there is none; webview stays null until the user-details request succeeds,
        // hence the null check.
        findView(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finishActivity();
                }
            }
        });
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            hrefUrl = mBundle.getString("hrefUrl");
        }
        // The WebView is created only inside this callback, so if the request fails or reports an
        // error the screen stays empty and only the server message is shown.
        finalOkGo.requestHead("postHead", "https://school.campus.example/blade-user/user/getUser", null, "https://school.campus.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean otherDetailBean) {
                // Both the success flag and a code equal to Contacts.SUCCESS are required; either
                // one failing falls to the toast branch.
                if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                    mOtherDetailBean = otherDetailBean;
                    webview = new WebView(context);
                    // clearCache(true) also removes the disk cache, which the app's WebViews
                    // share, so each visit loads the page fresh.
                    webview.clearCache(true);
                    webview.clearHistory();
                    WebSettings webSettings = webview.getSettings();
                    //支持javascript
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);//设置是否需要显示缩放控制按钮
                    webSettings.setSupportZoom(true);
                    webSettings.setDomStorageEnabled(true);
                    // 设置缩放比例
                    webSettings.setTextZoom(100);
                    //自适应屏幕
                    webSettings.setUseWideViewPort(true);
                    //设置默认的文本编码
                    webSettings.setDefaultTextEncodingName("UTF-8");
                    //启动webview允许文件访问
                    webSettings.setAllowFileAccess(true);
                    webSettings.setLoadsImagesAutomatically(true);
                    // Compatibility mode lets an HTTPS page load some HTTP resources such as
                    // images instead of blocking all mixed content.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    webview.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            // Any certificate error cancels the load, so a page with an SSL
                            // problem stays blank instead of loading.
                            handler.cancel();
                        }

                        // Paired with onPageStarted: each load shows the progress dialog and this
                        // dismisses it, then copies the document title into the screen title.
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            Logger.e("Finished:" + withoutQuery(url));
                            setTitle(view.getTitle());
                            dismissDialog();
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            Logger.e("started:" + withoutQuery(url));
                            showDialog(context, null);
                        }

                        // Returns true for every URL, so the WebView never follows a link the page
                        // opens; only URLs containing "tixian" or "share" lead to an action, and
                        // all others are ignored.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            Logger.e("url=" + url);
                            // Keywords are matched with contains, so "tixian" anywhere in the URL,
                            // including in a query string, opens the cash-out dialog, and it wins
                            // over "share" when both appear.
                            if (url.contains("tixian")) {
                                DialogUtil.getInstance().showCenterEditDialog(context, R.layout.dialog_cash);
                                LinearLayout dialog_center_edit_layout = (LinearLayout) DialogUtil.getInstance().dialog_center_edit_layout;
                                EditText money = dialog_center_edit_layout.findViewById(R.id.money);
                                EditText account = dialog_center_edit_layout.findViewById(R.id.account);
                                EditText name = dialog_center_edit_layout.findViewById(R.id.name);
                                dialog_center_edit_layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center_edit.dismiss();
                                    }
                                });
                                dialog_center_edit_layout.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Checks run in a fixed order and stop at the first
                                        // failure: real name not blank after trimming, then
                                        // account not empty and amount well formed, then amount at
                                        // least 5.
                                        if (!TextUtils.isEmpty(name.getText().toString().trim())) {
                                            // The pattern accepts digits with an optional decimal
                                            // part or a leading dot: "12", "12.", "12.5" and ".5"
                                            // pass, while "", "-3", "1e2" and "5,0" fail, so
                                            // parseDouble below never sees text it cannot parse.
                                            if (!TextUtils.isEmpty(account.getText().toString()) && money.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
                                                // Worked cases: "5" parses to 5.0 and is sent,
                                                // "4.99" parses to 4.99 and is refused with the
                                                // minimum-amount toast, ".5" parses to 0.5 and is
                                                // also refused.
                                                if (Double.parseDouble(money.getText().toString()) >= 5) {
                                                    showDialog(context, "提现中...");
                                                    // The amount and account are sent exactly as typed
                                                    // and only the name is trimmed, so spaces around the
                                                    // account reach the server unchanged.
                                                    HttpParams params = new HttpParams();
                                                    params.put("aliPay", account.getText().toString());
                                                    params.put("num", money.getText().toString());
                                                    params.put("realName", name.getText().toString().trim());
                                                    finalOkGo.requestHead("postHead", "https://school.campus.example/blade-user/wallet/toCash", params, "https://school.campus.example/blade-user/wallet/toCash", new Callback<GetYzmBean>() {
                                                        @Override
                                                        public void onSuccess(GetYzmBean getYzmBean) {
                                                            dismissDialog();
                                                            // The form closes only on a confirmed success; on
                                                            // failure it stays open with the values entered, so
                                                            // the user can correct them and submit again.
                                                            if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                                                DialogUtil.getInstance().dialog_center_edit.dismiss();
                                                                showToast("提现成功");
                                                            } else {
                                                                showToast(getYzmBean.getMsg());
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    showToast("提现金额必须大于5元");
                                                }
                                            } else {
                                                showToast("请填写提现金额或支付宝账号");
                                            }
                                        } else {
                                            showToast("请填写真实姓名");
                                        }
                                    }
                                });
                            } else if (url.contains("share")) {
                                // Waits 2.5 s here and getViewBitmap waits another 0.5 s, so about
                                // 3 s pass between the link and the captured image while the
                                // dialog stays up.
                                showDialog(context, "生成图片中...");
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        getViewBitmap(webview);
                                    }
                                }, 2500);
                            }
                            return true;
                        }
                    });
                    // Page alerts are only logged, with the query string removed from the URL;
                    // returning true means the WebView shows no dialog of its own.
                    webview.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            Logger.e("message" + message + "***url=" + withoutQuery(url));
                            return true;
                        }
                    });
                    webview.loadUrl(hrefUrl + "?token=" + tokenBean.getAccessToken() + "&&type=0");
                    linear.addView(webview);
                    // addView gives the child default LinearLayout.LayoutParams, which makes the
                    // cast valid; both sizes are then set to MATCH_PARENT so the page fills the
                    // container.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webview.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    webview.setLayoutParams(params);
                } else {
                    showToast(otherDetailBean.getMsg());
                }
            }
        });

    }

    // 去掉查询参数，避免把 token 写入日志
    private static String withoutQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * Created in the user-details callback and read by the back handlers, the share capture and
     * the share-sheet dismiss listener.
     */
    private WebView webview;

    public void getViewBitmap(WebView v) {
        // Measuring with UNSPECIFIED in both directions lets the WebView report its full content
        // size rather than the screen size, and layout then resizes it to that so the whole page
        // can be drawn.
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache(true);
        v.setDrawingCacheEnabled(true);
        v.setVerticalScrollBarEnabled(false);
        v.buildDrawingCache();
        // A further 500 ms delay runs the capture after the layout pass set up above.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The bitmap has the same size as the measured page, so a very long page needs a
                // very large bitmap; a failed allocation comes back as null.
                Bitmap bitmap = convertViewToBitmap(v, v.getMeasuredWidth(), v.getMeasuredHeight());
                if (bitmap == null) { //内存不足，没能生成图片
                    dismissDialog();
                    showToast("图片生成失败");
                    return;
                }
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                canvas.drawBitmap(bitmap, 0, v.getMeasuredHeight(), paint);
                v.draw(canvas);
                saveBitmap(bitmap);
            }
        }, 500);
    }

    /**
     * Allocates a bitmap of the given size and draws the view into it; when an OutOfMemoryError is
     * thrown during allocation, bitmap stays null and the caller reports a failed image.
     */
    private Bitmap convertViewToBitmap(View view, int bitmapWidth, int bitmapHeight) {
        Bitmap bitmap = null;
        try {
            // ARGB_4444 uses 2 bytes per pixel rather than 4, so a 1080 x 8000 page takes about
            // 17.3 MB instead of 34.6 MB.
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (OutOfMemoryError e) {
            System.gc();
        }
        return bitmap;
    }

    /**
     * Used when external storage is mounted; otherwise images go under the app's private files
     * directory with the IN_PATH suffix.
     */
    private static final String SD_PATH = "/sdcard/yrpl_share/img/";
    private static final String IN_PATH = "/yrpl_share/img/";

    /**
     * 保存图片到本地
     */
    public void saveBitmap(Bitmap bitmap) {

        // Both paths end with "/", so the file name can be appended directly.
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = SD_PATH;
        } else {
            path = getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        }

        File file = null;
        try {
            // Names the file by the current time in milliseconds, for example
            // ".../img/1700000000000.jpg", so each capture gets a new file.
            file = new File(path + System.currentTimeMillis() + ".jpg");
            // mkdirs creates the missing img folders on first use, before createNewFile.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG keeps no alpha channel, so transparent parts of the captured page come out
            // opaque in the saved file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            dismissDialog();
            showToast("图片保存失败");
            return;
        }
        // The share sheet receives the absolute path, and every share target reads the image from
        // that file.
        showToast("图片保存在：" + file.getAbsolutePath());
        dismissDialog();
        showShareDialog(file.getAbsolutePath());
    }

    /**
     * Same rule as the top-bar back button: go back in the page history while possible, otherwise
     * fall back to the normal back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The Weibo SDK returns share results through a new intent to this activity; they are
     * forwarded only after a Weibo share has created shareHandler.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    /**
     * Builds the bottom share sheet for the saved image; each of the five buttons first posts the
     * same marketing event to the log endpoint, then closes the sheet and hands the file path to
     * one SDK.
     */
    private void showShareDialog(String filePath) {
        DialogUtil.getInstance().showBottomDialog(this, R.layout.dialog_share);
        // Dismissing the sheet always sends the WebView back one page, whether it is closed by the
        // user or by a share button.
        DialogUtil.getInstance().dialog_bottom.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                webview.goBack();
            }
        });
        LinearLayout dialog_bottom_layout = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;
        dialog_bottom_layout.findViewById(R.id.qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The event fields are fixed constants, so every share target sends the same
                // payload; any JSON error is only printed and an incomplete object is still sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", "运营活动页分享");
                    jsonObject.put("nameAlin", "marketing_share_eventname");
                    jsonObject.put("nameSecond", "flag");
                    jsonObject.put("idType", 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The log request is sent and its result is not used, so the share goes ahead
                // whether or not logging succeeds.
                finalOkGo.requestHead("postJsonHead", "https://school.campus.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(GetYzmBean getYzmBean) {

                    }
                });

                DialogUtil.getInstance().dialog_bottom.dismiss();
                // A new Tencent instance is created on each tap and stored in mTencent, so
                // onActivityResult always forwards to the latest one.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                Bundle params = new Bundle();
                params.putString("imageLocalUrl", filePath);
                params.putString("appName", "示例应用");
                params.putInt("req_type", 5); // 类型：分享图片
                params.putInt("cflag", 2);
                mTencent.shareToQQ(IntegrationLotteryNewActivity.this, params, new BaseUiListener());
            }
        });

        // Shares the saved image file through a new WXShareUtil that is registered just before
        // sharing, using the SHARETOFRIEND target.
        dialog_bottom_layout.findViewById(R.id.wechat_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", "运营活动页分享");
                    jsonObject.put("nameAlin", "marketing_share_eventname");
                    jsonObject.put("nameSecond", "flag");
                    jsonObject.put("idType", 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                finalOkGo.requestHead("postJsonHead", "https://school.campus.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(GetYzmBean getYzmBean) {

                    }
                });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                WXShareUtil wxShareUtil = new WXShareUtil(context);
                wxShareUtil.registerWx();
                wxShareUtil.shareImage(filePath, wxShareUtil.SHARETOFRIEND);

            }
        });

        // Unlike the other targets, the sheet is closed only once Glide has decoded the file,
        // because Weibo needs an in-memory bitmap rather than a path.
        dialog_bottom_layout.findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", "运营活动页分享");
                    jsonObject.put("nameAlin", "marketing_share_eventname");
                    jsonObject.put("nameSecond", "flag");
                    jsonObject.put("idType", 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                finalOkGo.requestHead("postJsonHead", "https://school.campus.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(GetYzmBean getYzmBean) {

                    }
                });

                // Glide decodes the file off the main thread and calls onResourceReady on the main
                // thread when the bitmap is ready.
                Glide.with(context).load(new File(filePath))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                DialogUtil.getInstance().dialog_bottom.dismiss();
                                // The SDK is installed and a new WbShareHandler is registered on
                                // each tap before sending; shareMessage passes false for its
                                // second argument.
                                WbSdk.install(context, new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
                                // Stored in the field so onNewIntent can return the share result
                                // to it.
                                shareHandler = new WbShareHandler(IntegrationLotteryNewActivity.this);
                                shareHandler.registerApp();
                                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                                weiboMultiMessage.imageObject = getImageObj(resource);
                                shareHandler.shareMessage(weiboMultiMessage, false);
                            }
                        });

            }
        });

        dialog_bottom_layout.findViewById(R.id.wechat_friend_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", "运营活动页分享");
                    jsonObject.put("nameAlin", "marketing_share_eventname");
                    jsonObject.put("nameSecond", "flag");
                    jsonObject.put("idType", 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                finalOkGo.requestHead("postJsonHead", "https://school.campus.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(GetYzmBean getYzmBean) {

                    }
                });
                // Same as the wechat_share handler, except that it passes the SHARETOPYQ target.
                DialogUtil.getInstance().dialog_bottom.dismiss();
                WXShareUtil wxShareUtil = new WXShareUtil(context);
                wxShareUtil.registerWx();
                wxShareUtil.shareImage(filePath, wxShareUtil.SHARETOPYQ);
            }
        });

        dialog_bottom_layout.findViewById(R.id.qzone_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", "运营活动页分享");
                    jsonObject.put("nameAlin", "marketing_share_eventname");
                    jsonObject.put("nameSecond", "flag");
                    jsonObject.put("idType", 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                finalOkGo.requestHead("postJsonHead", "https://school.campus.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(GetYzmBean getYzmBean) {

                    }
                });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // Qzone takes a list of image paths instead of the single imageLocalUrl the QQ
                // share uses; here the list holds only the saved file.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                final ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(filePath);
                Bundle params = new Bundle();
                params.putInt("req_type", 3);
                params.putStringArrayList("imageUrl", imageUrls);
                mTencent.publishToQzone(IntegrationLotteryNewActivity.this, params, new BaseUiListener());

            }
        });
    }

    /**
     * Builds Weibo text whose link ends with the user id zero-padded by format; it reads
     * mOtherDetailBean, not the bean it is given.
     */
    private TextObject getTextObj(OtherDetailBean bean) {
        TextObject textObject = new TextObject();
        textObject.text = "校园神器送奖励，抽奖不能停！\n" + "管理时间的好APP\n" + "http://www.campus.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        textObject.title = "示例应用";
        textObject.actionUrl = "http://www.campus.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        return textObject;
    }

    /**
     * Wraps the decoded bitmap as the image part of a Weibo message.
     */
    private ImageObject getImageObj(Bitmap source) {
        ImageObject imageObject = new ImageObject();
        //设置位图
        imageObject.setImageObject(source);
        return imageObject;
    }

    /**
     * Called through shareHandler.doResultIntent, which onNewIntent invokes.
     */
    @Override
    public void onWbShareSuccess() {
        showToast("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        showToast("分享取消");
    }

    @Override
    public void onWbShareFail() {
        showToast("分享失败");
    }

    /**
     * Turns each QQ and Qzone SDK outcome into a toast: complete shows success, error shows
     * failure and cancel shows cancelled.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            showToast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    }

    /**
     * Pads a number to at least six digits: 42 becomes "000042", while 1234567 keeps all seven
     * digits.
     */
    private DecimalFormat format = new DecimalFormat("000000");

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // mTencent stays null until a QQ or Qzone share is started, so other results are not
        // passed to the SDK.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
