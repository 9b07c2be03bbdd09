/*
 * Ad server client that never returns an ad. requestAds always answers with an AdResult failure,
 * so every caller takes its failure path.
 */
package com.miui.zeus.mimo.sdk.server;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.AdResult;
import com.miui.zeus.mimo.sdk.Logger;
import com.miui.zeus.mimo.sdk.server.api.AdRequest;
import com.miui.zeus.mimo.sdk.server.api.AdResponse;
import com.miui.zeus.mimo.sdk.server.http.URLParser;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/**
 * The MIMO ad server at one address. The ad service is not part of this build (its address is withheld), so a
 * request ends as "no ad": the caller's failure path runs.
 */
public class MimoAdServer {

    private static final String TAG = "MimoAdServer";

    private final String serverUrl;

    public MimoAdServer(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * The result is ERROR_NO_AD when there is no context or server url, and ERROR_SERVER
     * otherwise; a null request only changes the logged slot id to null.
     */
    public AdResult<AdResponse> requestAds(Context context, URLParser.ParsedUrl adConfig, AdRequest request) {
        if (context == null || TextUtils.isEmpty(serverUrl)) {
            Logger.warn(TAG, "no ad server, no ad for " + (request != null ? request.adSlotId : null));
            return AdResult.failure(MimoAdError.ERROR_NO_AD);
        }
        Logger.warn(TAG, "ad service not available, no ad for " + (request != null ? request.adSlotId : null));
        return AdResult.failure(MimoAdError.ERROR_SERVER);
    }
}
