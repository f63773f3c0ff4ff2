/*
 * Loads a share page in a WebView for the stored user. Once the page has settled, a click on the
 * close view captures the whole rendered page as a JPEG, saves it, and offers it to QQ, Qzone,
 * WeChat or Weibo from a bottom dialog. Control runs from initView to the page load, then a click
 * on close posts an event log entry. Whether that request fails or succeeds, it calls
 * getViewBitmap, which sizes the page to full height, draws it into a bitmap after a delay and
 * passes it to saveBitmap, which opens showShareDialog with the saved path. Weibo results come
 * back through onNewIntent into the WbShareCallback methods, and QQ and Qzone results come through
 * BaseUiListener.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享页面
 */

public class ShareWebViewActivity extends CommonActivity
        implements WbShareCallback{

    /**
     * Filled in by ShareWebViewActivity_ViewBinding from R.id.webview; initView and the capture
     * path both read it.
     */
    @BindView(R.id.webview)
    WebView webView;
    /**
     * Gets its click listener only after a page has finished loading and a further three seconds
     * have passed, so tapping it earlier does nothing.
     */
    @BindView(R.id.close)
    TextView close;

    /**
     * Created again on each QQ or Qzone click and used only for that one share.
     */
    private Tencent mTencent;
    /**
     * Stays null until the first Weibo share, which is why onNewIntent checks it before forwarding
     * a result.
     */
    private WbShareHandler shareHandler; //微博分享
    /**
     * Appended to the app's internal files directory when external storage is not mounted; the
     * file name is added straight after it, so the trailing slash is needed.
     */
    private final static String IN_PATH = "/yrpl_share/img/";
    /**
     * Used as given when external storage reports MEDIA_MOUNTED; like IN_PATH it must end with a
     * slash because the timestamp name is concatenated directly.
     */
    private final static String SD_PATH = "/sdcard/yrpl_share/img/";
    /**
     * Zero-pads the user id to at least six digits for the page's code parameter: id 42 becomes
     * 000042, while an id of 1234567 keeps all seven digits.
     */
    private DecimalFormat format = new DecimalFormat("000000");

    @Override
    protected void initData() {

    }

    /**
     * Whole-document drawing must be switched on before any WebView is created, so it runs before
     * setContentView inflates the layout. On Lollipop and later, without it only the visible part
     * of the page would be drawn into the capture.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_share_webview);
    }

    @Override
    protected void initView() {
        // Both beans must already be stored before this page opens, since their fields are read
        // below without checks.
        TokenBean tokenBean = (TokenBean) SharedPreferencesHelp.getBean("tokenBean");
        OtherDetailBean otherDetailBean = (OtherDetailBean) SharedPreferencesHelp.getBean("userInfo");
        WebSettings webSettings = webView.getSettings();
        // Scripts may run and open windows; the remaining settings fit the page to the view width
        // at 100% text size with UTF-8 as the default encoding.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);           //支持放大缩小
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);        // 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("UTF-8");// 设置默认为utf-8
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过js打开新窗口
        // onPageStarted shows a loading dialog, and onPageFinished hides it after a delay and arms
        // the close view for capture.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Waits 3000 ms before dismissing the dialog and setting the click listener, so
                // capture cannot start while the page is still settling. If onPageFinished fires
                // more than once, each run replaces the same listener.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This dialog stays up through logging, capture and saving;
                                // saveBitmap or one of the failure paths closes it.
                                showDialog(ShareWebViewActivity.this,"生成图片中...");
                                /**--------------------------------监测接口---------------------------------*/
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("name","分享日程");
                                    jsonObject.put("nameAlin","calendar_share_platformname");
                                    jsonObject.put("idType",0);
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                                // Capture starts from both onError and onSuccess, so the log
                                // request only delays the capture and never stops it.
                                finalOkGo.requestHead("postJsonHead","https://school.campus-app.example/blade-operate/burypointlog/submit", null,jsonObject.toString(),new Callback<GetYzmBean>() {
                                    @Override
                                    public void onError(Response response) {
                                        super.onError(response);
                                        getViewBitmap(webView);
                                    }

                                    @Override
                                    public void onSuccess(GetYzmBean response) {
                                        getViewBitmap(webView);
                                    }
                                });
                            }
                        });
                    }
                },3000);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Loading dialog for the page, closed by the delayed task in onPageFinished.
                showDialog(ShareWebViewActivity.this,null);
            }
        });
        Logger.e(format.format(otherDetailBean.getData().getUser().getId()));
        // The page receives the access token and the padded code as query parameters, e.g. a user
        // id of 7 gives code=000007.
        webView.loadUrl("https://www.campus-app.example/lottery/#/share?token="+tokenBean.getAccessToken()+"&&code="+format.format(otherDetailBean.getData().getUser().getId()));
    }

    /***
     * 获取整个视图 Bitmap
     *
     * @param webview
     */
    public void getViewBitmap(final WebView webview) {
        // 下面两行的作用大致理解成:测量并且绘制内容
        // measure
        webview.measure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        // layout
        webview.layout(0, 0, webview.getMeasuredWidth(),
                webview.getMeasuredHeight());
        // 开启缓存
        webview.buildDrawingCache(true);
        // 开启视图缓存
        webview.setDrawingCacheEnabled(true);
        // 关闭滚动条
        webview.setVerticalScrollBarEnabled(false);

        //加载完成后再做捕获
        webview.buildDrawingCache();
        // The measure call above uses an UNSPECIFIED height, so the WebView reports its full
        // content height, and layout() resizes it to that height. This makes the bitmap cover the
        // whole page rather than just the screen, and the 500 ms delay gives the relaid-out view
        // time to draw before it is read.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Width and height are the measured full-page size, so a long page asks for a
                // large allocation.
                Bitmap bitmap = convertViewToBitmap(webview, webview.getMeasuredWidth(), webview.getMeasuredHeight());
                // Null means the allocation ran out of memory; the dialog is closed, a failure
                // toast is shown, and nothing is saved or shared.
                if (bitmap == null) {
                    dismissDialog();
                    showToast("图片生成失败");
                    return;
                }
                Canvas canvas = new Canvas(bitmap);  //声明Canvas对象并用新建的bitmap创建
                Paint paint = new Paint();
                canvas.drawBitmap(bitmap, 0, webview.getMeasuredHeight(), paint);    //在点（0，视图高度）处把bitmap画到canvas上
                // Draws the page again onto the bitmap that convertViewToBitmap has already
                // filled.
                webview.draw(canvas); //使用Canvas对象将新图的背景画出来，然后把内容画到canvas里
                // Continues on the main thread through saving to the share dialog.
                saveBitmap(bitmap);
            }
        },500);
    }

    /**
     * Allocates a bitmap of the given size and draws the view into it, returning null when
     * createBitmap throws OutOfMemoryError. If the error comes from draw instead, the already
     * allocated bitmap is still returned. ARGB_4444 uses two bytes per pixel, so a 1080 x 10000
     * page needs about 21.6 MB rather than 43.2 MB at ARGB_8888.
     */
    private Bitmap convertViewToBitmap(View view, int bitmapWidth, int bitmapHeight) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                    Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // Only hints that the runtime should collect; the caller still receives null when the
            // allocation failed.
            System.gc();
        }
        return bitmap;
    }

    //保存bitmap到本地
    public void saveBitmap(Bitmap bitmap) {
        // Chooses external or internal storage, writes the bitmap as a JPEG named by the current
        // time in milliseconds, then reports the path and opens the share dialog. On IOException
        // it closes the loading dialog, shows a toast and stops before sharing.
        File file = null;
        String path = "";
        // The app's private files directory is the fallback, so saving still works when no
        // external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            path = SD_PATH;
        else
            path = getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        try {
            file = new File(path + System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                // Creates the folder chain on the first save. If the folders cannot be made,
                // createNewFile throws IOException and the catch below reports it.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 gives the largest JPEG. JPEG keeps no alpha channel, so the alpha bits
            // of the ARGB_4444 bitmap are dropped.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            dismissDialog();
            showToast("图片保存失败");
            return;
        }
        showToast("图片保存在：" + file.getAbsolutePath());
        dismissDialog();
        // This absolute path is what every share button passes on or loads.
        showShareDialog(file.getAbsolutePath());
    }

    /**
     * 显示弹框
     * @param imageUrl
     */
    private void showShareDialog(final String imageUrl){

        // Each button below first posts a log entry whose result is ignored, then closes the
        // dialog and hands the saved path to one platform. The Weibo button closes the dialog only
        // after its image has loaded.
        DialogUtil.getInstance().showBottomDialog(context,R.layout.dialog_share);
        LinearLayout dialog_bottom_layout = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;

        dialog_bottom_layout.findViewById(R.id.qq_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //--------------------------监测接口-------------------------------
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("name","分享日程");
                            jsonObject.put("nameAlin","calendar_share_platformname");
                            jsonObject.put("nameSecond","qq");
                            jsonObject.put("idType",0);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        // The log callbacks in the share buttons are empty, so sharing goes ahead
                        // at once without waiting for the request.
                        finalOkGo.requestHead("postJsonHead","https://school.campus-app.example/blade-operate/burypointlog/submit", null,jsonObject.toString(),new Callback<GetYzmBean>() {
                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(GetYzmBean response) {

                            }
                        });
                        DialogUtil.getInstance().dialog_bottom.dismiss();
                        // A new Tencent instance is made on every click; its outcome is reported
                        // through BaseUiListener toasts.
                        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",context.getApplicationContext());
                        Bundle params = new Bundle();
                        // The QQ share is given the local file path from saveBitmap, not a bitmap.
                        params.putString("imageLocalUrl",imageUrl);
                        params.putString("appName","示例应用");
                        params.putInt("req_type", 5);
                        params.putInt("cflag", 2);
                        mTencent.shareToQQ(ShareWebViewActivity.this,params,new BaseUiListener());
                    }
                });

        dialog_bottom_layout.findViewById(R.id.wechat_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("name","分享日程");
                            jsonObject.put("nameAlin","calendar_share_platformname");
                            jsonObject.put("nameSecond","wechat");
                            jsonObject.put("idType",0);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        finalOkGo.requestHead("postJsonHead","https://school.campus-app.example/blade-operate/burypointlog/submit", null,jsonObject.toString(),new Callback<GetYzmBean>() {
                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(GetYzmBean response) {

                            }
                        });
                        DialogUtil.getInstance().dialog_bottom.dismiss();
                        // Registers on every click before sharing. This button passes
                        // wx.SHARETOFRIEND, and the wechat_friend_share button below passes
                        // wx.SHARETOPYQ with otherwise identical steps.
                        WXShareUtil wx = new WXShareUtil(context);
                        wx.registerWx();
                        wx.shareImage(imageUrl, wx.SHARETOFRIEND);
                    }
                });

        dialog_bottom_layout.findViewById(R.id.weibo_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("name","分享日程");
                            jsonObject.put("nameAlin","calendar_share_platformname");
                            jsonObject.put("nameSecond","weibo");
                            jsonObject.put("idType",0);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        finalOkGo.requestHead("postJsonHead","https://school.campus-app.example/blade-operate/burypointlog/submit", null,jsonObject.toString(),new Callback<GetYzmBean>() {
                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(GetYzmBean response) {

                            }
                        });

                        // Glide decodes the saved file back into a Bitmap asynchronously, because
                        // the Weibo ImageObject takes a bitmap rather than a path.
                        final File imageUrlFile = new File(imageUrl);
                        Glide.with(context).load(imageUrlFile).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                DialogUtil.getInstance().dialog_bottom.dismiss();
                                 //微博注册
                                WbSdk.install(context,new AuthInfo(context,"YOUR_WEIBO_APP_KEY",
                                        "https://api.weibo.com/oauth2/default.html",
                                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
                                shareHandler = new WbShareHandler(ShareWebViewActivity.this);
                                shareHandler.registerApp();//微博注册

                                //微博分享
                                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                                ImageObject imageObject = getImageObj(resource);
                                weiboMultiMessage.imageObject = imageObject;
                                shareHandler.shareMessage(weiboMultiMessage,false);
                            }
                        });
                    }
                });

        dialog_bottom_layout.findViewById(R.id.wechat_friend_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("name","分享日程");
                            jsonObject.put("nameAlin","calendar_share_platformname");
                            // Logged with nameSecond wechat, the same as the chat button, so the
                            // two WeChat targets share one log value.
                            jsonObject.put("nameSecond","wechat");
                            jsonObject.put("idType",0);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        finalOkGo.requestHead("postJsonHead","https://school.campus-app.example/blade-operate/burypointlog/submit", null,jsonObject.toString(),new Callback<GetYzmBean>() {
                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(GetYzmBean response) {

                            }
                        });
                        DialogUtil.getInstance().dialog_bottom.dismiss();
                        WXShareUtil wx = new WXShareUtil(context);
                        wx.registerWx();
                        wx.shareImage(imageUrl, wx.SHARETOPYQ);
                    }
                });

        dialog_bottom_layout.findViewById(R.id.qzone_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("name","分享日程");
                            jsonObject.put("nameAlin","calendar_share_platformname");
                            // Logged as qq, the same value the QQ button sends.
                            jsonObject.put("nameSecond","qq");
                            jsonObject.put("idType",0);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        finalOkGo.requestHead("postJsonHead","https://school.campus-app.example/blade-operate/burypointlog/submit", null,jsonObject.toString(),new Callback<GetYzmBean>() {
                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(GetYzmBean response) {

                            }
                        });
                        DialogUtil.getInstance().dialog_bottom.dismiss();
                        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",context.getApplicationContext());
                        // Qzone takes a list of image paths; only the single saved file is added.
                        ArrayList<String> imageurls = new ArrayList<>();
                        imageurls.add(imageUrl);
                        Bundle params = new Bundle();
                        params.putInt("req_type", 3);
                        params.putStringArrayList("imageUrl", imageurls);
                        mTencent.publishToQzone(ShareWebViewActivity.this,params, new BaseUiListener());
                    }
                });
    }

    /**
     * Shared by the QQ and Qzone paths; each outcome only shows a toast.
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

    // The Weibo client answers a share through onNewIntent; the handler turns it into the callbacks
    // below. Before any share there is no handler.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    /**
     * 微博分享后，回调
     */
    @Override
    public void onWbShareSuccess() {
        // These are the same toasts BaseUiListener shows, so every platform reports results the
        // same way.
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

    //微博分享bitmap对象
    private ImageObject getImageObj(Bitmap bitmap) {

        // Wraps the bitmap decoded by Glide so it can be set as WeiboMultiMessage.imageObject.
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

}
