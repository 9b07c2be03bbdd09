/*
 * Exposes three @JavascriptInterface methods to a landing page's JavaScript: the ad's package
 * name, the download id, and whether that package is installed. The host sets the ad info and
 * download id. onDestroy drops the context, web view and ad info, after which the package calls
 * return empty or false.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * What the landing page's JavaScript can ask: the app of the ad and the download id.
 */
public class LandingPageJsBridge {

    private Context context;
    private LandingPageWebView webView;
    private BaseAdInfo adInfo;
    private String downloadId;

    public LandingPageJsBridge(Context context, LandingPageWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    @JavascriptInterface
    public String getPackageName() {
        // An empty string, not null, reaches JavaScript when no ad is set.
        return adInfo != null ? adInfo.getPackageName() : "";
    }

    @JavascriptInterface
    public String getDownloadId() {
        return downloadId == null ? "" : downloadId;
    }

    @JavascriptInterface
    public boolean isInstalled() {
        return adInfo != null && com.miui.zeus.mimo.sdk.utils.android.AndroidUtils.isPackageInstalled(context, adInfo.getPackageName());
    }

    public void onDestroy() {
        context = null;
        webView = null;
        adInfo = null;
    }
}
