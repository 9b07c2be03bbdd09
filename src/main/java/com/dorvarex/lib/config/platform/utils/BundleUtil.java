/*
 * Packs a source path, a target path and a nested params bundle into one Bundle under the three
 * public key constants, so a receiver reads them back with the same keys.
 */
package com.dorvarex.lib.config.platform.utils;

import android.os.Bundle;

public class BundleUtil {

    public static final String SOURCE_PATH_KEY = "sourcePathKey";
    public static final String TARGET_PATH_KEY = "targetPathKey";
    public static final String PARAMS_KEY = "paramsKey";

    public static Bundle getSkipBundle(String source, String target, Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE_PATH_KEY, source);
        bundle.putString(TARGET_PATH_KEY, target);
        bundle.putBundle(PARAMS_KEY, params);
        return bundle;
    }

}
