package com.norrinix;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Binders passed between the ad activities in intent extras.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        // A null bundle gives null instead of throwing.
        return bundle == null ? null : bundle.getBinder(key);
    }
}
