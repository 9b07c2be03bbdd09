package com.norrinix;

import android.app.Activity;

/**
 * Takes the response of an ad request.
 */
public interface AdLoader {
    /**
     * The activity the request was made for is passed back with the result.
     */
    void onResponse(Activity activity, AdLoadResult result);

    /** Collects the ads of one request and whether it succeeded (the interstitial requests' form). */
    class AdLoadCallback extends AdLoadHelper.AdLoadCallback {
    }
}
