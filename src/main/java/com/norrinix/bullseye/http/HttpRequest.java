/*
 * Immutable holder of the URL that NetworkClient opens with GET.
 */
package com.norrinix.bullseye.http;

/**
 * One GET request of the bullseye network client.
 */
public class HttpRequest {
    public final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "HttpRequest{url=" + url + "}";
    }
}
