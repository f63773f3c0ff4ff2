// Stand-in for the Weibo SDK's TextObject (com.sina.weibo.sdk.api), not served by any registry: a
// plain stand-in, the text part of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
