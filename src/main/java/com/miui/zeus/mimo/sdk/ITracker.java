package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;

public interface ITracker {
    void trackAdEvent(AdEvent a0, BaseAdInfo a1, ClickData a2, EventParams a3, String a4);
}
