// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: a POST request.
package com.zhouyou.http.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest(HttpUrl url) {
        return generateRequest(url, "POST");
    }
}
