/*
 * Status and body as read; codes of 400 and up carry the error body.
 */
package com.norrinix.bullseye.http;

/**
 * Status code and body of a finished request.
 */
public class HttpResponse {
    public final int code;
    public final ResponseBody body;

    public HttpResponse(int code, ResponseBody body) {
        this.code = code;
        this.body = body;
    }
}
