/*
 * The incoming call arrives as a SrlsSystemMessage extra, which fills the caller card and supplies
 * the room id sent back in replies. While the screen exists it keeps the Rong manager's
 * responseShow flag set. Answering, hanging up and the hang-up broadcast each stop the ringtone
 * and notification and clear responseComing before the screen finishes.
 */
package com.gk.app.srls.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsSystemMessage
import com.gk.app.srls.constant.Constants
import com.gk.app.srls.constant.IntentConstants
import com.gk.app.srls.mvp.base.SrlsRcMessageCode
import com.gk.app.srls.mvp.base.SrlsRongManager
import com.gk.app.srls.mvp.base.SrlsVideoCallManager
import com.google.gson.Gson
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage
import com.gk.app.srls.utils.rxbus.SrlsRxBus

/**
 * 私人律师视频来电: shows who calls while the ringtone plays. Answering tells the caller (1005) and
 * opens the video meeting; hanging up tells the caller (1004). The screen closes by itself when
 * the caller hangs up first.
 */
class SrlsAnswerMeetingActivity : AppCompatActivity() {

    companion object {
        fun startLaunch(context: Context, data: SrlsSystemMessage) {
            val intent = Intent(context, SrlsAnswerMeetingActivity::class.java)
            intent.putExtra(IntentConstants.SRLS_CONSULT_ORDER_MESSAGE_BEAN, data)
            // NEW_TASK lets this start from a context that is not an Activity. SINGLE_TOP makes a
            // second call, arriving while this screen is on top, go to onNewIntent instead of
            // stacking another screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    private var systemMessage: SrlsSystemMessage? = null

    /** The caller hung up, or the call was ended elsewhere. */
    private val hangUpReceiver = object : BroadcastReceiver() {
        // Either action ends the call locally; no command is sent back.
        override fun onReceive(context: Context, intent: Intent) {
            endCall()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.srls_activity_answer_meeting)
        // A missing extra leaves systemMessage null. The card then shows an empty name and office,
        // and answering only ends the call.
        systemMessage = intent.getSerializableExtra(IntentConstants.SRLS_CONSULT_ORDER_MESSAGE_BEAN) as SrlsSystemMessage?
        showCaller()
        findViewById<ImageView>(R.id.iv_answer).setOnClickListener { answer() }
        findViewById<ImageView>(R.id.iv_hang_up).setOnClickListener { hangUp() }
        val filter = IntentFilter().apply {
            addAction(Constants.SRLS_CONSULT_VIDEO_HANG_UP_ACTION)
            addAction(Constants.SRLS_CONSULT_CLICK_BUTTON_BREAK_OFF_ACTION)
        }
        // The call broadcasts are sent to this package only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(hangUpReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            // Before Android 13 the export flag is not available, so the two-argument form is
            // used.
            registerReceiver(hangUpReceiver, filter)
        }
        // onDestroy sets this back to false.
        SrlsRongManager.getInstance(this).responseShow = true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the latest call. A new intent without a message
        // keeps the current caller on screen.
        setIntent(intent)
        (intent.getSerializableExtra(IntentConstants.SRLS_CONSULT_ORDER_MESSAGE_BEAN) as SrlsSystemMessage?)?.let {
            systemMessage = it
            showCaller()
        }
    }

    private fun showCaller() {
        val message = systemMessage
        // Lawyer fields win when non-empty, otherwise the user fields are used. For example, an
        // empty lawyer name with user name "A" shows "A", and both null shows an empty name.
        val name = message?.srls_lawyerName.takeUnless { it.isNullOrEmpty() } ?: message?.srls_userName
        val avatar = message?.srls_lawyerAvatar.takeUnless { it.isNullOrEmpty() } ?: message?.srls_userAvatar
        findViewById<TextView>(R.id.tv_caller_name).text = name ?: ""
        findViewById<TextView>(R.id.tv_caller_office).text = message?.srls_lawOffice ?: ""
        // The error image stands in while the avatar loads.
        Glide.with(this).load(avatar).placeholder(R.drawable.rc_image_error).into(findViewById(R.id.iv_caller_head))
    }

    private fun answer() {
        // Without a message there is no room id to reply with, so answering just stops the ringing
        // and closes.
        val message = systemMessage ?: return endCall()
        // The reply goes out before the ringing stops and the meeting opens. finish then drops
        // this screen, so going back from the meeting does not return here.
        sendCommand(1005)
        stopRinging()
        SrlsVideoMeetingActivity.startLaunch(this, "", false, message)
        finish()
    }

    private fun hangUp() {
        sendCommand(1004)
        endCall()
    }

    private fun endCall() {
        stopRinging()
        finish()
    }

    private fun stopRinging() {
        // answer and endCall both go through here, so the ringtone, notification and
        // responseComing are reset together however the call ends.
        SrlsRongManager.getInstance(this).responseComing = false
        SrlsVideoCallManager.stopRingtone()
        SrlsVideoCallManager.cancelNotification()
    }

    /** Sends the call command back to the caller through the Rong manager's bus. */
    private fun sendCommand(code: Int) {
        // Only the code, its text and the room id are filled in. The reply travels as JSON inside
        // a command message named VIDEO_CALL_NAME, posted on the bus as a private message with a
        // null target id.
        val reply = SrlsSystemMessage()
        reply.srls_messageTypeCode = code
        reply.srls_textMessage = SrlsRcMessageCode.getTextMessage(code)
        reply.srls_roomId = systemMessage?.srls_roomId
        val content = CommandMessage.obtain(SrlsRcMessageCode.VIDEO_CALL_NAME, Gson().toJson(reply))
        SrlsRxBus.instance.post(Message.obtain(null, Conversation.ConversationType.PRIVATE, content))
    }

    override fun onDestroy() {
        // This matches the registration in onCreate; without it the activity would leak its
        // receiver.
        unregisterReceiver(hangUpReceiver)
        SrlsRongManager.getInstance(this).responseShow = false
        super.onDestroy()
    }
}
