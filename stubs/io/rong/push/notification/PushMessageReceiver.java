// Stand-in for the push SDK (io.rong.push.notification.PushMessageReceiver), written from the app's calls.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

/** The app's receiver of push broadcasts (arrived, clicked, vendor push state). */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {}

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        PushNotificationMessage message = intent.getParcelableExtra("message");
        String type = intent.getStringExtra("pushType");
        PushType pushType = PushType.RONG;
        for (PushType t : PushType.values()) if (t.getName().equals(type)) pushType = t;
        // The boolean each callback returns is ignored in this stub, so returning false brings no
        // default notification and no default click handling, unlike the push SDK, which shows its
        // own notification or opens the conversation when the app returns false.
        if (ACTION_ARRIVED.equals(intent.getAction())) onNotificationMessageArrived(context, pushType, message);
        else if (ACTION_CLICKED.equals(intent.getAction())) onNotificationMessageClicked(context, pushType, message);
    }
}
