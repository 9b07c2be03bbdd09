package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

/**
 * Result of an ad request: the ads loaded, or why none came.
 */
public interface AdRequestListener {
    void onAdLoaded(List<BaseAdInfo> ads);

    /**
     * errorInfo tells why no ad came.
     */
    void onAdFailed(AdErrorInfo errorInfo);
}
