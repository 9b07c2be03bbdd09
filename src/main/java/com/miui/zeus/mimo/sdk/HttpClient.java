package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

/**
 * Runs one request and gives its response (null when it could not be made).
 */
public interface HttpClient {
    /**
     * A null result means no request was made. Check it before reading the status.
     */
    HttpResponse execute(HttpRequest request);
}
