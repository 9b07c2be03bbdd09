/*
 * Resolves named directories under the app's internal files directory, creating each one, with any
 * missing parents, when it is first requested.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import java.io.File;

public final class FileDirs {
    private static final String DIR_NAME = mimo_1011.s.s.s.d(new byte[]{}, "");

    public static File getDirectory(Context context, String name) {
        File result = new File(context.getFilesDir(), name);
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }

    public static File getDefaultDirectory(Context context) {
        return getDirectory(context, DIR_NAME);
    }
}
