// Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk.share), not served by any
// registry and not rebuilt: there is no Weibo client to hand a share to. shareMessage keeps the
// message as sent; the next doResultIntent (which the app calls from onNewIntent, where the
// client's answer would arrive) reports it through callback.onWbShareSuccess(). A doResultIntent
// with no share waiting reports nothing.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private WeiboMultiMessage sent;

    public WbShareHandler(Activity activity) {
    }

    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        sent = message;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (sent == null) return;
        sent = null;
        callback.onWbShareSuccess();
    }
}
