// Stand-in for the push SDK (io.rong.push.PushEventListener), written from the app's calls.
package io.rong.push;

import android.content.Context;

import io.rong.push.notification.PushNotificationMessage;

/** The app's hooks around push notifications; true from pre/clicked means handled. */
public interface PushEventListener {
    boolean preNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    void afterNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    void onThirdPartyPushState(PushType pushType, String action, long resultCode);
}
