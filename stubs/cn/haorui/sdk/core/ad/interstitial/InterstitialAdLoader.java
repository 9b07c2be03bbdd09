// Stand-in for the HaoRui (Meishu) ad SDK (cn.haorui.sdk), written from the app's calls: loads an interstitial ad. The ad service can't
// be had here: loadAd answers (on the main thread) onAdPlatformError then onAdError (no ad).
package cn.haorui.sdk.core.ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.haorui.sdk.core.loader.AdPlatformError;

public class InterstitialAdLoader {
    public static final int CODE_NO_AD = 204;

    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public InterstitialAdLoader(Activity activity, String posId, InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final InterstitialAdListener l = listener;
        if (l != null) {
            main.post(() -> {
                l.onAdPlatformError(new AdPlatformError("no ad available", CODE_NO_AD));
                l.onAdError();
            });
        }
    }

    public void destroy() {
        listener = null;
    }
}
