/*
 * Bridges the RongCloud IM connection and the app's meeting flow as one injected singleton. init
 * registers four things: a connection-status listener that forwards each status to EventBus, a
 * receive listener that sorts incoming messages, RxBus subscriptions that send queued messages and
 * upload consume records, and an app foreground listener. Incoming command messages are parsed
 * from JSON into SystemMessage and dispatched on their code. Several branches store meeting state
 * in the mutable fields, which later sends and uploads read. Every outgoing message from this
 * class goes through senRongMessage, which falls back to the stored targetId.
 */
package com.wellenor.prison.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.baidu.idl.util.NetUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.wellenor.prison.R
import com.wellenor.prison.api.AuthApi
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.constant.Constants
import com.wellenor.prison.constant.SPKeyConstants
import com.wellenor.prison.extension.edit
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.model.AppModel
import com.wellenor.prison.ui.activity.rong.PrisonResponseMeetingActivity
import com.wellenor.prison.utils.DeviceUtils
import com.wellenor.prison.utils.rxbus.RxBus
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import com.google.gson.Gson
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.mvp.bean.FeeMessage
import com.dorvarex.lib.config.gkfwtc.utils.LocationUtil
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage
import io.rong.message.TextMessage
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import java.net.ConnectException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RongManager @Inject constructor(
    val userSp: SharedPreferences,
    val rxBus: RxBus,
    val gson: Gson,
    val authApi: AuthApi,
    val appModel: AppModel,
    val context: Context
) {

    /**
     * Overwritten with the sender's targetId by each command message that parses. It is the
     * recipient used by sendAddressPrison, sendCustomList and any message that reaches
     * senRongMessage with a null targetId.
     */
    var targetId: String? = null

    /**
     * Assigned on every -1 message, including connect messages where it is empty. The non-empty
     * value is the text shown on the incoming-call screen and in the notification.
     */
    var msg: String? = null //提示信息
    var jailId: String? = null
    var meetingId: String? = null
    var sequence: String? = null
    var jailName: String? = null
    var meetingType: Int? = null
    /**
     * Parsed from the string callDuration of a -1 call message. It falls back to 0 when that value
     * is null.
     */
    var callDuration: Long = 0 // 此次会见共可通话时长
    var remainTime: Long = 0 //此次会见剩余可通话时长
    var serviceUUID: String? = null //此次会见获取的消息ID
    var callType: Int? = null
    /**
     * Copied from the -1 call message, like the other call fields above.
     */
    var regId: String? = null //单次会见的唯一ID
    var isAudio: Int = 0 //是否为语音
    var meetingReminder: Int? = null
    var reminderHasPlay: Boolean? = null

    //来电提醒相关状态
    var responseComing: Boolean = false
    /**
     * Only read here: the foreground listener relaunches the call screen only while this is false.
     */
    var responseShow: Boolean = false
    /**
     * Wall-clock time in milliseconds when the last incoming call was accepted. It is the start of
     * the one-minute relaunch window in onForeground.
     */
    var responseComingMills: Long = 0
    /**
     * Counts stale offline messages whose JSON contains the incoming-call code. It is reset once
     * the offline batch is drained and more than two were seen.
     */
    var offlineCallMessageCount: Int = 0

    fun init() {
        // Called before the listeners are registered in the steps below.
        RcMessageCode.initMessageCode()
        //订阅在线（断线）状态
        subscribeOnlineStatus()
        //订阅自定义通知
        subscribeNimCustomNotification()
        subscribeRxbus()
        // Registered on every init call. Calling init twice adds a second foreground listener.
        subAppStatusChangeListener()
    }

    private fun subAppStatusChangeListener() {
        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity?) {
                // Relaunch window of 60,000 ms. For example, a call recorded at t and a return to
                // the foreground at t+45 s gives 45,000 < 60,000, so the screen opens again. At
                // t+61 s it does not.
                val bool = (System.currentTimeMillis() - responseComingMills) < 1 * 60 * 1000;
                val msg = this@RongManager.msg
                if (!responseShow && responseComing && bool && msg != null)
                    // msg is assigned whenever a -1 message is handled, so a later connect message
                    // may have cleared it after responseComing was set. The screen is then not
                    // relaunched.
                    PrisonResponseMeetingActivity.launch(context, msg, isAudio, jailName, callType ?: 0)
            }

            override fun onBackground(activity: Activity?) {}
        })
    }

    /**
     * 订阅在线（断线）状态
     * @param register true订阅 false 注销
     */
    fun subscribeOnlineStatus(register: Boolean = true) {
        // Passing null for register = false removes the listener, so status events stop reaching
        // EventBus.
        RongIM.setConnectionStatusListener(if(register) connectionStatusListener else null)
    }

    /**
     * 注册自定义命令消息 监听
     */
    fun subscribeNimCustomNotification(register: Boolean = true) {
        // Registers the single onReceiveMessageListener instance below.
        RongIM.getInstance().registerRcMessageListener(onReceiveMessageListener)
    }

    fun clearCacheInfo() {
        // Writes the current time in milliseconds, as a string, under the icon key, so the stored
        // value differs after each call.
        appModel.userSp.edit {
            putString(SPKeyConstants.SP_MY_ICON, System.currentTimeMillis().toString())
        }
    }

    //在线通知
    private val connectionStatusListener = object : RongIMClient.ConnectionStatusListener {
        override fun onChanged(connectionStatus: RongIMClient.ConnectionStatusListener.ConnectionStatus) {
            logD(connectionStatus.toString(), this)
            // Posts the raw status enum, so subscribers match on RongIMClient's ConnectionStatus
            // type.
            EventBus.getDefault().post(connectionStatus)
        }
    }

    //注册自定义命令消息 监听
    private val onReceiveMessageListener = object : RongIM.IMessageReceiveListener {
        override fun onMessageReceive(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean {
            // Text messages are handled only in the public-service conversation type. They are
            // either a fee bill or a generic system notice.
            if (message.content is TextMessage && message.conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
                //收到接见账单
                if(offline)
                    // Offline text messages are dropped without posting anything.
                    return false
                if (!feeMessageJson(message)) {
                    // Any public-service text that is not a recognised bill triggers an empty
                    // SystemMessage post and a prisoner-list refresh.
                    EventBus.getDefault().post(SystemMessage())
                    MyEventUtils.post(CommonEvent.UpdatePrisonersBus(""))
                }
                return false
            }
            if (message.content is CommandMessage) {
                // The cast cannot fail after the is-check; it only gives a non-null typed
                // reference.
                val content = message.content as? CommandMessage ?: return false
                //发送和接收时间
                val sendTime = message.sentTime
                val receivedTime = message.receivedTime
                // Delivery delay in milliseconds. For example, sent at 1,000 and received at
                // 26,000 gives 25,000.
                val time = receivedTime - sendTime
                var sendTimeFormat = ""
                var receivedTimeFormat = ""
                try {
                    // The formatted times are used only in the error report of the connect
                    // receipt. A formatting failure leaves them empty.
                    sendTimeFormat = TimeUtils.millis2String(sendTime, "yyyy-MM-dd HH:mm:ss")
                    receivedTimeFormat = TimeUtils.millis2String(receivedTime, "yyyy-MM-dd HH:mm:ss")
                } catch (e: Exception) {
                }
                Log.i(RongManager::class.java.simpleName, "time = $time ---offline = $offline")
                val contentJson = content.data
                // With the 25,000 ms example above, an offline message is skipped entirely because
                // 25,000 > 20,000. Online messages are processed whatever their delay.
                if (offline && time > 20 * 1000) {
                    //延迟超过20秒的离线消息不处理，只统计其中的来电消息
                    if (contentJson?.contains("\"code\":-1") == true)
                        offlineCallMessageCount++
                    Log.i(RongManager::class.java.simpleName, "大于20秒 = $time --- offlineCallMessageCount = $offlineCallMessageCount")
                    // left is the number of messages still queued in the batch; below 1 means this
                    // is the last one.
                    if (left < 1 && offlineCallMessageCount > 2) {
                        Log.i(RongManager::class.java.simpleName, "offlineCallMessageCount = $offlineCallMessageCount")
                        offlineCallMessageCount = 0
                    }
                    return false
                }
                var messageInfo: SystemMessage? = null
                try {
                    messageInfo = gson.fromJson(contentJson, SystemMessage::class.java)
                    logE(messageInfo.toString(), this)
                } catch (e: Exception) {
                    e.message?.let { logE(it, this) }
                    Apm.remitError("RongManager Exception -- ${e.localizedMessage}", "CallEvent")
                }
                // An unparseable payload returns true without touching targetId or any state.
                if (messageInfo == null) return true
                this@RongManager.targetId = message.targetId
                when (messageInfo.code) {
                    -99 -> {
                        // -99 stores meetingId and sequence. addConsumeRecords later sends them
                        // together with serviceUUID.
                        this@RongManager.meetingId = messageInfo.meetingId
                        this@RongManager.sequence = messageInfo.sequence
                        if ("1" == messageInfo.uploadIp) {
                            MyEventUtils.post(CommonEvent.UploadIpEvent(sequence?:""))
                        }
                    }
                    -4 -> {
                        // -4 forwards the meeting id with code -4 to the location listeners. This
                        // happens only when the message carries a meetingId.
                        meetingId = messageInfo.meetingId
                        meetingId?.let { MyEventUtils.post(CommonEvent.LocationInfo(-4, it)) }
                    }
                    -2 -> {
                        // -2 ends a pending incoming call. Clearing responseComing stops
                        // onForeground from reopening the call screen.
                        responseComing = false
                        PrisonCallManager.stopRingtone()
                        PrisonCallManager.cancelNotification()
                        val intent = Intent()
                        intent.action = Constants.ZIJING_ACTION
                        context.sendBroadcast(intent)
                        MyEventUtils.post(CommonEvent.PrisonerHangupEvent())
                    }
                    -1 -> {
                        // -1 covers two cases, chosen by msg. An empty msg is a connect message
                        // that is answered with a receipt. A non-empty msg is an incoming call to
                        // show.
                        msg = messageInfo.msg
                        messageInfo.isBackGround = !AppUtils.isAppForeground()
                        when {
                            TextUtils.isEmpty(msg) -> {
                                //判断为非中国
                                val country = LocationUtil.getInstance().getCountry()
                                val province = LocationUtil.getInstance().getProvince()
                                val city = LocationUtil.getInstance().getCity()
                                // An empty country counts as the listed country name, so a missing
                                // location alone does not set isChina to "false".
                                val isChina = TextUtils.equals(country, "中国") || TextUtils.isEmpty(country)
                                val countrySpecial = country.contains("香港") || country.contains("澳门") || country.contains("台湾")
                                val provinceSpecial = province.contains("香港") || province.contains("澳门") || province.contains("台湾")
                                val citySpecial = city.contains("香港") || city.contains("澳门") || city.contains("台湾")
                                // The flag is set when the country is known and differs from that
                                // name, or when any of country, province or city contains one of
                                // the three listed names. For example, an empty country but a
                                // province containing a listed name still sets it.
                                if ((!isChina && !TextUtils.isEmpty(country)) || countrySpecial || provinceSpecial || citySpecial) {
                                    messageInfo.isChina = "false"
                                    messageInfo.address = LocationUtil.getInstance().getAddress()
                                    Apm.remitError("isChina false, country: $country --- province: $province --- city:$city")
                                }
                                pushLog("accept_connect_message")
                                messageInfo.source = "Android"
                                // Rewrites the received command's payload in place. The same
                                // Message object is then sent back to its sender as the receipt.
                                content.data = gson.toJson(messageInfo)
                                // isConnect = true makes a successful send log "push connect
                                // receipt success". Only a failure reaches the lambda, which
                                // reports the timing details.
                                senRongMessage(message, true) { errCode ->
                                    Apm.remitError("RongManager errorCode:$errCode" +
                                            "---left:$left" +
                                            "---sendTime: $sendTime" +
                                            "---receivedTime: $receivedTime" +
                                            "---sendTimeFormat: $sendTimeFormat" +
                                            "---receivedTimeFormat:$receivedTimeFormat---sendTimeFormat", "CallEvent")
                                }
                            }
                            else -> {
                                // These fields keep the call details for screens and later uploads
                                // after the message itself is gone.
                                jailName = messageInfo.jailName
                                jailId = messageInfo.jail
                                meetingId = messageInfo.meetingId
                                callDuration = messageInfo.callDuration?.toLong() ?: 0
                                remainTime = messageInfo.remainTime ?: 0
                                meetingType = messageInfo.meetingType
                                callType = messageInfo.callType
                                regId = messageInfo.regId
                                meetingReminder = messageInfo.meetingReminder
                                reminderHasPlay = messageInfo.reminderHasPlay
                                pushLog("accept_callout_message_success")
                                this@RongManager.isAudio = messageInfo.isAudio //是否为语音
                                responseComing = true
                                // Starts the one-minute window checked by the foreground listener.
                                responseComingMills = System.currentTimeMillis();
                                val msg = msg!!
                                // The screen is launched before the ringtone starts, whether the
                                // app is in the foreground or not.
                                PrisonResponseMeetingActivity.launch(context, msg, messageInfo.isAudio, messageInfo.jailName, callType ?: 0)
                                val appForeground = AppUtils.isAppForeground()
                                PrisonCallManager.startRingtone(context) //播放铃声
                                // The foreground state is read after the launch. The notification
                                // with id 1001 is shown only when the app is still in the
                                // background.
                                if (!appForeground) {
                                    PrisonCallManager.showNotification(context, msg, messageInfo.isAudio, messageInfo.jailName, 1001)
                                }
                            }
                        }
                    }
                    1 -> {
                        // Code 1 clears the cached-meeting flag before notifying subscribers that
                        // the meeting is online.
                        userSp.edit { remove(SPKeyConstants.MEETING_HAS_CACHE) }
                        EventBus.getDefault().post(messageInfo)
                        rxBus.post(RxBusBean.MeetingOnline())
                    }
                    2 -> {
                        EventBus.getDefault().post(messageInfo)
                        rxBus.post(RxBusBean.MeetingIndeed())
                    }
                    3 -> {
                        EventBus.getDefault().post(messageInfo)
                        // Only the four listed statuses show a toast. Any other status only gets
                        // the EventBus post and the list refresh.
                        when(messageInfo.status) {
                            "PASSED" -> context.toast(messageInfo.msg ?: "")
                            "WITHDRAW" -> context.toast(messageInfo.msg ?: "")
                            "DENIED" -> context.toast(messageInfo.msg ?: "")
                            "UNAUTHENTICATION" -> {
                                appModel.userSp.edit {
                                    // Resets the stored prisoner and jail ids to 0 and the
                                    // prisoner info to an empty string. The prisoner-list refresh
                                    // follows after the when.
                                    MmkvUtil.putLong("gkfwtc_prison", "prisoner_id", 0L)
                                    MmkvUtil.putLong("gkfwtc_prison", "jail_id", 0L)
                                    MmkvUtil.putString("gkfwtc_prison", "prisoner_info", "")
                                }
                                context.toast(messageInfo.msg ?: "")
                            }
                        }
                        MyEventUtils.post(CommonEvent.UpdatePrisonersBus(""))
                    }
                    4 -> {
                        // Article messages are forwarded only for channel 1. The permission event
                        // is true only when isEnabled converts to the integer 1.
                        if (messageInfo.channel == 1) {
                            EventBus.getDefault().post(messageInfo)
                            rxBus.post(RxBusBean.ArticleMessage())
                            messageInfo.isEnabled?.let { rxBus.post(RxBusBean.ArticlePermissionsChange(it.toInt() == 1)) }
                        }
                    }
                    5 -> {
                        MyEventUtils.post(CommonEvent.UpdatePrisonersBus(""))
                    }
                    -201 -> MyEventUtils.post(CommonEvent.PhoneMute("", true))
                    -200 -> MyEventUtils.post(CommonEvent.PhoneMute("", false))
                    -211 ->
                        MyEventUtils.post(CommonEvent.CameraStateEvent(messageInfo.cameraState ?: "1"))
                    -117 ->
                        MyEventUtils.post(CommonEvent.CoverGoneBus(""))
                    -3 -> {
                        // In this branch callDuration is the raw string from the message. It is
                        // posted only when it is non-empty, while the meeting id is always stored.
                        val callDuration = messageInfo.callDuration ?: ""
                        meetingId = messageInfo.meetingId
                        if (callDuration.isNotEmpty()) {
                            rxBus.post(RxBusBean.CallDuration(callDuration))
                        }
                        this@RongManager.meetingId?.let { MyEventUtils.post(CommonEvent.LocationInfo(-3, it)) }
                    }
                    -98 -> {
                        val intent = Intent()
                        intent.action = Constants.ZIJING_ACTION_FACE_ERROR
                        context.sendBroadcast(intent)
                    }
                }
                // Every parsed command message returns true, including codes with no branch.
                // Non-command, non-public-service messages fall through to false.
                return true
            }
            return false
        }
    }

    fun showNetError(t: Throwable?) {
        // The timeout toast is checked independently of the when below, so one throwable can
        // produce two toasts.
        if ("timeout" == t?.message) {
            context.toast(context.getString(R.string.network_time_out))
        }
        when {
            t is HttpException -> {
                when {
                    // Status 503 maps to server_broken and 404 to request_error. Any lower code,
                    // such as 302, maps to net_broken.
                    t.code() >= 500 -> {
                        context.toast(context.getString(R.string.server_broken))
                    }
                    t.code() >= 400 -> {
                        context.toast(context.getString(R.string.request_error))
                    }
                    else -> context.toast(context.getString(R.string.net_broken))
                }
            }
            // Throwables that are neither HttpException nor ConnectException produce no toast
            // here, only the log line.
            t is ConnectException -> {
                context.toast(context.getString(R.string.connect_exception))
            }
        }
        logE(t?.message.toString(), this@RongManager)
    }

    private fun senRongMessage(messageInfo: Message, isConnect: Boolean = false, func: (errorCode: RongIMClient.ErrorCode) -> Unit = {}) {
        // Messages built before any command has arrived take whatever targetId holds at that
        // point.
        if(messageInfo.targetId == null)
            messageInfo.targetId = targetId
        // Push content and push data are passed as null. Only onError calls back into func, so
        // callers learn only about failures.
        RongIMClient.getInstance().sendMessage(messageInfo, null, null, object: IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) {}

            override fun onSuccess(message: Message) {
                if(isConnect)
                    pushLog("push connect receipt success")
                Log.i(RongManager::class.java.simpleName, "send success")
            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                Log.e(RongManager::class.java.simpleName, "message : $message code : $errorCode")
                func(errorCode)
            }

        })
    }

    private fun subscribeRxbus() {
        //发送总线上收到的消息
        rxBus.toFlowable(Message::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    senRongMessage(it)
                },{
                    showNetError(it)
                })

        //订阅serviceUUID,addConsumer需要
        rxBus.toFlowable(RxBusBean.ServiceUUID::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The UUID is stored before the upload, because addConsumeRecords reads it
                    // from the field rather than from the event.
                    serviceUUID = it.serviceUUID
                    addConsumeRecords()
                },{
                    logE(it.message.toString(), this@RongManager)
                })
    }

    fun applyMeetingLocation(meetingId: String) {
        // Coordinates come from MMKV with an empty-string default. Province, city and address are
        // read from LocationUtil at call time.
        val lat = MmkvUtil.getString("gkfwtc", "lat", "")
        val lng = MmkvUtil.getString("gkfwtc", "lng", "")
        val province = LocationUtil.getInstance().getProvince()
        val city = LocationUtil.getInstance().getCity()
        val address = LocationUtil.getInstance().getAddress()
        // Fire-and-forget on the io scheduler. The success lambda only builds a string, and errors
        // are logged at debug level.
        authApi.applyLocationMeeting(meetingId, lat!!, lng!!, province, city, address)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    "code: ${it.code}"
                },{
                    logD(it?.message.toString(), this)
                })
    }

    fun applyFreeMeetingLocation(meetingId: String) {
        val lat = MmkvUtil.getString("gkfwtc", "lat", "")
        val lng = MmkvUtil.getString("gkfwtc", "lng", "")
        // Unlike applyMeetingLocation, every location field here is read from the values stored in
        // MMKV.
        val province = MmkvUtil.getString("gkfwtc", "province_name", "")
        val city = MmkvUtil.getString("gkfwtc", "city_name", "")
        val address = MmkvUtil.getString("gkfwtc", "location_address", "")
        LogUtils.d("lat = $lat --- lng = $lng --- province = $province --- city = $city --- address = $address")
        authApi.applyLocationFreeMeeting(meetingId, lat!!, lng!!, province!!, city!!, address!!)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    "code: ${it.code}"
                },{
                    logD(it?.message.toString(), this)
                })
    }

    @SuppressLint("CheckResult")
    fun addConsumeRecords() {
        // Null and empty UUIDs are both rejected before any request is made.
        if ((serviceUUID ?: "").isEmpty()) {
            logE("addConsumeRecords,serviceUUID:$serviceUUID", this)
            return
        }
        // Missing meetingId or sequence are sent as empty strings. Their values are whatever the
        // last -99, -1, -3 or -4 message stored.
        authApi.addConsumeRecords(meetingId ?: "", sequence ?: "", serviceUUID ?: "")
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Only code 200 counts as success. Any other code, and any transport error, is
                    // only logged.
                    if (it.code == 200L) {
                        logE("serviceUUID：$serviceUUID,sequence:$sequence,meetingId:$meetingId，上传成功", this)
                    } else {
                        logE("serviceUUID：$serviceUUID,sequence:$sequence,meetingId:$meetingId，上传失败", this)
                    }
                }, {
                    logD(it?.message.toString(), this)
                })
    }

    fun pushLog(content: String) {
        // With no network the log entry is discarded, not queued.
        if (!NetUtil.isConnected(context)) return
        val tel = userSp.getString(SPKeyConstants.LAST_LOGIN_NUMBER, "")!!
        // The device field joins brand and model with an underscore. The fourth argument is always
        // an empty string, and results and errors are both ignored.
        authApi.pushLog(tel, Build.BRAND + "_" + Build.MODEL, Build.VERSION.RELEASE.toString(), "", DeviceUtils.versionName().toString(), content)
                .subscribeOn(Schedulers.io())
                .subscribe({  }, {  })
    }

    fun logout() = RongIMClient.getInstance().logout()

    //上传地址
    fun sendAddressPrison(code: Int, address: String) {
        val messageData = SystemMessage()
        messageData.source = "Android"
        messageData.code = code
        // The text for the code comes from RcMessageCode, which init prepares through
        // initMessageCode.
        messageData.textMessage = RcMessageCode.getTextMessage(code)
        messageData.address = address
        val messageSend = Gson().toJson(messageData)
        val commandMessage = CommandMessage.obtain(RcMessageCode.VIDEO_CALL_NAME, messageSend)
        // Sent as a private conversation to the sender of the last received command.
        val message = Message.obtain(this@RongManager.targetId, Conversation.ConversationType.PRIVATE, commandMessage)
        senRongMessage(message, false)
    }

    fun sendCustomList(code: Int, msg: List<String>) {
        val messageData = SystemMessage()
        messageData.source = "Android"
        messageData.code = code
        messageData.textMessage = RcMessageCode.getTextMessage(code)
        messageData.customList = msg
        val messageSend = Gson().toJson(messageData)
        val commandMessage = CommandMessage.obtain(RcMessageCode.VIDEO_CALL_NAME, messageSend)
        val message = Message.obtain(this@RongManager.targetId, Conversation.ConversationType.PRIVATE, commandMessage)
        // Same construction as sendAddressPrison, but with a custom list in place of an address.
        senRongMessage(message)
    }

    @SuppressLint("CheckResult")
    private fun feeMessageJson(message: Message): Boolean {
        val content = message.content as? TextMessage ?: return false
        val contentText = content.content ?: return false
        LogUtils.d("feeMessage", contentText)
        // All three markers must be present for the text to count as a bill. true is returned even
        // if no line matches a field afterwards.
        if (contentText.contains("消费清单") && contentText.contains("申请时间") && contentText.contains("会见时间")) {
            val feeMessage = FeeMessage()
            val splits = contentText.split("\n")
            if (splits.isNotEmpty()) {
            // Each line is matched separately, and a later matching line overwrites an earlier
            // value.
            splits.forEachIndexed { _, s ->
                if (s.contains("申请时间")) {
                    feeMessage.applyTime = s.replace("申请时间:", "")
                }
                if (s.contains("会见时间")) {
                    feeMessage.meetingTime = s.replace("会见时间:", "")
                }
                if (s.contains("本次消费")) {
                    feeMessage.expense = s.replace("本次消费:", "")
                }
                if (s.contains("账户余额")) {
                    // The label and the trailing full stop are removed. For example, a balance
                    // line of label plus 30元。 yields 30元.
                    feeMessage.account = s.replace("账户余额:", "").replace("。", "")
                }
                if (s.contains("感谢您的使用")) {
                    feeMessage.remind = s
                }
            }
            // For an expense of 12.5元 the split gives [12.5, ""], so fee becomes 12.5. Without the
            // unit, fee is the whole expense string.
            feeMessage.expense.split("元").let {
                if (it.isNotEmpty())
                    feeMessage.fee = it[0]
            }
            // The phone number is whatever remains of the remind line after its fixed leading and
            // trailing phrases are removed.
            val phone = feeMessage.remind.replace("感谢您的使用，有任何问题请致电", "").replace("咨询反馈。", "")
            feeMessage.phone = phone
            // remindTip is the remind line with the extracted phone number taken out.
            feeMessage.remindTip = feeMessage.remind.replace(phone, "")
            EventBus.getDefault().post(feeMessage)
            }
            return true
        }
        return false
    }

}
