package com.miui.zeus.mimo.sdk.server.api;

import com.miui.zeus.mimo.sdk.AdCallback;
import com.miui.zeus.mimo.sdk.AdRequestListener;

public class AdRequest {
    public AdCallback callback;
    public Object requestId;
    public Object adSlotId;
    public AdRequestListener listener;
    public Object patternType;
}
