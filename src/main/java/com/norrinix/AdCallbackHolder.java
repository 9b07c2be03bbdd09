package com.norrinix;

import com.norrinix.loader.listener.InteractionExpressAdCallBack;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Interstitial callbacks waiting to be shown by the SDK's own translucent activity, by ad uuid.
 */
public final class AdCallbackHolder {

    private static final ConcurrentHashMap<String, InteractionExpressAdCallBack> HELD = new ConcurrentHashMap<>();

    private AdCallbackHolder() {
    }

    /**
     * Callbacks without a uuid are not held. A second callback with the same uuid replaces the
     * first.
     */
    public static void put(InteractionExpressAdCallBack callBack) {
        if (callBack != null && callBack.getUUID() != null) {
            HELD.put(callBack.getUUID(), callBack);
        }
    }

    /** Takes the held callback of the uuid (null when none). */
    public static InteractionExpressAdCallBack take(String uuid) {
        // Removes the callback as it returns it, so each held callback is handed out only once.
        return uuid == null ? null : HELD.remove(uuid);
    }
}
