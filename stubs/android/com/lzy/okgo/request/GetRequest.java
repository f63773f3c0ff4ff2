// Stand-in for OkGo's GetRequest (com.lzy.okgo.request), not served by any registry: a GET; the
// query is part of the url.
package com.lzy.okgo.request;

import okhttp3.RequestBody;

public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    RequestBody body() {
        return null;
    }
}
