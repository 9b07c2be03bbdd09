package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;

/**
 * Tracks the events of one ad (view, click, video progress).
 */
public interface ITracker {
    /**
     * Each call carries the ad, the touch data, the event parameters and the video progress.
     */
    void trackAdEvent(AdEvent adEvent, BaseAdInfo baseAdInfo, PromotionClickInfo clickInfo, EventParams eventParams, String videoPercent);
}
