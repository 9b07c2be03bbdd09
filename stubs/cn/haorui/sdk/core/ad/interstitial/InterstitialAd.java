// Stand-in for the HaoRui (Meishu) ad SDK (cn.haorui.sdk), written from the app's calls: a loaded interstitial ad (never handed out
// by the stand-in loader).
package cn.haorui.sdk.core.ad.interstitial;

import android.app.Activity;

import cn.haorui.sdk.core.loader.InteractionListener;

public interface InterstitialAd {
    void showAd(Activity activity);

    void setInteractionListener(InteractionListener listener);
}
