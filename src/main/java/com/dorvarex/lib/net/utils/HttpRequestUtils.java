/*
 * Sends GET and POST requests through the OkHttpClient from CommonOkHttpClient.getInstance(), with
 * each request built by CommonRequest and queued asynchronously with enqueue. Every call wraps the
 * caller's callback in a CommonJsonCallback, passing the target class, or null when the overload
 * takes none.
 */
package com.dorvarex.lib.net.utils;

import com.dorvarex.lib.net.okhttp.CommonJsonCallback;
import com.dorvarex.lib.net.okhttp.CommonOkHttpClient;
import com.dorvarex.lib.net.okhttp.CommonRequest;
import com.dorvarex.lib.net.okhttp.CommonResponseCallback;
import com.dorvarex.lib.net.okhttp.RequestParams;

/**
 * 网络请求工具类
 */

public class HttpRequestUtils {

    public static void getRequest(String url, RequestParams params, CommonResponseCallback callback, Class<?> cls) {
        CommonOkHttpClient.getInstance().getOkHttpClient().newCall(CommonRequest.createGetRequest(url, params)).enqueue(new CommonJsonCallback(callback, cls));
    }
    public static void getRequest(String url, RequestParams params, CommonResponseCallback callback) {
        // Same path as the four-argument GET, but cls is null; how a null class is handled is up
        // to CommonJsonCallback.
        CommonOkHttpClient.getInstance().getOkHttpClient().newCall(CommonRequest.createGetRequest(url, params)).enqueue(new CommonJsonCallback(callback, null));
    }

    public static void postRequest(String url, RequestParams params, CommonResponseCallback callback, Class<?> cls) {
        CommonOkHttpClient.getInstance().getOkHttpClient().newCall(CommonRequest.createPostRequest(url, params)).enqueue(new CommonJsonCallback(callback, cls));
    }
    public static void postRequest(String url, RequestParams params, CommonResponseCallback callback) {
        CommonOkHttpClient.getInstance().getOkHttpClient().newCall(CommonRequest.createPostRequest(url, params)).enqueue(new CommonJsonCallback(callback, null));
    }
    /**
     * The extra name and value go to a separate createPostRequest overload together with params;
     * the callback wrapping is the same as in the other POST forms.
     */
    public static void postRequest(String url, RequestParams params, CommonResponseCallback callback, Class<?> cls,String name,String value) {
        CommonOkHttpClient.getInstance().getOkHttpClient().newCall(CommonRequest.createPostRequest(url, params,name,value)).enqueue(new CommonJsonCallback(callback, cls));
    }
}
