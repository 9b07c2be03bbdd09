package com.wellenor.prison.ui.activity.rong

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.githang.statusbar.StatusBarCompat
import com.google.gson.Gson
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonCallManager
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.base.RcMessageCode
import com.wellenor.prison.base.RongManager
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.constant.IntentConstants
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.mvp.presenter.PrisonMeetingPresenter
import com.wellenor.prison.ui.activity.FaceRetrievalActivity
import com.wellenor.prison.utils.rxbus.RxBus
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage
import javax.inject.Inject

/**
 * 可视电话来电: the jail calls. Answering checks the jail's settings (presenter.checkFaceVerify):
 * with face recognition on, the user's face is verified first (goVideoFace), then the meeting room
 * opens (goMeetingRoom); refusing sends the hang-up message back to the jail.
 * Started by RongManager / the call notification with the room number, audio flag and jail name.
 */
class PrisonResponseMeetingActivity : BaseActivity() {

    companion object {
        /**
         * This is the request code of the face check, and onActivityResult ignores every other
         * code.
         */
        private const val RQ_FACE = 4380
        private const val KEY_CALL_TYPE = "call_type"

        fun launch(context: Context, room: String, isAudio: Int, jailName: String?, callType: Int) {
            val intent = Intent(context, PrisonResponseMeetingActivity::class.java)
            intent.putExtra(IntentConstants.ROOM_NUMBER, room)
            intent.putExtra(IntentConstants.IS_AUDIO, isAudio)
            intent.putExtra(IntentConstants.JAIL_NAME, jailName)
            intent.putExtra(KEY_CALL_TYPE, callType)
            // NEW_TASK lets a non-activity context start this screen; SINGLE_TOP sends a repeat
            // launch to onNewIntent while this screen is on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    @Inject lateinit var commonPresenter: PrisonMeetingPresenter
    @Inject lateinit var gson: Gson
    @Inject lateinit var rongManager: RongManager

    private var mRoomId = ""
    private var mIsAudio = 0
    private var mJailName: String? = null

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun initView() {
        setContentView(R.layout.prison_activity_response_meeting)
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FF272129"))
        readExtras(intent)
        // This marks the call screen as shown, and onDestroy clears it again.
        rongManager.responseShow = true
        findViewById<View>(R.id.iv_response_accept).setOnClickListener { accept() }
        findViewById<View>(R.id.iv_response_refuse).setOnClickListener { refuse() }
        // Without a jail name in the call, it is looked up from the jail's configuration.
        if (mJailName.isNullOrEmpty()) commonPresenter.getJailName()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A repeat launch refreshes room, audio flag and jail name in place of opening a second
        // screen.
        intent?.let { readExtras(it) }
    }

    private fun readExtras(intent: Intent) {
        mRoomId = intent.getStringExtra(IntentConstants.ROOM_NUMBER) ?: ""
        mIsAudio = intent.getIntExtra(IntentConstants.IS_AUDIO, 0)
        // This falls back to RongManager's jail name; if that is null too, initView asks the
        // presenter.
        mJailName = intent.getStringExtra(IntentConstants.JAIL_NAME) ?: rongManager.jailName
        findViewById<TextView>(R.id.tv_response_jail_name)?.text = mJailName ?: ""
        // Any non-zero isAudio means a voice meeting, and zero means video.
        findViewById<TextView>(R.id.tv_response_tip)?.text =
            if (mIsAudio != 0) "邀请您进行语音会见" else "邀请您进行视频会见"
    }

    /** The jail's configuration arrived: its name is shown. */
    override fun setData(data: Any) {
        if (data is JailConfiguration) {
            mJailName = data.jailName
            findViewById<TextView>(R.id.tv_response_jail_name)?.text = mJailName ?: ""
        }
    }

    private fun stopRinging() {
        PrisonCallManager.stopRingtone()
        PrisonCallManager.cancelNotification()
        // This runs on both accept and refuse, before anything else is done.
        rongManager.responseComing = false
    }

    private fun accept() {
        stopRinging()
        commonPresenter.checkFaceVerify()
    }

    private fun refuse() {
        stopRinging()
        // The jail is told before the screen closes.
        sendToPrison(-2)
        finish()
    }

    /** Face recognition is on: the user's face is checked before the meeting opens. */
    fun goVideoFace() {
        // The answer comes back in onActivityResult under RQ_FACE.
        FaceRetrievalActivity.start(this, RQ_FACE, clearFace = false, isApply = false)
    }

    /** Opens the meeting room of this call; [checkFace] keeps checking the face during it. */
    fun goMeetingRoom(checkFace: Boolean) {
        // A non-zero mIsAudio opens the audio room, and zero opens the video room.
        val target = if (mIsAudio != 0) PrisonAudioMeetingActivity::class.java else PrisonMeetingActivity::class.java
        val intent = Intent(this, target)
        intent.putExtra("roomId", mRoomId)
        intent.putExtra("checkFace", checkFace)
        intent.putExtra(IntentConstants.JAIL_NAME, mJailName)
        startActivity(intent)
        // Finishing here keeps back from the meeting from returning to the ringing screen.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != RQ_FACE) return
        // A cancelled face screen, a missing result intent or a false confidence flag all count as
        // failure.
        if (resultCode == Activity.RESULT_OK &&
            data?.getBooleanExtra(FaceRetrievalActivity.CONFIDENCE_RESULT, false) == true) {
            goMeetingRoom(true)
        } else {
            // Not recognised: the jail is told and the call ends here.
            showMessage("人脸识别失败")
            sendToPrison(-116)
            finish()
        }
    }

    /** Posts a call message with [code] on the RxBus; RongManager sends it to the jail. */
    private fun sendToPrison(code: Int) {
        val systemMessage = SystemMessage()
        systemMessage.code = code
        systemMessage.textMessage = RcMessageCode.getTextMessage(code)
        val commandMessage = CommandMessage.obtain(RcMessageCode.VIDEO_CALL_NAME, gson.toJson(systemMessage))
        // With a null target id, no receiver is set on the message itself.
        val targetId: String? = null
        RxBus.instance.post(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, commandMessage))
    }

    override fun onDestroy() {
        // This pairs with the flag set in initView.
        rongManager.responseShow = false
        super.onDestroy()
    }
}
