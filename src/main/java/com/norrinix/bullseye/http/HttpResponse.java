package com.norrinix.bullseye.http;

/**
 * Status code and body of a finished request.
 */
public class HttpResponse {
    public final int code;
    public final ResponseBody2 body;

    public HttpResponse(int code, ResponseBody2 body) {
        // code is the raw HTTP status, error codes included. Callers check it.
        this.code = code;
        this.body = body;
    }
}
