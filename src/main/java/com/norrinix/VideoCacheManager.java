package com.norrinix;

import android.content.Context;

import java.io.File;

/**
 * Video files cached for native video ads, by ad uuid (in the app cache dir "reaper_video").
 */
public final class VideoCacheManager {

    private static final VideoCacheManager INSTANCE = new VideoCacheManager();

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }

    private static File dir(Context context) {
        return new File(context.getCacheDir(), "reaper_video");
    }

    /** Deletes the cached video of the ad. */
    public void releaseCache(Context context, String uuid, String videoUrl) {
        if (context == null || uuid == null) {
            return;
        }
        // The file name is the uuid alone. videoUrl plays no part in finding it.
        File f = new File(dir(context), uuid);
        // A missing file is not an error; only a failed delete is logged.
        if (f.exists() && !f.delete()) {
            ReaperLog.debugLogTagged("VideoCacheManager", "cannot delete " + f);
        }
    }
}
