/*
 * Immutable holder of an HTTP response's status code, message, content length and body stream.
 */
package com.miui.zeus.mimo.sdk;

import java.io.InputStream;

/**
 * Answer of a request made with {@link UrlConnectionHttpClient}: status, message, length, body stream.
 */
public class HttpResponse {

    private final int responseCode;
    private final String responseMessage;
    private final int contentLength;
    private final InputStream inputStream;

    public HttpResponse(int responseCode, String responseMessage, int contentLength, InputStream inputStream) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.contentLength = contentLength;
        this.inputStream = inputStream;
    }

    public boolean isSuccessful() {
        // Only 2xx codes count as success: 200 and 204 do, while 304 and 404 do not.
        return responseCode >= 200 && responseCode < 300;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public int getContentLength() {
        return contentLength;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
