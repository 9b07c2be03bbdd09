package com.dorvarex.lib.net.okhttp;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds the OkHttp requests of HttpRequestUtils: GET parameters go into the query string, POST
 * parameters into a form body.
 */
public class CommonRequest {

    public static Request createGetRequest(String url, RequestParams params) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not an http or https
        // URL.
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                // OkHttp percent-encodes each name and value as it adds them.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    public static Request createPostRequest(String url, RequestParams params) {
        return postBuilder(url, params).build();
    }

    /**
     * Same as the plain POST, with one extra request header name: value (e.g. an Authorization
     * header); a null name adds nothing.
     */
    public static Request createPostRequest(String url, RequestParams params, String name, String value) {
        Request.Builder builder = postBuilder(url, params);
        // A null value also adds nothing. header() replaces any earlier header of the same name.
        if (name != null && value != null) {
            builder.header(name, value);
        }
        return builder.build();
    }

    private static Request.Builder postBuilder(String url, RequestParams params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        // An empty form body is still sent when params is null, because OkHttp requires a body for
        // POST.
        return new Request.Builder().url(url).post(body.build());
    }
}
