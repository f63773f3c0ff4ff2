// Stand-in for OkGo's Response (com.lzy.okgo.model), not served by any registry: the reply
// handed to a StringCallback.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    /** body is null when no HTTP reply was received. */
    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
