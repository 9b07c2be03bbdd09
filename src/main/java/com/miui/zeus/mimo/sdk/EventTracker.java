/*
 * Fans ad-tracking events out to every IAdTracker from getListeners, which holds only the
 * MimoTracker singleton. The public track methods differ only in which arguments they fill in. The
 * ad-request variants all end in dispatchTrack, passing null for whatever they lack. trackEvent
 * and trackError call the tracker's log and event hooks directly, with a fixed first argument.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.URLParser;

import java.util.ArrayList;
import java.util.List;

public class EventTracker {

    public static void trackAd(BaseAdInfo adInfo, String tag, String event, long networkDuration) {
        trackAdWithTag(adInfo, tag, event, networkDuration, null);
    }

    /**
     * A null adInfo is not rejected: upId, id, url and adConfig stay null and the event is still
     * dispatched. The id is turned into a string by concatenation.
     */
    public static void trackAdWithTag(BaseAdInfo adInfo, String tag, String event, long networkDuration, String errorCode) {

        String upId = null;
        String id = null;
        String url = null;
        URLParser.ParsedUrl adConfig = null;
        if (adInfo != null) {
            upId = adInfo.getUpId();
            id = adInfo.getId() + "";
            url = adInfo.getFirstAssetUrl();
            adConfig = adInfo.getAdConfig();
        }
        dispatchTrack(upId, id, adConfig, tag, event, url, networkDuration, errorCode);
    }


    public static void trackAdConfig(String upId, URLParser.ParsedUrl adConfig, String tag, String event, long networkDuration, String errorCode) {
        dispatchTrack(upId, null, adConfig, tag, event, null, networkDuration, errorCode);
    }

    public static void trackAdConfigSimple(String upId, URLParser.ParsedUrl adConfig, String tag, long networkDuration) {
        dispatchTrack(upId, null, adConfig, tag, null, null, networkDuration, null);
    }

    public static void dispatchTrack(String upId, String id, URLParser.ParsedUrl adConfig, String tag, String event, String url, long networkDuration, String errorCode) {
        for (IAdTracker adTracker : getListeners()) {
            adTracker.trackAdRequest(upId, id, adConfig, tag, event, url, networkDuration, errorCode);
        }
    }

    /**
     * The time value travels in the networkDuration slot of dispatchTrack.
     */
    public static void trackEventWithTime(String tag, String event, long time) {
        dispatchTrack(null, null, null, tag, event, null, time, null);
    }

    public static void trackEvent(String point) {
        for (IAdTracker tracker : getListeners()) {
            tracker.trackLog(mimo_1011.s.s.s.d(new byte[]{}, ""), point);
        }
    }

    public static void trackError(String error) {
        for (IAdTracker tracker : getListeners()) {
            tracker.trackEvent(mimo_1011.s.s.s.d(new byte[]{}, ""), error);
        }
    }


    /**
     * Builds a new list on every call, so each dispatch goes to the single MimoTracker instance.
     */
    private static List<IAdTracker> getListeners() {
        List<IAdTracker> listeners = new ArrayList<>();
        listeners.add(MimoTracker.getInstance());
        return listeners;
    }
}
