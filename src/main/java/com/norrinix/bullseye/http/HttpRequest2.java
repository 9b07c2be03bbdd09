package com.norrinix.bullseye.http;

/**
 * One GET request of the bullseye network client.
 */
public class HttpRequest2 {
    public final String url;

    public HttpRequest2(String url) {
        // The url is not checked here; a malformed one fails later, through onFailure.
        this.url = url;
    }

    @Override
    public String toString() {
        return "HttpRequest2{url=" + url + "}";
    }
}
