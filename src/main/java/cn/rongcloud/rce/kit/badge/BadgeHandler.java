package cn.rongcloud.rce.kit.badge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import io.rong.common.RLog;

/**
 * Singleton that forwards unread counts to a manufacturer-specific launcher badge. It also stores
 * the last count in the "total_unread_count" preferences.
 */
public class BadgeHandler implements IBadgeHandler {
    private static final String TAG = BadgeHandler.class.getSimpleName();
    private static IBadgeHandler badgeHandler;
    private static SharedPreferences.Editor editor;
    private static SharedPreferences sp;
    public static final String TOTAL_UNREAD_COUNT = "total_unread_count";
    public static final String UNREAD_COUNT = "unread_count";

    private BadgeHandler() {
    }

    private static class SingletonHolder {
        static BadgeHandler INSTANCE = new BadgeHandler();
    }

    public static BadgeHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Call before any update. Until then editor is null, and counts are neither stored nor shown.
     * Manufacturers other than Huawei, vivo, Samsung and HTC get no badge handler, but their count
     * is still stored.
     */
    public static void init(Context context) {
        sp = context.getSharedPreferences(TOTAL_UNREAD_COUNT, Context.MODE_PRIVATE);
        editor = sp.edit();
        RLog.d(TAG, "Build.MANUFACTURER: " + Build.MANUFACTURER);
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            badgeHandler = new HuaweiBadgeHandler(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            badgeHandler = new VivoBadgeHandler(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            badgeHandler = new SamsungBadgeHandler(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("HTC")) {
            badgeHandler = new HtcBadgeHandler(context);
        }
    }

    @Override
    public void updateBadgeCount(int count) {
        if (badgeHandler != null) {
            RLog.d(TAG, "updateBadgeCount " + count);
            badgeHandler.updateBadgeCount(count);
        }
        if (editor != null) {
            editor.putInt(UNREAD_COUNT, count);
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }

    public void updatePushMessageCount() {
        if (editor != null) {
            // Adds one to the last stored count, not to a live total. For example, a stored 4
            // becomes 5, and updateBadgeCount writes 5 again.
            int unreadCount = sp.getInt(UNREAD_COUNT, 0) + 1;
            editor.putInt(UNREAD_COUNT, unreadCount);
            editor.commit();
            updateBadgeCount(unreadCount);
        }
    }
}
