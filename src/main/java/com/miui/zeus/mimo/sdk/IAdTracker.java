/*
 * Declares the tracking calls for SDK logs, named events and ad request reports; a request report
 * also carries the url, parsed url, request id, start time and ad id.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.http.URLParser;

/**
 * Tracks SDK logs, events and ad requests.
 */
public interface IAdTracker {
    void trackLog(String eventName, String eventContent);

    void trackEvent(String eventName, String eventContent);

    void trackAdRequest(String url, String urlType, URLParser.ParsedUrl parsedConfig, String eventName, String eventValue,
                        String reqId, long requestStartTime, String adId);
}
