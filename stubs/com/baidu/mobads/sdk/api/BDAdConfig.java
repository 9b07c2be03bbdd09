// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), written from the app's calls: the SDK set-up with the app id (kept; no ad
// service is reached).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private final String appsid;
    private boolean initialised;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public void init() {
        initialised = true;
    }

    public String getAppsid() { return appsid; }
    public boolean isInitialised() { return initialised; }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) { this.appsid = appsid; return this; }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
