// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), written from the app's calls: a splash ad; load() answers onAdFailed (no ad).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            NoAd.post(() -> listener.onAdFailed(NoAd.MESSAGE));
        }
    }

    public boolean isReady() { return false; }
    /**
     * Draws nothing; the real SDK fills container.
     */
    public void show(ViewGroup container) { }
    public String getECPMLevel() { return ""; }
    public void biddingSuccess(String price) { }
    public void biddingFail(String reason) { }
    public void destroy() { }
}
