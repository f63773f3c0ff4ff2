// Stand-in for OkGo's StringCallback (com.lzy.okgo.callback), not served by any registry: gets
// the reply body as a String, on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    /** An IOException, or an HTTP status of 400 or more (the body is then the error body). */
    public void onError(Response<String> response) {
    }
}
