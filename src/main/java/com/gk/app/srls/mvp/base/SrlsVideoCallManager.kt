/*
 * Shows incoming-call and order notifications, cancels them, starts and stops the default
 * ringtone, and checks which activity is on top. Both show methods store the NotificationManager
 * and the id they post in shared fields, and cancelNotification later reads those fields. The
 * order method runs the two top-activity checks before it builds anything. The ringtone methods
 * share mRingtone, so stopRingtone acts only on the instance that the last startRingtone created.
 */
package com.gk.app.srls.mvp.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build

import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsSystemMessage
import com.gk.app.srls.constant.Constants
import com.gk.app.srls.constant.IntentConstants
import com.gk.app.srls.ui.activity.SrlsAnswerMeetingActivity
import com.gk.app.srls.ui.activity.SrlsMainActivity

object SrlsVideoCallManager {
    private var manager: NotificationManager? = null
    /**
     * Each show call overwrites this id, so cancelNotification removes only the most recently
     * posted notification.
     */
    private var notificationId: Int = 0

    private var mRingtone: Ringtone? = null//铃声
    /**
     * 创建通知
     * 来电的时候使用
     * @param context
     */
    fun showNotification(context: Context, data: SrlsSystemMessage, id: Int) {
        this.notificationId = id
        this.manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        //当前是接听状态
        val notificationIntent = Intent(context, SrlsAnswerMeetingActivity::class.java)

        // Passes the message to SrlsAnswerMeetingActivity under the
        // SRLS_CONSULT_ORDER_MESSAGE_BEAN key.
        notificationIntent.putExtra(IntentConstants.SRLS_CONSULT_ORDER_MESSAGE_BEAN, data)

        // NEW_TASK lets the activity start from a non-activity context. SINGLE_TOP reuses the
        // answer screen if it is already on top instead of stacking another copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // With request code 0 and FLAG_UPDATE_CURRENT, a later call for the same activity replaces
        // the extras of the pending intent already issued instead of making a new one.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Both show methods use the package name as the channel id, so they post to one shared
        // channel.
        val channelId = context.packageName
        val notification: Notification
        // The channel id and public lock-screen visibility are set only from Android O on, because
        // older builders have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = Notification.Builder(context)
                .setChannelId(channelId)
                .setSmallIcon(R.mipmap.ic_launcher_gkfwtc)
                .setTicker(context.getString(R.string.srls_notice_hint))
                .setContentTitle("国科服务")
                .setContentText("私人律师呼叫消息")
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
                .setNumber(1)
                .build()
        } else {
            notification = Notification.Builder(context).setSmallIcon(R.mipmap.ic_launcher_gkfwtc)
                .setTicker(context.getString(R.string.srls_notice_hint))
                .setContentTitle("国科服务")
                .setContentText("私人律师呼叫消息")
                .setContentIntent(pendingIntent)
                .setNumber(1)
                .build()
        }
        // Auto-cancel removes the notification when it is tapped. The defaults field is then set
        // to sound only.
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        notification.defaults = Notification.DEFAULT_SOUND
        // The channel is created before notify. Creating it again with the same id does not change
        // its existing importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "国科服务",
                NotificationManager.IMPORTANCE_HIGH
            )
            this.manager?.createNotificationChannel(channel)
        }
        // Posting again with the same id replaces the earlier notification.
        this.manager?.notify(id, notification)
    }

    /**
     * 创建通知
     * 律师抢单
     * @param context
     * @param content
     */
    fun showSrlsOrderNotification(context: Context, content: String?, id: Int) {
        // When the main list is on top, a broadcast with SRLS_CONSULT_PUSH_MESSAGE_ACTION is sent
        // instead of a notification, and manager and notificationId stay unchanged.
        if (judgeTopIsGrabbing()) {
            val contentIntent = Intent()
            contentIntent.action = Constants.SRLS_CONSULT_PUSH_MESSAGE_ACTION

            context.sendBroadcast(contentIntent)
            return
        } else if (judgeTopIsCalling()) {//正在接听其它来电
            return
        }

        this.notificationId = id
        this.manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        //当前是接听列表界面
        val notificationIntent = Intent(context, SrlsMainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val pendingIntent =
            PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId = context.packageName
        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = Notification.Builder(context)
                .setChannelId(channelId)
                .setSmallIcon(R.mipmap.ic_launcher_gkfwtc)
                .setTicker(context.getString(R.string.srls_notice_hint))
                .setContentTitle("国科服务")
                .setContentText(if (content == null) "有用户发布新的咨询订单了，快来抢单吧！" else content)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
                .setNumber(1)
                .build()

        } else {
            notification = Notification.Builder(context).setSmallIcon(R.mipmap.ic_launcher_gkfwtc)
                .setTicker(context.getString(R.string.srls_notice_hint))
                .setContentTitle("国科服务")
                .setContentText(if (content == null) "有用户发布新的咨询订单了，快来抢单吧！" else content)
                .setContentIntent(pendingIntent)
                .setNumber(1)
                .build()
        }
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        notification.defaults = Notification.DEFAULT_SOUND

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "国科服务",
                NotificationManager.IMPORTANCE_HIGH
            )
            this.manager?.createNotificationChannel(channel)
        }
        this.manager?.notify(id, notification)
    }

    /*
     * 删除通知
     */
    fun cancelNotification() {
        // Does nothing until a show method has set manager.
        this.manager?.cancel(this.notificationId)
    }

    /*
     * 删除所有通知
     */
    fun cancelAllNotification(context: Context) {
        // Gets its own manager, so it works even before any show call, and removes every
        // notification this app has posted.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            manager.cancelAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始播放铃声
     *
     * @param context
     */
    fun startRingtone(context: Context) {

        // 获取系统默认铃声的Uri
        val defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

        // 获取默认铃声的Ringtone实例
        try {
            // The ringtone is kept in mRingtone so that stopRingtone can reach it. Any failure
            // here is only logged, and no ringtone plays.
            mRingtone = RingtoneManager.getRingtone(context.applicationContext, defaultRingtoneUri)
            mRingtone!!.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 停止播放铃声
     */
    fun stopRingtone() {
        // Stops the ringtone only if one was started and is still playing.
        if (null != mRingtone && mRingtone!!.isPlaying) {
            try {
                mRingtone!!.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 判断当前是否是接听页面
     */
    fun judgeTopIsCalling(): Boolean {
        //当前界面类名
        val midClassName = ActivityUtils.getTopActivity()?.componentName?.className ?: return false
        // This is a substring match, so any class name that contains this text counts as a call
        // screen.
        if (midClassName.contains("SrlsVideoMeetingActivity")) {//视频呼叫时
            return true
        }

        if (midClassName.contains("PrisonMeetingActivity")) {
            return true
        }

        // Also returns false when no activity is on top, through the early return above.
        return false
    }

    /**
     * 判断当前是否律师信息界面
     */
    fun judgeTopIsGrabbing():Boolean {
        //当前界面类名
        val midClassName = ActivityUtils.getTopActivity()?.componentName?.className ?: return false

        // Uses the same substring rule, so any top class name containing SrlsMainActivity counts.
        // With no top activity the result is false.
        return midClassName.contains("SrlsMainActivity")
    }

}
