package com.norrinix;

import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * Lookup of the interstitial the translucent activity was started for.
 */
public final class InteractionAdHolder {

    private InteractionAdHolder() {
    }

    public static InteractionExpressAdCallBack getAdCallBack(String uuid) {
        // Callers should treat a null result as meaning no callback is held for that uuid.
        return AdCallbackHolder.take(uuid);
    }
}
