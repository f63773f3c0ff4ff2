// Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk.api), not served by any
// registry: a plain stand-in, one share's text and image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
