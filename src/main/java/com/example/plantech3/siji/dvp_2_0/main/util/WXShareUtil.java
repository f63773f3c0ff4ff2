/*
 * Sends a web page link or a local image to WeChat as a SendMessageToWX request. registerWx must
 * run first, because it creates the IWXAPI that send uses, so it has to be called before either
 * share method. Both share methods build a WXMediaMessage with a thumbnail 120 pixels wide and
 * pass it to send, which checks that WeChat is installed before sending.
 */
package com.example.plantech3.siji.dvp_2_0.main.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.example.plantech3.siji.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page or a local image to a WeChat chat or to Moments through the WeChat SDK.
 */
public class WXShareUtil {
    /** The app's id registered with WeChat. */
    private static final String APP_ID = "wx_siji_app_id";
    /**
     * These are the values for the scene argument: SHARETOFRIEND sends to a chat and SHARETOPYQ
     * posts to Moments.
     */
    public static final int SHARETOFRIEND = SendMessageToWX.Req.WXSceneSession;
    public static final int SHARETOPYQ = SendMessageToWX.Req.WXSceneTimeline;

    private final Context context;
    private IWXAPI api;

    public WXShareUtil(Context context) {
        this.context = context;
    }

    public void registerWx() {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /** thumbNote names where the thumbnail comes from; the app icon serves. */
    public void share(String webpageUrl, String title, String description, String thumbNote, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        message.setThumbImage(thumbnail(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon)));
        send(message, "webpage", scene);
    }

    public void shareImage(String localFilePath, int scene) {
        WXImageObject image = new WXImageObject();
        image.setImagePath(localFilePath);
        WXMediaMessage message = new WXMediaMessage(image);
        message.setThumbImage(thumbnail(BitmapFactory.decodeFile(localFilePath)));
        send(message, "img", scene);
    }

    private static Bitmap thumbnail(Bitmap bitmap) {
        // Keeps the aspect ratio at width 120 using integer arithmetic: a 600x400 bitmap becomes
        // 120x80, and a 500x333 one becomes 120x79 because 39960/500 = 79.92 is truncated.
        return Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / bitmap.getWidth(), true);
    }

    private void send(WXMediaMessage message, String type, int scene) {
        // Without WeChat installed, only a short toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current time in milliseconds gives each request its own
        // transaction id.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
