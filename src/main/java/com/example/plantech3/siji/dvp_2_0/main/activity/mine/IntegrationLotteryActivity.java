/*
 * Hosts a web-based lottery page and the sharing and cash-withdrawal flows around it. initView
 * fetches the user profile, and only when that succeeds does it build a WebView that loads the
 * lottery page with the access token and integral balance, then adds it to linear. The WebView
 * client takes over every navigation: URLs containing "integral-not-enough" open a dialog that
 * links to the rule page, and URLs containing "tixian" open a withdrawal form that posts to the
 * wallet endpoint. The share button needs mOtherDetailBean, which the profile fetch sets, to build
 * a link carrying the user id for QQ, WeChat, Weibo, Moments or Qzone. QQ results come back
 * through onActivityResult to mTencent and Weibo results through onNewIntent to shareHandler,
 * while EventBus registration spans onCreate to onDestroy.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.example.plantech3.siji.dvp_2_0.main.util.WXShareUtil;
import com.lzy.okgo.model.HttpParams;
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

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegrationLotteryActivity extends CommonActivity implements WbShareCallback {

    /**
     * Empty container that receives the WebView once the profile request succeeds; it is bound by
     * IntegrationLotteryActivity_ViewBinding.
     */
    @BindView(R.id.linear)
    LinearLayout linear;

    /**
     * Read from SharedPreferences in initView; its access token is put into the lottery URL, so it
     * must be non-null by the time the profile request succeeds.
     */
    private TokenBean tokenBean;
    /**
     * Stays null until the profile request succeeds; the share button checks it, and every share
     * link reads the user id from it.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Created anew on each QQ or Qzone click and kept here so onActivityResult can hand the result
     * back to the same instance.
     */
    private Tencent mTencent;

    //分享链接中的code为用户id，6位，不足左侧补0
    private DecimalFormat format = new DecimalFormat("000000");

    /**
     * Null until the Weibo button is first used, which is why onNewIntent checks it before
     * forwarding.
     */
    private WbShareHandler shareHandler;  //微博回调

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_integration_lottery);
        // Must stay paired with the unregister in onDestroy, otherwise the bus keeps a reference
        // to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * 消息处理函数
     *
     * @param event 消息字符串，包含"home"时关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String event) {
        // Runs on whatever thread posted the event; any string containing the substring, such as
        // "back_home", closes the page, and all other strings are ignored.
        if (event.contains("home"))
            finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Loaded before the request so the success callback can build the page URL from it.
        tokenBean = SharedPreferencesHelp.getBean("tokenBean");
        // The page is built only inside onSuccess, so until the profile arrives linear stays empty
        // and the share button refuses to proceed.
        finalOkGo.requestHead("postHead", "https://api.app.example/blade-user/user/getUser", null, "https://api.app.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {

            @Override
            public void onSuccess(OtherDetailBean otherDetailBean) {
                // Both the success flag and the code must match; in any other case the server
                // message is toasted and no WebView is created.
                if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                    mOtherDetailBean = otherDetailBean;
                    // Created in code rather than in the layout, so it exists only after a
                    // successful profile response.
                    WebView webview = new WebView(context);
                    WebSettings webSettings = webview.getSettings();
                    webSettings.setJavaScriptEnabled(true); //支持js
                    // Wide viewport together with overview mode fits the page to the screen width,
                    // and a text zoom of 100 keeps text at page size whatever the system font
                    // scale is.
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webSettings.setSupportZoom(true);
                    webSettings.setTextZoom(100);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setDefaultTextEncodingName("UTF-8"); //设置编码格式
                    //其他的一些设置
                    webSettings.setBlockNetworkImage(false); //解决图片不显示
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新窗口

                    webview.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // 表示当前加载完成
                            super.onPageFinished(view, url);

                            Logger.e("Finished");
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            // 表示当前正在加载页面
                            super.onPageStarted(view, url, favicon);
                            Logger.e("started");
                        }

                        // Returning true for every URL means the WebView never follows a
                        // navigation itself; the page requests native actions by navigating to
                        // URLs that contain keywords. The first check wins, so a URL containing
                        // both keywords only shows the not-enough dialog, and any other URL is
                        // just logged.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                            Logger.e("url=" + url);
                            if (url.contains("integral-not-enough")) { //积分不足

                                DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_integral_not_enough);

                                // Read right after showCenterDialog, which is expected to have
                                // inflated this layout into the shared DialogUtil instance.
                                LinearLayout dialog_center_layout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;

                                dialog_center_layout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                    }
                                });

                                dialog_center_layout.findViewById(R.id.get_integral).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                        // The dialog is closed first, then the user is taken to
                                        // the rule screen to see how to earn integral.
                                        Intent intent = new Intent(context,IntegrationRuleActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else if (url.contains("tixian")) { //提现
                                DialogUtil.getInstance().showCenterEditDialog(context,R.layout.dialog_cash);

                                LinearLayout dialog_center_edit_layout = (LinearLayout) DialogUtil.getInstance().dialog_center_edit_layout;

                                // Captured by the confirm listener below, which reads their text
                                // only when it is tapped.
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
                                    public void onClick(View v) {
                                        // Checks run in order: trimmed name not blank, then
                                        // account not empty and amount well formed, then amount at
                                        // least 5. Each failure shows its own toast and leaves the
                                        // dialog open.
                                        if (!TextUtils.isEmpty(name.getText().toString().trim())){
                                            // The regex accepts "12", "12." , "12.5" and ".5" but
                                            // rejects "", "-3" and "1.2.3". Because of this match,
                                            // parseDouble on the next line always receives a plain
                                            // decimal that it can parse.
                                            if (!TextUtils.isEmpty(account.getText().toString()) && money.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
                                                // The boundary is inclusive: "5" passes, while
                                                // "4.99" passes the regex but parses to 4.99 and
                                                // gets the amount toast.
                                                if (Double.parseDouble(money.getText().toString()) >= 5) {
                                                    // The progress dialog is dismissed only in onSuccess
                                                    // below.
                                                    showDialog(context, "提现中...");

                                                    HttpParams params = new HttpParams();

                                                    // The account and the amount are sent as typed,
                                                    // while the name is trimmed the same way it was
                                                    // validated.
                                                    params.put("aliPay", account.getText().toString());
                                                    params.put("num", money.getText().toString());
                                                    params.put("realName",name.getText().toString().trim());

                                                    finalOkGo.requestHead("postHead", "https://api.app.example/blade-user/wallet/toCash", params, "https://api.app.example/blade-user/wallet/toCash", new Callback<GetYzmBean>() {

                                                        @Override
                                                        public void onSuccess(GetYzmBean getYzmBean) {
                                                            dismissDialog();
                                                            // On success the form closes and the whole activity
                                                            // finishes; on failure the form stays open with the
                                                            // server message, so the user can correct it and
                                                            // retry.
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
                                                    showToast("提现金额必须大于5元");
                                                }
                                            }else {
                                                showToast("请填写提现金额或支付宝账号");
                                            }
                                        }else {
                                            showToast("请填写真实姓名");
                                        }
                                    }
                                });
                            }
                            return true;
                        }
                    });

                    // The alert message is logged, and returning true stops the WebView from
                    // showing its own alert dialog.
                    WebChromeClient wcc = new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            Logger.e("message" + message + "***url=" + url);
                            //返回true，不弹出系统的alert
                            return true;
                        }
                    };

                    webview.setWebChromeClient(wcc);
                    // The page gets the access token and the current integral balance as query
                    // parameters, taken from the stored token and the profile that was just
                    // received.
                    webview.loadUrl("https://www.app.example/lottery/#/activity?token=" + tokenBean.getAccessToken() + "&integral=" + otherDetailBean.getData().getUser().getIntegral());
                    linear.addView(webview);
                } else {
                    showToast(otherDetailBean.getMsg());
                }
            }
        });
    }

    /**
     * super handles shared clicks first; the four ids listed here are wired to this method by the
     * binding class.
     */
    @Override
    @OnClick({R.id.back_tv, R.id.share, R.id.integration_rule,R.id.integration_praise})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.back_tv: //点击返回
                finishActivity();
                break;
            case R.id.integration_praise: //抽奖记录
                startActivity(new Intent(this,LotteryRecordActivity.class));
                break;
            case R.id.integration_rule: //规则
                startActivity(new Intent(this, IntegrationActivity.class));
                break;
            case R.id.share: //分享
                // Every share target builds its link from the user id in the profile, so sharing
                // is blocked until the profile has loaded.
                if (mOtherDetailBean == null) { //分享链接要用到用户id
                    showToast("数据还没有获取到呢！");
                    break;
                }
                // The share record is posted without waiting for a reply; the dialog opens
                // straight away, and this callback only toasts when the server reports failure.
                finalOkGo.requestHead("postHead", "https://api.app.example/blade-user/user/share", null, "https://api.app.example/blade-user/user/share", new Callback<GetYzmBean>() {

                    @Override
                    public void onSuccess(GetYzmBean getYzmBean) {
                        if (!getYzmBean.isSuccess() || getYzmBean.getCode() != Contacts.SUCCESS) {
                            showToast(getYzmBean.getMsg());
                        }
                    }
                });

                showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //处理微博分享的结果回调
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    /**
     * Each of the five buttons first dismisses the bottom dialog and then starts a share through
     * its SDK. Every link has the same form, with the six-digit user code.
     */
    private void showShareDialog() {
        DialogUtil.getInstance().showBottomDialog(this, R.layout.dialog_share);

        LinearLayout dialog_bottom_layout = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;

        dialog_bottom_layout.findViewById(R.id.qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // A new instance is made on each click and stored in mTencent, so the result in
                // onActivityResult reaches this listener.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", "校园神器送奖励，抽奖不能停！");// 标题
                params.putString("summary", "管理时间的好APP");// 摘要
                // The code is the user id padded to six digits by format: id 42 becomes "000042",
                // and an id of 1234567 prints in full, since the pattern sets only a minimum
                // width.
                params.putString("targetUrl", "http://www.app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));// 内容地址
                mTencent.shareToQQ(IntegrationLotteryActivity.this, params, new BaseUiListener());
            }
        });

        dialog_bottom_layout.findViewById(R.id.wechat_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // Built fresh on each click and registered before share is called. This button and
                // the Moments button differ only in the last argument, SHARETOFRIEND versus
                // SHARETOPYQ.
                WXShareUtil wxShareUtil = new WXShareUtil(IntegrationLotteryActivity.this);

                wxShareUtil.registerWx();
                wxShareUtil.share("http://www.app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()), "校园神器送奖励，抽奖不能停！", "管理时间的好APP", "使用其他图片请修改方法中的配置", wxShareUtil.SHARETOFRIEND);
            }
        });

        dialog_bottom_layout.findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // Order matters here: the SDK is installed first, then the handler is created and
                // registered, and only then is the message shared. The handler is also kept so
                // onNewIntent can deliver the result.
                WbSdk.install(IntegrationLotteryActivity.this, new AuthInfo(IntegrationLotteryActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
                shareHandler = new WbShareHandler(IntegrationLotteryActivity.this);
                shareHandler.registerApp();

                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
                // Only a text object is attached, carrying the link built by getTextObj.
                weiboMessage.textObject = getTextObj(mOtherDetailBean);//设置分享文本

                shareHandler.shareMessage(weiboMessage, false);
            }
        });

        dialog_bottom_layout.findViewById(R.id.wechat_friend_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                WXShareUtil wxShareUtil = new WXShareUtil(IntegrationLotteryActivity.this);

                wxShareUtil.registerWx();
                wxShareUtil.share("http://www.app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()), "校园神器送奖励，抽奖不能停！", "管理时间的好APP", "使用其他图片请修改方法中的配置", wxShareUtil.SHARETOPYQ);
            }
        });

        dialog_bottom_layout.findViewById(R.id.qzone_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();


                // Qzone gets no separate title or link fields; the title, tagline and link are
                // joined with newlines into the summary.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                Bundle params = new Bundle();
                params.putInt("req_type", 3);
                params.putString("summary", "校园神器送奖励，抽奖不能停！" + "\n" + "管理时间的好APP" + "\n" + "http://www.app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));// 内容地址
                mTencent.publishToQzone(IntegrationLotteryActivity.this, params, new BaseUiListener());
            }
        });
    }


    /**
     * 文本分享，发起分享的实现
     */
    private TextObject getTextObj(OtherDetailBean otherDetailBean) {
        // Both the text and actionUrl read the id from the mOtherDetailBean field; the only caller
        // passes that same field, so the two match.
        TextObject textObject = new TextObject();
        textObject.text = "校园神器送奖励，抽奖不能停！" + "\n" + "管理时间的好APP" + "\n" + "http://www.app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        textObject.title = "示例应用";
        textObject.actionUrl = "http://www.app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        return textObject;
    }

    /**
     * 图片分享，发起分享的实现
     */
    private ImageObject getImageObj(Context context) {
        // Decodes the app icon resource into a bitmap wrapped as a Weibo image object.
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.app_icon));
        return imageObject;
    }

    //微博回调
    @Override
    public void onWbShareSuccess() {
        // These three callbacks are reached through shareHandler.doResultIntent in onNewIntent,
        // and each maps to one toast.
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

    //QQ监听器
    private class BaseUiListener implements IUiListener {
        /**
         * Results of QQ and Qzone shares arrive here through mTencent.onActivityResult; the
         * response content is ignored, and only success, error or cancel is toasted.
         */
        @Override
        public void onComplete(Object response) {
            showToast("分享成功");
        }

        @Override
        public void onError(UiError e) {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mTencent stays null until a QQ or Qzone share has started; forwarding is what lets the
        // Tencent SDK call BaseUiListener.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

}
