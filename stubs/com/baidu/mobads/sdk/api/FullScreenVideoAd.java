// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), written from the app's calls: a full-screen video ad; load() answers onAdFailed
// (no ad).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd {
    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    private final FullScreenVideoAdListener listener;

    /**
     * This stub keeps only the listener and ignores the context and ad place id.
     */
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the surface-view choice.
     */
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this(context, adPlaceId, listener);
    }

    public void setRequestParameters(RequestParameters parameters) { }

    public void load() {
        if (listener != null) {
            NoAd.post(() -> listener.onAdFailed(NoAd.MESSAGE));
        }
    }

    /**
     * This stub always reports not ready and its show does nothing, unlike the real ad.
     */
    public boolean isReady() { return false; }
    public void show() { }
    public String getECPMLevel() { return ""; }
    public void biddingSuccess(String price) { }
    public void biddingFail(String reason) { }
}
