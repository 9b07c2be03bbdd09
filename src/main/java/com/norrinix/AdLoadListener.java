package com.norrinix;

import android.app.Activity;

/**
 * Result of one ad request to an ad network wrapper.
 */
public interface AdLoadListener {
    /**
     * result holds the ads that loaded; on failure, code and message say why.
     */
    void onLoadSucceed(Activity activity, AdLoadResult result);

    void onLoadFailed(Activity activity, int code, String message);
}
