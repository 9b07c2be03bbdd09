/*
 * Keeps one shared OkHttp client for fetching shared link pages asynchronously. It has a 10-second
 * connect timeout and a 15-second read timeout, and it follows redirects.
 */
package cn.rongcloud.rce.kit.share.linktask;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain HTTP client that fetches the pages of shared links.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .followRedirects(true)
            .build();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void get(String url, okhttp3.Callback callback) {
        // Returns at once; the callback runs later on OkHttp's own thread. A malformed URL makes
        // url() throw IllegalArgumentException before anything is enqueued.
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }
}
