// Stand-in for the push SDK (io.rong.push.RongPushClient), written from the app's calls.
package io.rong.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.notification.NotificationUtil;
import io.rong.push.notification.PushNotificationMessage;

/** Push client. No push server exists here: notifications the app builds itself are shown on this device. */
public class RongPushClient {
    public enum ConversationType {
        NONE("none"), PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), CHATROOM("chatroom"),
        CUSTOMER_SERVICE("customer_service"), SYSTEM("system"), APP_PUBLIC_SERVICE("app_public_service"),
        PUBLIC_SERVICE("public_service"), PUSH_SERVICE("push_service"), ENCRYPTED("encrypted");

        private final String name;

        ConversationType(String name) { this.name = name; }

        public String getName() { return name; }
    }

    private static PushEventListener pushEventListener;

    public static void setPushEventListener(PushEventListener listener) { pushEventListener = listener; }

    public static PushEventListener getPushEventListener() { return pushEventListener; }

    /** Shows the notification (unless the app's listener takes it), opening the app when tapped. */
    public static void sendNotification(Context context, PushNotificationMessage message) {
        if (context == null || message == null) return;
        if (pushEventListener != null && pushEventListener.preNotificationMessageArrived(context, PushType.RONG, message)) return;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pi = launch == null ? null : PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        int id = message.getTargetId() == null ? 0 : message.getTargetId().hashCode();
        NotificationUtil.getInstance().showNotification(context, message.getPushTitle(), message.getPushContent(), pi, id);
        if (pushEventListener != null) pushEventListener.afterNotificationMessageArrived(context, PushType.RONG, message);
    }

    /** Reports a Huawei notification click to Huawei's statistics; there is no Huawei service here. */
    public static void recordHWNotificationEvent(Intent intent) {}
}
