/*
 * Central singleton for RongCloud messaging. Its main job is reading consultation call signalling
 * out of command-message JSON into an SrlsSystemMessage and turning each type code into
 * activities, ringtones, notifications, a reply message or package-local broadcasts. init() hooks
 * the connection-status listener, the message listener, an RxBus stream of outgoing messages and
 * an app-status callback. targetId, systemMessage and the responseComing fields are shared state.
 * The message listener writes them, and sendRongMessage and the foreground callback read them. A
 * separate group of helpers covers network-error toasts, connection checks and launching an
 * outgoing video call.
 */
package com.gk.app.srls.mvp.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import cn.rongcloud.rce.kit.agk.util.GkAudioAndVideoHelper
import cn.rongcloud.rce.lib.message.SrfwMessage
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsSystemMessage
import com.gk.app.srls.constant.Constants
import com.gk.app.srls.constant.IntentConstants
import com.gk.app.srls.ui.activity.SrlsAnswerMeetingActivity
import com.gk.app.srls.ui.activity.SrlsVideoMeetingActivity
import com.gk.app.srls.utils.rxbus.SrlsRxBus
import com.google.gson.Gson
import com.dorvarex.lib.config.platform.extension.logD
import com.dorvarex.lib.config.platform.extension.logE
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.rong.callkit.RongCallAction
import io.rong.callkit.RongCallKit
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage
import io.rong.message.TextMessage
import java.net.ConnectException
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

class SrlsRongManager private constructor(private val context: Context) {
    /**
     * Set to the target id of each command message that parses to a non-null payload.
     * sendRongMessage uses it only when an outgoing message has no target id of its own.
     */
    var targetId: String? = null
    /**
     * Holds the last parsed command payload. The listener mutates it in place (type code, user
     * type) before acting on it, and the foreground callback relaunches the answer screen with it.
     */
    var systemMessage: SrlsSystemMessage? = null
    /**
     * Set true when a type-1000 call arrives on a non-zero channel type, and cleared by type 1003.
     * Together with responseComingMills it lets onForeground re-show the answer screen.
     */
    var responseComing = false
    var responseComingMills: Long = 0
    /**
     * When true, onForeground does not relaunch the answer screen even if a call is pending.
     */
    var responseShow = false

    private fun subAppStatusChangeListener() {
        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
                // The window is 60 * 1000 = 60000 ms. A call that arrived 45 s before the app
                // returns to the foreground gives true; one that arrived 75 s before gives false.
                val lessThanOMin =
                    System.currentTimeMillis() - responseComingMills < 60 * 1000
                // The answer screen is relaunched only if a call is pending, is under a minute old
                // and responseShow is false. With no payload stored, nothing happens.
                if (!responseShow && responseComing && lessThanOMin) {
                    systemMessage?.let { SrlsAnswerMeetingActivity.startLaunch(context, it) }
                }
            }

