// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth), not served by any registry and not
// rebuilt: there is no QQ client to hand a share to. shareToQQ and publishToQzone report the share
// as done: they post listener.onComplete(an empty JSONObject) to the main thread. The outcome has
// then been delivered, so onActivityResult has nothing left to hand on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void complete(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
    }
}
