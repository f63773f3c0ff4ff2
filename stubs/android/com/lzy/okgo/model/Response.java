// Stand-in for OkGo's Response (com.lzy.okgo.model), not served by any registry: the reply
// handed to a StringCallback.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;
    private final Throwable exception;

    /** code is -1 when no HTTP reply was received; exception is null on success. */
    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
