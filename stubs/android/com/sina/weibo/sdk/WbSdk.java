// Stand-in for the Weibo SDK's WbSdk (com.sina.weibo.sdk), not served by any registry and not
// rebuilt: there is no Weibo client or account to set up, so install does nothing.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }
}
