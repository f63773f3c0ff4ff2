// Stand-in for OkGo's Progress (com.lzy.okgo.model), not served by any registry: the state of
// one download as OkDownload reports it.
package com.lzy.okgo.model;

public class Progress {
    public static final int NONE = 0;
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public volatile int status = NONE;
    /** -1 while the server has not sent a length. */
    public volatile long totalSize = -1;
    public volatile long currentSize;
    public volatile Throwable exception;
}
