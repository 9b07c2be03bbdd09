/*
 * Shows a high-priority incoming-call notification that opens PrisonResponseMeetingActivity for a
 * room, and starts or stops the device's default ringtone alongside it. showNotification stores
 * the NotificationManager and the notification id in this object, and cancelNotification reuses
 * both, so cancelling before any notification has been shown does nothing. startRingtone keeps the
 * Ringtone it plays, and stopRingtone stops only that stored instance.
 */
package com.wellenor.prison.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import com.wellenor.prison.R
import com.wellenor.prison.constant.IntentConstants
import com.wellenor.prison.ui.activity.rong.PrisonResponseMeetingActivity

object PrisonCallManager {
    private var manager:NotificationManager? = null
    private var mRingtone: Ringtone? = null
    private var notificationId = 0

    /**
     * With isAudio left at 0, only the room number goes into the intent; any nonzero value also
     * adds IS_AUDIO and jailName.
     */
    fun showNotification(context: Context, room:String, isAudio:Int = 0, jailName:String? = null, id:Int){
        notificationId = id

        manager =  context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var intent = Intent(context, PrisonResponseMeetingActivity::class.java)
        intent.putExtra(IntentConstants.ROOM_NUMBER, room)
        if(isAudio != 0) {
            intent.putExtra(IntentConstants.IS_AUDIO, isAudio)
            intent.putExtra(IntentConstants.JAIL_NAME, jailName)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 with FLAG_UPDATE_CURRENT means every call shares one PendingIntent whose
        // extras are replaced, so tapping an older notification opens the newest room.
        var pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        val notification: Notification
        // On Android O and later the builder targets channel "1", which is created below before
        // notify so the notification is not dropped.
        notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context)
                    .setChannelId("1")
                    .setSmallIcon(R.mipmap.ic_launcher_gkfwtc)
                    .setTicker(context.getString(R.string.notice_hint))
                    .setContentTitle("国科服务")
                    .setContentText("可视电话呼叫消息")
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentIntent(pendingIntent)
                    .setNumber(1)
                    .build()
        } else {
            Notification.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher_gkfwtc) //设置图标
                    .setTicker(context.getString(R.string.notice_hint))
                    .setContentTitle("国科服务")
                    .setContentText("可视电话呼叫消息")
                    .setContentIntent(pendingIntent)
                    .setNumber(1)
                    .build()
        }
        // Auto-cancel removes the notification when it is tapped, and assigning defaults replaces
        // any earlier defaults with sound only.
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        notification.defaults = Notification.DEFAULT_SOUND
        // Creating a channel whose id already exists is harmless, so each call can safely repeat
        // this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel("1", "国科服务", NotificationManager.IMPORTANCE_HIGH)
            if (manager != null)
                manager?.createNotificationChannel(mChannel)
        }
        // The same id is kept in notificationId so cancelNotification can remove this notification
        // later.
        manager?.notify(id, notification)

    }

    /**
     * 取消通知
     */
    fun cancelNotification() {
        // Only the most recently shown id is cancelled, so any notification posted earlier stays
        // visible.
        manager?.cancel(notificationId)

    }

    fun startRingtone(context: Context) {
        val uri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        try {
            // If getRingtone returns null, the !! below throws, and the catch logs it instead of
            // crashing.
            mRingtone = RingtoneManager.getRingtone(context.applicationContext, uri)
            mRingtone!!.play();
        } catch (e: Exception) {
           e.printStackTrace()
        }
    }
    fun stopRingtone() {
        // Stops the stored ringtone only while it is still playing, and keeps the reference.
        if (null != mRingtone && mRingtone!!.isPlaying) {
            try {
                mRingtone!!.stop();
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
