/*
 * Sets the unread badge on Samsung launchers through the BADGE_COUNT_UPDATE broadcast, which
 * carries the count, the package and the launcher class. The class is looked up once in the
 * constructor, and without it updateBadgeCount sends nothing.
 */
package cn.rongcloud.rce.kit.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import io.rong.common.RLog;

/**
 * Badge on the Samsung launcher: the BADGE_COUNT_UPDATE broadcast.
 */
public class SamsungBadgeHandler implements IBadgeHandler {
    private static final String TAG = SamsungBadgeHandler.class.getSimpleName();
    private final Context context;
    private String packageName;
    private String launchClassName;

    SamsungBadgeHandler(Context context) {
        this.context = context;
        try {
            packageName = context.getPackageName();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            ComponentName componentName = launchIntent == null ? null : launchIntent.getComponent();
            // Stays null when no launch intent or component exists, or when the lookup threw.
            launchClassName = componentName == null ? null : componentName.getClassName();
        } catch (Exception e) {
            RLog.e(TAG, "no launcher activity: " + e.getMessage());
        }
    }

    @Override
    public void updateBadgeCount(int count) {
        if (launchClassName == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", packageName);
        intent.putExtra("badge_count_class_name", launchClassName);
        try {
            // A failed broadcast is caught and logged; the caller is not told.
            context.sendBroadcast(intent);
        } catch (Exception e) {
            RLog.e(TAG, "badge not set: " + e.getMessage());
        }
    }
}
