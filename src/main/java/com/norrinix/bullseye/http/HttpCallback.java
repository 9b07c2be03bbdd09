package com.norrinix.bullseye.http;

import java.io.IOException;

/**
 * Result of an asynchronous request of the network client.
 */
public interface HttpCallback {
    /**
     * Called on the client's worker thread. HTTP error statuses also arrive here, not in
     * onFailure.
     */
    void onResponse(HttpRequest2 request, HttpResponse response);

    void onFailure(HttpRequest2 request, IOException e);
}
