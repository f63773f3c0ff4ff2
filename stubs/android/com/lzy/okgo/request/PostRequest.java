// Stand-in for OkGo's PostRequest (com.lzy.okgo.request), not served by any registry: a POST
// whose body is JSON (upJson), multipart (isMultipart or files) or a form.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private HttpParams params = new HttpParams();
    private boolean isMultipart;
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(HttpParams params) {
        this.params = params;
        return this;
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    /** The JSON becomes the whole body; params are then not sent. */
    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    RequestBody body() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        // Unlike OkGo, whose multipart body with isMultipart set and no params has no parts and so
        // fails in OkHttp, this stub falls back to the empty form body built below.
        if (isMultipart || !params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            int parts = 0;
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                    parts++;
                }
            }
            for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
                for (HttpParams.FileWrapper wrapper : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(wrapper.fileName);
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(entry.getKey(), wrapper.fileName, RequestBody.create(mediaType, wrapper.file));
                    parts++;
                }
            }
            // A multipart body needs at least one part; with nothing to send an empty form goes.
            if (parts > 0) {
                return multipart.build();
            }
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        return form.build();
    }
}
