// Stand-in for OkGo (com.lzy.okgo), not served by any registry: the entry point the app's code
// calls (init, get, post); the requests it makes are sent by OkHttp 3.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Builds a new OkHttpClient on each call, so no connection of an earlier run is reused. */
    public OkGo init(Application app) {
        okHttpClient = new OkHttpClient();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
