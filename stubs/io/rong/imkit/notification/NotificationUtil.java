// Stand-in for the IM kit (io.rong.imkit.notification.NotificationUtil), written from the app's calls.
package io.rong.imkit.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** Shows and clears the app's notifications. */
public class NotificationUtil {
    private static final NotificationUtil INSTANCE = new NotificationUtil();
    private static final String CHANNEL = "rc_notification_id";

    public static NotificationUtil getInstance() { return INSTANCE; }

    public void showNotification(Context context, String title, String content, PendingIntent intent, int notificationId) {
        showNotification(context, title, content, intent, notificationId, 0);
    }

    /** As above, with the Notification.DEFAULT_* flags (sound, vibrate, lights) the notification uses. */
    public void showNotification(Context context, String title, String content, PendingIntent intent, int notificationId,
                                 int defaults) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Message", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL).setContentTitle(title).setContentText(content)
                .setContentIntent(intent).setAutoCancel(true).setSmallIcon(context.getApplicationInfo().icon)
                .setDefaults(defaults);
        nm.notify(notificationId, b.build());
    }

    public void clearNotification(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(notificationId);
    }
}
