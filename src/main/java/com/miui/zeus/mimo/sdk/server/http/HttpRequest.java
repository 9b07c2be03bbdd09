/*
 * Holds one HTTP request as a mutable value object, built through create and then filled in. The
 * url, diagnosis tag and download flag are fixed at creation, while the method, headers and form
 * params can still be changed afterwards.
 */
package com.miui.zeus.mimo.sdk.server.http;

import com.miui.zeus.mimo.sdk.StringPair;

import java.util.ArrayList;
import java.util.List;

/**
 * One HTTP request of the SDK: url, method, headers, form params, and the tag its failures are reported under.
 */
public class HttpRequest {

    public enum Method {
        GET, POST
    }

    private final String url;
    private final String diagnosisTag;
    private final boolean downloadRequest;
    /**
     * Stays GET unless setMethod is called before the request is sent.
     */
    private Method method = Method.GET;
    /**
     * Headers and params are ordered lists, so a repeated name is added again rather than
     * replaced.
     */
    private final List<StringPair> headers = new ArrayList<>();
    private final List<StringPair> params = new ArrayList<>();

    private HttpRequest(String url, String diagnosisTag, boolean downloadRequest) {
        this.url = url;
        this.diagnosisTag = diagnosisTag;
        this.downloadRequest = downloadRequest;
    }

    public static HttpRequest create(String url, String diagnosisTag, boolean downloadRequest) {
        return new HttpRequest(url, diagnosisTag, downloadRequest);
    }

    public String getUrl() {
        return url;
    }

    public String getDiagnosisTag() {
        return diagnosisTag;
    }

    public boolean isDownloadRequest() {
        return downloadRequest;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    /**
     * Returns the live list itself, so changes the caller makes to it go into this request.
     */
    public List<StringPair> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.add(new StringPair(name, value));
    }

    public List<StringPair> getParams() {
        return params;
    }

    public void addParam(String name, String value) {
        params.add(new StringPair(name, value));
    }
}
