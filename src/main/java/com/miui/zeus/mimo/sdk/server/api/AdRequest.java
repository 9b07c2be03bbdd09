package com.miui.zeus.mimo.sdk.server.api;

import com.miui.zeus.mimo.sdk.AdCallback;
import com.miui.zeus.mimo.sdk.AdRequestListener;

/**
 * One ad load: slot id, pattern (ad type), request id, and who hears the result.
 */
public class AdRequest {
    /**
     * Public fields with no checks here, so any of them may be null.
     */
    public String requestId;
    public String adSlotId;
    public String patternType;
    public AdRequestListener listener;
    public AdCallback callback;
}
