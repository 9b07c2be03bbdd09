package com.norrinix;

import android.net.Uri;

/**
 * Content uri of the runtime property provider that the ad processes share.
 */
public final class PropertyProviderUris {

    public static final String AUTHORITY = "com.norrinix.runtime.property";
    public static final Uri RUNTIME_PROPERTY_URI = Uri.parse("content://" + AUTHORITY + "/property");

    private PropertyProviderUris() {
    }
}
