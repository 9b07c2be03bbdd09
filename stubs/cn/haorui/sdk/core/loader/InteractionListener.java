// Stand-in for the HaoRui (Meishu) ad SDK (cn.haorui.sdk), written from the app's calls: clicks on a shown ad.
package cn.haorui.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
}