            override fun onBackground(activity: Activity) {

            }
        })
    }

    companion object {
        @Volatile
        private var instance: SrlsRongManager? = null
        /**
         * Double-checked locking on the companion object. Only the Context from the first call is
         * stored; contexts passed to later calls are ignored.
         */
        fun getInstance(context: Context): SrlsRongManager =
            instance ?: synchronized(this) {
                instance ?: SrlsRongManager(context).also { instance = it }
            }
    }

    /**
     * Registers every hook this manager relies on, after SrlsRcMessageCode.initMessageCode() has
     * run. None of the listeners are active until init() is called.
     */
    fun init() {
        SrlsRcMessageCode.initMessageCode()
        subscribeOnlineStatus(true)
        subscribeNimCustomNotification(true)
        subscribeRxbus()
        subAppStatusChangeListener()
    }

    fun subscribeOnlineStatus(register: Boolean = true) {
        // Passing false removes the connection-status listener by setting it to null.
        RongIM.setConnectionStatusListener(if (register) connectionStatusListener else null)
    }

    fun subscribeNimCustomNotification(register: Boolean = true) {
        RongIM.getInstance().registerRcMessageListener(onReceiveMessageListener)
    }

    private val onReceiveMessageListener: RongIM.IMessageReceiveListener =
        object : RongIM.IMessageReceiveListener {
            // Returns true for every SrfwMessage and for every command message that passes the age
            // check. It returns false for text messages, stale offline commands and any other
            // content type.
            override fun onMessageReceive(
                message: Message, left: Int, hasPackage: Boolean, offline: Boolean
            ): Boolean {
                if (message.content is SrfwMessage) {
                    LogUtils.d("SrfwMessage:消息过滤")
                    // Offline SrfwMessages raise no notification but are still reported as
                    // handled. Online ones show a notification with id 100002.
                    if (!offline) {
                        val rcMessage = message.content as SrfwMessage
                        SrlsVideoCallManager.showSrlsOrderNotification(
                            context, rcMessage.content, 100002
                        )
                    }
                    return true
                } else if (message.content is TextMessage) {
                    // Online text messages return false here. Offline ones fall through to the
                    // final return false, so text is never marked handled.
                    if (!offline) {
                        LogUtils.d("PRIVATE:消息过滤")
                        return false
                    }
                } else if (message.content is CommandMessage) {
                    val content = message.content
                    val cmd = if (content is CommandMessage) content else null
                    val sentTime = message.sentTime
                    // This is the delivery delay in ms. For example, sentTime 1000 and
                    // receivedTime 23000 give 22000 > 20000, so an offline copy is dropped. Online
                    // commands are parsed regardless of delay.
                    val time = message.receivedTime - sentTime
                    Log.i(SrlsRongManager::class.java.simpleName, "time = $time ---offline = $offline")
                    if (cmd != null) {
                        val data = cmd.data
                        // offline messages older than 20 seconds are dropped
                        if (!offline || time <= 20 * 1000) {
                            try {
                                // A JSON failure is only logged, and handling continues with
                                // whatever systemMessage then holds.
                                systemMessage = GsonUtils.fromJson(data, SrlsSystemMessage::class.java)
                                LogUtils.d("SrlsSystemMessageJson：$data")
                            } catch (e: Exception) {
                                LogUtils.e(e.message)
                            }
                        } else {
                            Log.i(SrlsRongManager::class.java.simpleName, "大于20秒 = $time")
                            return false
                        }
                        if (systemMessage != null) {
                            targetId = message.targetId
                            // Dispatch on the payload's type code. A code with no branch does
                            // nothing, yet the message is still reported as handled below.
                            when (systemMessage?.srls_messageTypeCode) {
                                // Type 1001 is answered in place. The code is rewritten to 2000 if
                                // a video conference is running, otherwise to 1002. The whole
                                // payload is serialised back into this same command's data, and
                                // the received message object is sent back to its own target id
                                // with isConnect true.
                                1001 -> {
                                    // answer with busy or online state
                                    if (GkAudioAndVideoHelper.getAppVideoConferenceState()) {
                                        systemMessage?.srls_messageTypeCode = 2000
                                    } else {
                                        systemMessage?.srls_messageTypeCode = 1002
                                    }
                                    val text = Gson().toJson(systemMessage)
                                    cmd.data = text
                                    sendRongMessage(message, true)
                                }

                                1002 -> {
                                    // setPackage restricts this and every later broadcast to
                                    // receivers inside this app.
                                    val broadcast = Intent()
                                    broadcast.action =
                                        Constants.SRLS_CONSULT_USERS_ONLINE_SUCCESS_ACTION
                                    broadcast.setPackage(context.packageName)
                                    context.sendBroadcast(broadcast)
                                }

                                2000 -> {
                                    MyToastUtil.show("正在进行音视频通话，请稍后再试")
                                    val broadcast = Intent()
                                    broadcast.action =
                                        Constants.SRLS_CONSULT_USERS_VIDEO_CONFERENCE_ACTION
                                    broadcast.setPackage(context.packageName)
                                    context.sendBroadcast(broadcast)
                                }

                                // Type 1000 first swaps the user type: 1 becomes 2, and any other
                                // value (2, 0, …) becomes 1. Channel type 0 opens the meeting
                                // screen directly. Any other channel type shows the answer screen
                                // and rings.
                                1000 -> {
                                    systemMessage?.let {
                                        it.srls_userType = if (it.srls_userType == 1) 2 else 1
                                    }
                                    val mode = systemMessage?.srls_ChannelType == 0
                                    if (!mode) {
                                        // The pending-call flag and timestamp are recorded before
                                        // launching, so onForeground can re-show the answer screen
                                        // within 60 s if it is lost.
                                        responseComing = true
                                        responseComingMills = System.currentTimeMillis()
                                        SrlsAnswerMeetingActivity.startLaunch(
                                            context, systemMessage!!
                                        )
                                        // Foreground state is read after the activity start. The
                                        // notification (id 100001) is added only when the app is
                                        // in the background, while the ringtone plays in both
                                        // cases.
                                        val background = !AppUtils.isAppForeground()
                                        SrlsVideoCallManager.startRingtone(context)
                                        if (background) {
                                            SrlsVideoCallManager.showNotification(
                                                context, systemMessage!!, 100001
                                            )
                                        }
                                    } else {
                                        SrlsVideoMeetingActivity.startLaunch(
                                            context, "", false, systemMessage!!
                                        )
                                    }
                                }

                                1003 -> {
                                    // A hang-up clears the pending-call flag so onForeground stops
                                    // relaunching. The ringtone and notification are then torn
                                    // down before broadcasting.
                                    responseComing = false
                                    SrlsVideoCallManager.stopRingtone()
                                    SrlsVideoCallManager.cancelNotification()
                                    val broadcast = Intent()
                                    broadcast.action =
                                        Constants.SRLS_CONSULT_VIDEO_HANG_UP_ACTION
                                    broadcast.setPackage(context.packageName)
                                    context.sendBroadcast(broadcast)
                                }

                                1010 -> {
                                    val broadcast = Intent()
                                    broadcast.action =
                                        Constants.SRLS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION
                                    // The room id is passed to receivers under the
                                    // "consultationId" key, and the same key is used for type
                                    // 1011.
                                    broadcast.putExtra(
                                        "consultationId", systemMessage?.srls_roomId
                                    )
                                    broadcast.setPackage(context.packageName)
                                    context.sendBroadcast(broadcast)
                                }

                                1008 -> {
                                    val broadcast = Intent()
                                    broadcast.action =
                                        Constants.SRLS_CONSULT_LAWYER_CLICK_BUTTON_HANG_UP_ACTION
                                    broadcast.setPackage(context.packageName)
                                    context.sendBroadcast(broadcast)
                                }

                                1009 -> {
                                    val killBro = Intent()
                                    killBro.action =
                                        Constants.SRLS_CONSULT_CLICK_BUTTON_BREAK_OFF_ACTION
                                    killBro.setPackage(context.packageName)
                                    context.sendBroadcast(killBro)
                                }

                                1007 -> {
                                    val userJoinBro = Intent()
                                    userJoinBro.action =
                                        Constants.SRLS_CONSULT_USER_JOIN_VIDEO_SUCCESS_ACTION
                                    // The three user ids are keyed by the IntentConstants values,
                                    // wrapped in string templates.
                                    userJoinBro.putExtra(
                                        "${IntentConstants.SRLS_CONSULT_CUSTOMERUID}",
                                        systemMessage?.srls_userUserId
                                    )
                                    userJoinBro.putExtra(
                                        "${IntentConstants.SRLS_CONSULT_LAWYERUID}",
                                        systemMessage?.srls_lawyerUserId
                                    )
                                    userJoinBro.putExtra(
                                        "${IntentConstants.SRLS_CONSULT_INTERRUPTUID}",
                                        systemMessage?.srls_interruptUid
                                    )
                                    userJoinBro.setPackage(context.packageName)
                                    context.sendBroadcast(userJoinBro)
                                }

                                1006 -> {
                                    val userHangUpBro = Intent()
                                    userHangUpBro.action =
                                        Constants.SRLS_CONSULT_USER_REFUSED_PERMISSION_HANG_UP_ACTION
                                    userHangUpBro.setPackage(context.packageName)
                                    context.sendBroadcast(userHangUpBro)
                                }

                                1005 -> {
                                    val userAnswerIntCallBro = Intent()
                                    userAnswerIntCallBro.action =
                                        Constants.SRLS_CONSULT_USER_ANSWER_THE_TELEPHONE_ACTION
                                    userAnswerIntCallBro.setPackage(context.packageName)
                                    context.sendBroadcast(userAnswerIntCallBro)
                                }

                                1004 -> {
                                    val rejectBro = Intent()
                                    rejectBro.action =
                                        Constants.SRLS_CONSULT_REJECT_VIDEO_CALL_ACTION
                                    rejectBro.setPackage(context.packageName)
                                    context.sendBroadcast(rejectBro)
                                }

                                1011 -> {
                                    val lawyerOrderCancelBro = Intent()
                                    lawyerOrderCancelBro.action =
                                        Constants.SRLS_CONSULT_LAWYER_ORDER_CANCEL_SUCCESS_ACTION
                                    lawyerOrderCancelBro.putExtra(
                                        "consultationId", systemMessage?.srls_roomId
                                    )
                                    lawyerOrderCancelBro.setPackage(context.packageName)
                                    context.sendBroadcast(lawyerOrderCancelBro)
                                }
                            }
                        }
                        // Any command message that got this far is reported as handled, whether or
                        // not its payload parsed.
                        return true
                    }
                }
                // Reached for offline text messages, for command messages whose content is not a
                // CommandMessage, and for unrecognised content types.
                return false
            }
        }

    private val connectionStatusListener: RongIMClient.ConnectionStatusListener =
        object : RongIMClient.ConnectionStatusListener {
            override fun onChanged(connectionStatus: RongIMClient.ConnectionStatusListener.ConnectionStatus) {
                "$connectionStatus".logD(this)
                // Each connection status change is posted as the raw ConnectionStatus enum on the
                // default EventBus, so subscribers filter on that type.
                EventBus.getDefault().post(connectionStatus)
            }
        }

    /**
     * Sends through RongIMClient with no push content or push data. The func callback runs only on
     * error; success and attach do not call it. isConnect changes only the success-side pushLog
     * call.
     */
    private fun sendRongMessage(
        messageInfo: Message,
        isConnect: Boolean = false,
        func: (RongIMClient.ErrorCode) -> Unit = {}
    ) {
        // An outgoing message with no target id borrows the one stored from the last handled
        // command. A message that already has a target id keeps it.
        if (messageInfo.targetId == null) {
            messageInfo.targetId = targetId
        }
        RongIMClient.getInstance().sendMessage(
            messageInfo, null, null,
            object : IRongCallback.ISendMessageCallback {
                override fun onSuccess(message: Message) {
                    if (isConnect) {
                        pushLog("push connect receipt success")
                    }
                    Log.i(SrlsRongManager::class.java.simpleName, "send success")
                }

                override fun onAttached(message: Message) {
                }

                override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                    Log.e(SrlsRongManager::class.java.simpleName, "message : $message code : $errorCode")
                    func(errorCode)
                }
            })
    }

    /**
     * Toasts are mapped by exception type and status code. HTTP 503 shows srls_server_broken, 404
     * shows srls_request_error, and 302 shows net_broken. A throwable whose message is exactly
     * "timeout" gets the timeout toast, and it can get a second toast if it is also an
     * HttpException or ConnectException. A null throwable only logs "null".
     */
    fun showNetError(t: Throwable?) {
        if (t != null && "timeout" == t.message) {
            MyToastUtil.show(context.getString(R.string.srls_network_time_out))
        }
        if (t is HttpException) {
            if (t.code() >= 500) {
                MyToastUtil.show(context.getString(R.string.srls_server_broken))
            } else if (t.code() >= 400) {
                MyToastUtil.show(context.getString(R.string.srls_request_error))
            } else {
                MyToastUtil.show(context.getString(R.string.net_broken))
            }
        } else if (t is ConnectException) {
            MyToastUtil.show(context.getString(R.string.srls_connect_exception))
        }
        "${t?.message}".logE(this)
    }

    fun logout() {
        // Calls RongIMClient.logout() and nothing else; listeners registered by init() are left in
        // place.
        RongIMClient.getInstance().logout()
    }

    fun pushLog(content: String) {

    }

    private fun subscribeRxbus() {
        // Every Message posted to SrlsRxBus is sent from the main thread with default arguments,
        // so send errors are only logged. An error in the stream itself goes to showNetError.
        SrlsRxBus.instance.toFlowable(Message::class.java).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ message: Message ->
                sendRongMessage(message)
            }) { t: Throwable ->
                showNetError(t)
            }
    }

    fun sendAddressPrison(code: Int, address: String) {

    }

    fun checkEnvironment(
        ctx: Context,
        mediaType: RongCallKit.CallMediaType
    ): Boolean {
        // Passes the check straight to RongCallKit for the given media type.
        return RongCallKit.checkEnvironment(ctx, mediaType)
    }

    fun checkStatus(): Boolean {
        // True only in the CONNECTED state; connecting, disconnected and every other status give
        // false.
        return RongIMClient.getInstance()
            .currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
    }

    fun startCall(
        context: Activity,
        targetId: String,
        intent: Intent,
        requestCode: Int
    ) {
        // The launch happens only when the video-call environment check passes. On failure this
        // method starts nothing and reports nothing to the caller.
        if (RongCallKit.checkEnvironment(context, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO)) {
            intent.putExtra(
                "conversationType", Conversation.ConversationType.PRIVATE.getName().lowercase()
            )
            intent.putExtra("targetId", targetId)
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName())
            intent.putExtra("isAudio", false)
            intent.setPackage(context.packageName)
            // The result comes back to the caller Activity's onActivityResult with the given
            // requestCode. setPackage keeps the intent inside this app.
            context.startActivityForResult(intent, requestCode)
        }
    }
}
