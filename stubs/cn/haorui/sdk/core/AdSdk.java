// Stand-in for the HaoRui (Meishu) ad SDK (cn.haorui.sdk), written from the app's calls: the SDK entry (keeps the config; no ad service
// is reached).
package cn.haorui.sdk.core;

import android.content.Context;

public final class AdSdk {
    private static HRConfig config;

    private AdSdk() {
    }

    public static void init(Context context, HRConfig hrConfig) {
        config = hrConfig;
    }

    public static HRConfig getConfig() {
        return config;
    }
}
