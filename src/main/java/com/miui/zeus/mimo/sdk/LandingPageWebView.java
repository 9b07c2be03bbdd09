/*
 * WebView for landing pages that lazily creates one LandingPageJsBridge and forwards ad info and
 * the download id to it. destroy tears the bridge down and clears it, so a later setter call
 * creates a fresh bridge.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.miui.zeus.landingpage.sdk.LPWebView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class LandingPageWebView extends LPWebView {
    private LandingPageJsBridge jsCallee;

    public LandingPageWebView(Context context) {
        super(context);
    }

    public LandingPageWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LandingPageWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public LandingPageJsBridge getLPJsCallee(Context context) {
        if (this.jsCallee == null) {
            LandingPageJsBridge lPJsCallee = new LandingPageJsBridge(context, this);
            this.jsCallee = lPJsCallee;
        }
        return this.jsCallee;
    }

    @Override
    public void destroy() {
        // The bridge is cleared after the WebView is destroyed, so a setAdInfo or setDownloadID
        // call after destroy builds a new bridge for a destroyed view.
        super.destroy();
        if (this.jsCallee != null) {
            this.jsCallee.onDestroy();
            this.jsCallee = null;
        }
    }

    /**
     * Creates the bridge through getLPJsCallee if it does not exist yet, so this may be called
     * before any script has asked for it.
     */
    public void setAdInfo(BaseAdInfo baseAdInfo) {
        LandingPageJsBridge lPJsCallee = getLPJsCallee(getContext());
        if (lPJsCallee != null) {
            lPJsCallee.setAdInfo(baseAdInfo);
        }
    }

    public void setDownloadID(String str) {
        LandingPageJsBridge lPJsCallee = getLPJsCallee(getContext());
        if (lPJsCallee != null) {
            lPJsCallee.setDownloadId(str);
        }
    }
}
