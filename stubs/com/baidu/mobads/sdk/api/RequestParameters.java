// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), written from the app's calls: the parameters of an ad request.
package com.baidu.mobads.sdk.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    private final Map<String, String> extras;
    private final int width;
    private final int height;
    private final int downloadAppConfirmPolicy;

    private RequestParameters(Builder b) {
        this.extras = Collections.unmodifiableMap(new HashMap<>(b.extras));
        this.width = b.width;
        this.height = b.height;
        this.downloadAppConfirmPolicy = b.downloadAppConfirmPolicy;
    }

    public Map<String, String> getExtras() { return extras; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getAPPConfirmPolicy() { return downloadAppConfirmPolicy; }

    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();
        private int width;
        private int height;
        private int downloadAppConfirmPolicy;

        public Builder addExtra(String key, String value) { extras.put(key, value); return this; }
        public Builder setWidth(int width) { this.width = width; return this; }
        public Builder setHeight(int height) { this.height = height; return this; }
        public Builder downloadAppConfirmPolicy(int policy) { this.downloadAppConfirmPolicy = policy; return this; }
        public RequestParameters build() { return new RequestParameters(this); }
    }
}
