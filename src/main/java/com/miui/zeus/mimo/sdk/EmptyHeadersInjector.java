/*
 * A HeaderInjector that returns an empty, immutable map for every url, so requests get no extra
 * headers.
 */
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.Map;

/**
 * Adds no headers.
 */
public class EmptyHeadersInjector implements HeaderInjector {
    @Override
    public Map<String, String> getHeaders(String url) {
        return Collections.emptyMap();
    }
}
