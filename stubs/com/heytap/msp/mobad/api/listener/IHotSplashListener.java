// Stand-in for the OPPO/HeyTap mobad SDK (com.heytap.msp), written from the app's calls: events of a
// hot-start splash ad.
package com.heytap.msp.mobad.api.listener;

public interface IHotSplashListener {
    void onAdReady();

    void onAdShow(String placementId);

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int code, String msg);
}
