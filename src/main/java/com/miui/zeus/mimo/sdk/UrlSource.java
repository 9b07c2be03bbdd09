package com.miui.zeus.mimo.sdk;

/**
 * A url read over HTTP (the proxy ping reads its answer with it).
 */
public class UrlSource extends HttpUrlSource implements VideoSource {

    /**
     * Adds nothing new. It lets an HttpUrlSource stand where a VideoSource is needed.
     */
    public UrlSource(String url) {
        super(url);
    }
}
