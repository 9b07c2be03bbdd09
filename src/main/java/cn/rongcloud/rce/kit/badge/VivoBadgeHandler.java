/*
 * Sets the unread badge on vivo launchers by broadcasting CHANGE_APPLICATION_NOTIFICATION_NUM with
 * the package, launcher class and count. The launcher class is resolved once in the constructor,
 * and without it updateBadgeCount sends nothing.
 */
package cn.rongcloud.rce.kit.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import io.rong.common.RLog;

/**
 * Badge on the vivo launcher: a broadcast with the package, launcher class and count.
 */
public class VivoBadgeHandler implements IBadgeHandler {
    private static final String TAG = VivoBadgeHandler.class.getSimpleName();
    private final Context context;
    private String packageName;
    private String launchClassName;

    VivoBadgeHandler(Context context) {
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
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", packageName);
        intent.putExtra("className", launchClassName);
        intent.putExtra("notificationNum", count);
        try {
            // A failed broadcast is caught and logged; the caller is not told.
            context.sendBroadcast(intent);
        } catch (Exception e) {
            RLog.e(TAG, "badge not set: " + e.getMessage());
        }
    }
}
