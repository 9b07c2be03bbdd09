/*
 * NetworkClient calls one of these two methods per request, on its worker thread.
 */
package com.norrinix.bullseye.http;

import java.io.IOException;

/**
 * Result of an asynchronous request of the network client.
 */
public interface HttpCallback {
    void onResponse(HttpRequest request, HttpResponse response);

    void onFailure(HttpRequest request, IOException e);
}
