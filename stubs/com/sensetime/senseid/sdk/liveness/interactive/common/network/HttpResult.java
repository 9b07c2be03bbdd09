// Stand-in for the SenseTime SenseID interactive liveness SDK (com.sensetime), written from the app's calls: the answer of the liveness cloud check.
package com.sensetime.senseid.sdk.liveness.interactive.common.network;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpResult {
    private final int httpStatusCode;
    private final String body;
    private final Map<String, List<String>> headers;

    public HttpResult(int httpStatusCode, String body, Map<String, List<String>> headers) {
        this.httpStatusCode = httpStatusCode;
        this.body = body;
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getBody() {
        return body;
    }

    public String getHeaderField(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }
}
