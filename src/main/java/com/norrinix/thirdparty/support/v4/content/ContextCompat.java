package com.norrinix.thirdparty.support.v4.content;

import android.content.Context;

import java.io.File;

/**
 * Bundled copy of the support library helpers for external storage directories.
 */
public class ContextCompat {

    /**
     * Calls the platform method directly, so it needs API level 19 or later.
     */
    public static File[] getExternalFilesDirs(Context context, String type) {
        return context.getExternalFilesDirs(type);
    }

    public static File[] getExternalCacheDirs(Context context) {
        return context.getExternalCacheDirs();
    }
}
