/*
 * Resolves a directory under the app's internal files dir (named by the caller) or under its
 * external files dir (a fixed decrypted name). It creates the directory with mkdirs when it is
 * absent and returns the absolute path.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import java.io.File;

import mimo_1011.xor.XorCipher;

public final class FileDirUtils {

    private FileDirUtils() {
    }

    public static String getFilesSubDir(Context context, String dirName) {
        File file = new File(context.getFilesDir(), dirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getExternalDefaultDir(Context context) {
        String subDirName = XorCipher.decrypt(new byte[]{}, "");
        File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), subDirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

}
