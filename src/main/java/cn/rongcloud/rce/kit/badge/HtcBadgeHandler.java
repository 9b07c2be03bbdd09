/*
 * Sets the unread badge on HTC launchers by broadcasting SET_NOTIFICATION with the app's launcher
 * component and the count. The constructor resolves the launcher activity once; if that fails,
 * updateBadgeCount does nothing.
 */
package cn.rongcloud.rce.kit.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import io.rong.common.RLog;

/**
 * Badge on the HTC launcher: the SET_NOTIFICATION broadcast with the launcher component.
 */
public class HtcBadgeHandler implements IBadgeHandler {
    private static final String TAG = HtcBadgeHandler.class.getSimpleName();
    private final Context context;
    private String packageName;
    private String launchClassName;

    HtcBadgeHandler(Context context) {
        this.context = context;
        try {
            packageName = context.getPackageName();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            ComponentName componentName = launchIntent == null ? null : launchIntent.getComponent();
            // Null when the package has no launch intent or component; the exception path also
            // leaves it null.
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
        Intent intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        // flattenToShortString abbreviates a class inside the package: package a.b with class
        // a.b.Main gives a.b/.Main.
        intent.putExtra("com.htc.launcher.extra.COMPONENT", new ComponentName(packageName, launchClassName).flattenToShortString());
        intent.putExtra("com.htc.launcher.extra.COUNT", count);
        try {
            // A failed broadcast is only logged, so the caller gets no error.
            context.sendBroadcast(intent);
        } catch (Exception e) {
            RLog.e(TAG, "badge not set: " + e.getMessage());
        }
    }
}
