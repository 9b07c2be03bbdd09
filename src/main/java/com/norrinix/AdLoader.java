package com.norrinix;

import android.app.Activity;

/**
 * Takes the response of an ad request.
 */
public interface AdLoader {
    void onResponse(Activity activity, AdLoadResult result);
}
