// Stand-in for the IM kit (io.rong.imkit.notification.RongNotificationManager), written from the app's calls.
package io.rong.imkit.notification;

import android.app.NotificationManager;
import android.content.Context;

import io.rong.imlib.RongIMClient;

/** Message notifications: clearing them, and the quiet hours kept by the client. */
public class RongNotificationManager {
    private static final RongNotificationManager INSTANCE = new RongNotificationManager();

    public static RongNotificationManager getInstance() { return INSTANCE; }

    public void clearAllNotification() {
        Context c = RongIMClient.getContext();
        NotificationManager nm = c == null ? null : (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }

    public void getNotificationQuietHours(RongIMClient.GetNotificationQuietHoursCallback callback) {
        RongIMClient.getInstance().getNotificationQuietHours(callback);
    }
}
