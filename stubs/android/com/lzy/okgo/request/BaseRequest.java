// Stand-in for OkGo's request base (com.lzy.okgo.request), not served by any registry: url,
// tag and headers of a request, sent by OkHttp 3 with the replies delivered on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {
    private final String url;
    private Object tag;
    private final Headers.Builder headers = new Headers.Builder();

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** The body to send, or null for a GET. */
    abstract RequestBody body();

    /** A call for this request on the client OkGo.init built. */
    public Call rawCall() {
        Request.Builder builder = new Request.Builder().url(url).headers(headers.build()).tag(tag);
        RequestBody body = body();
        if (body == null) {
            builder.get();
        } else {
            builder.post(body);
        }
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    /** Runs on OkHttp's threads; the callback is called on the main thread. */
    public void execute(final StringCallback callback) {
        rawCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<String>(null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                deliver(callback, new Response<String>(body), response.code() < 400);
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
