// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: a GET request; its params
// go into the query string.
package com.zhouyou.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest(HttpUrl url) {
        HttpUrl.Builder withQuery = url.newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            withQuery.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(withQuery.build()).get();
    }
}
