// Stand-in for the IM kit (io.rong.imkit.utils.KitStorageUtils), written from the app's calls.
package io.rong.imkit.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import io.rong.common.FileUtils;

public class KitStorageUtils {
    public static String getImageSavePath(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = base == null ? new File(context.getFilesDir(), "Pictures") : base;
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Copies the file into the app's public folder of that media type (image, video, file); true when copied. */
    public static boolean saveMediaToPublicDir(Context context, File file, String mediaType) {
        if (file == null || !file.exists()) return false;
        String type = "video".equals(mediaType) ? Environment.DIRECTORY_MOVIES
                : "image".equals(mediaType) ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS;
        File base = context.getExternalFilesDir(type);
        File dir = base == null ? new File(context.getFilesDir(), type) : base;
        return FileUtils.copyFile(file, dir.getAbsolutePath(), file.getName()) != null;
    }
}
