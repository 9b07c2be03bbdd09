/*
 * Android service that, when created, posts a persistent notification leading back to the meeting
 * screen and, on Android O and later, runs in the foreground under it. onCreate picks the tap
 * target, registers the channel, posts the notification under a fixed id and promotes the service.
 * onDestroy cancels that id and leaves the foreground. Binding returns null, so the service is
 * driven only by being started and stopped.
 */
package cn.rongcloud.sealmeeting.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.sealmeeting.base.ActivityManager;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity;
import cn.rongcloud.sealmeetingkit.R;

public class MeetingNotificationService extends Service {
    private static final String CHANNEL_ID = "RTCNotificationService";
    private static final String CHANNEL_NAME = "会议通知";
    private static final String CHANNEL_DESC = "会议中在后台运行时的通知提示";
    private NotificationManager mNotificationManager;
    /**
     * Shared notification id: onCreate posts and promotes under it and onDestroy cancels it, so
     * both must use the same value.
     */
    private int id = 20200202;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent;
            // Tapping opens the call screen while the cache reports an active meeting call,
            // otherwise the class of the activity that ActivityManager last saw resumed;
            // SINGLE_TOP reuses it if it is already on top.
            intent = new Intent(this,  CacheManager.getInstance().getMeetingCallStatus() ? CallMeetingActivity.class :ActivityManager.getInstance().getLastResumeActivityByCanonicalName().getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent;
            // From Android M the pending intent is marked immutable; UPDATE_CURRENT refreshes an
            // existing request-code-0 intent instead of keeping the old one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher_gkfwtc)
                    .setTicker(getString(R.string.common_appName_gkfwtc))
                    .setContentTitle(getString(R.string.common_appName_gkfwtc))
                    .setContentText(getString(R.string.meetingInProgress))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCategory(Notification.CATEGORY_CALL);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(CHANNEL_ID);
            }

            // On Android O and later the channel has to exist before notify is called; it is
            // created silent, with lights and vibration off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(CHANNEL_DESC);
                channel.enableLights(false);
                channel.setLightColor(Color.GREEN);
                channel.enableVibration(false);
                channel.setSound(null, null);
                mNotificationManager.createNotificationChannel(channel);

            }
            Notification notification = builder.build();
            // Assigning flags discards the bits the builder set, including auto-cancel, and leaves
            // only NO_CLEAR, so clear-all does not remove the notification.
            notification.flags = Notification.FLAG_NO_CLEAR;
            mNotificationManager.notify(id, notification);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Before O the service is not promoted and relies only on the notification posted
                // above.
                startForeground(id, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNotificationManager.cancel(id);
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
