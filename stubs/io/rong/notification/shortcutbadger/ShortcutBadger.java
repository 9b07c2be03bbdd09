// Stand-in for the launcher badge helper (io.rong.notification.shortcutbadger.ShortcutBadger), written from the
// app's calls (it loads this class by name). Sets the unread count on launchers that take the common broadcast.
package io.rong.notification.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ShortcutBadger {
    private static final String ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    private ComponentName component;

    public ShortcutBadger() {}

    /** Finds the app's launcher activity; false when there is none. */
    public boolean initBadger(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        component = launch == null ? null : launch.getComponent();
        return component != null;
    }

    public boolean applyCount(Context context, int badgeCount) {
        if (component == null && !initBadger(context)) return false;
        Intent intent = new Intent(ACTION);
        intent.putExtra("badge_count", Math.max(0, badgeCount));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
        return true;
    }

    public boolean removeCount(Context context) { return applyCount(context, 0); }
}
