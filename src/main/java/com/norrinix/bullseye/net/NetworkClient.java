/*
 * Lazily created singleton that runs each GET on one background thread, so requests are handled
 * one at a time in the order they were submitted. request returns at once; the callback then
 * receives either the status code with the whole body or the failure, on that worker thread.
 * release shuts the thread down, and the next request lazily starts a new executor.
 */
package com.norrinix.bullseye.net;

import com.norrinix.bullseye.http.HttpCallback;
import com.norrinix.bullseye.http.HttpRequest;
import com.norrinix.bullseye.http.HttpResponse;
import com.norrinix.bullseye.http.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide client sending the bullseye report URLs as GET requests on a background thread.
 */
public class NetworkClient {
    private static final int TIMEOUT_MS = 10_000;
    private static NetworkClient sInstance;

    private ExecutorService executor;

    /**
     * Synchronized so that only one instance is ever created.
     */
    public static synchronized NetworkClient getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkClient();
        }
        return sInstance;
    }

    private synchronized ExecutorService executor() {
        // Rebuilt after release or any shutdown, so later requests keep working.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    public void request(String url, final HttpCallback callback) {
        final HttpRequest request = new HttpRequest(url);
        executor().execute(() -> {
            HttpResponse response;
            try {
                response = execute(request);
            } catch (IOException e) {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
                return;
            } catch (RuntimeException e) {
                if (callback != null) {
                    callback.onFailure(request, new IOException(e));
                }
                return;
            }
            if (callback != null) {
                callback.onResponse(request, response);
            }
        });
    }

    private HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            // Error statuses have their body in the error stream; a null stream leaves the body
            // empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    // Reads in 4096-byte chunks until end of stream, so the whole body is held in
                    // memory.
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            return new HttpResponse(code, new ResponseBody(out.toByteArray()));
        } finally {
            // Disconnects even when reading fails.
            connection.disconnect();
        }
    }

    /**
     * Stops the worker thread; a later request starts a new one.
     */
    public synchronized void release() {
        if (executor != null) {
            // shutdown lets requests that are already queued finish; clearing the field makes
            // executor create a new one next time.
            executor.shutdown();
            executor = null;
        }
    }
}
