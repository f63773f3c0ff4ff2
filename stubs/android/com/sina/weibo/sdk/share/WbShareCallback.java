// Stand-in for the Weibo SDK's WbShareCallback (com.sina.weibo.sdk.share), not served by any
// registry: a plain stand-in, the outcome of a share.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
