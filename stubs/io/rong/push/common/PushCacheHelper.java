// Stand-in for the push SDK (io.rong.push.common.PushCacheHelper), written from the app's calls.
package io.rong.push.common;

import android.content.Context;

/** Push settings kept on the device. */
public class PushCacheHelper {
    private static final PushCacheHelper INSTANCE = new PushCacheHelper();
    private static final String PREFS = "RongPushAppConfig";

    public static PushCacheHelper getInstance() { return INSTANCE; }

    public void setPushContentShowStatus(Context context, boolean show) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("push_content_show", show).apply();
    }

    public boolean getPushContentShowStatus(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("push_content_show", true);
    }
}
