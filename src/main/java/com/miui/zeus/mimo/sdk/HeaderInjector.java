package com.miui.zeus.mimo.sdk;

import java.util.Map;

/**
 * Extra HTTP headers for a url request.
 */
public interface HeaderInjector {
    /**
     * The url is passed in so headers can differ per request. EmptyHeadersInjector adds none.
     */
    Map<String, String> getHeaders(String url);
}
