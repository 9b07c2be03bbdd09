// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), written from the app's calls: SDK information.
package com.baidu.mobads.sdk.api;

public final class AdSettings {
    private AdSettings() {
    }

    /**
     * A fixed string in this stub; the real SDK reports its own version.
     */
    public static String getSDKVersion() {
        return "0.0-stand-in";
    }
}
