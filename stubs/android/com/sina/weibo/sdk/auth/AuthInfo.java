// Stand-in for the Weibo SDK's AuthInfo (com.sina.weibo.sdk.auth), not served by any registry: a
// plain stand-in for the app key, redirect URL and scope passed to WbSdk.install (not used: there
// is no sign-in).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
