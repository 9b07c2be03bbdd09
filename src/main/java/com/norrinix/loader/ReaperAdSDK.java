package com.norrinix.loader;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.ReaperLog;

/**
 * Entry of the ad mediation SDK: init once with the app id/key, then load ads through the load manager.
 * The ad networks and the mediation server are not part of this build, so every load ends in its listener's
 * failure ("no ad") callback.
 */
public class ReaperAdSDK {

    private static final String TAG = "ReaperAdSDK";

    private static volatile boolean inited;
    private static Context appContext;
    private static String appId;
    private static String appKey;
    private static final ReaperAdLoadManager LOAD_MANAGER = new ReaperAdLoadManager();

    /**
     * Synchronized so two inits cannot interleave their field writes. A null context or empty id
     * leaves all earlier state, including inited, unchanged.
     */
    public static synchronized void init(Context context, String id, String key) {
        if (context == null || TextUtils.isEmpty(id)) {
            ReaperLog.errorTagged(TAG, "init failed: context or app id missing");
            return;
        }
        // The application context is kept rather than the caller's, so no Activity is held for the
        // life of the process.
        appContext = context.getApplicationContext();
        appId = id;
        appKey = key;
        // Set last. The volatile write makes the fields above visible to any thread that then sees
        // isInited() true.
        inited = true;
        ReaperLog.debugLogTagged(TAG, "init appId: " + id);
    }

    public static boolean isInited() {
        return inited;
    }

    public static Context getContext() {
        // Null until a successful init.
        return appContext;
    }

    public static String getAppId() {
        return appId;
    }

    public static ReaperAdLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** Load manager of the mediation's own (inner) ad positions; the same manager. */
    public static ReaperAdLoadManager getInnerLoadManager() {
        return LOAD_MANAGER;
    }
}
