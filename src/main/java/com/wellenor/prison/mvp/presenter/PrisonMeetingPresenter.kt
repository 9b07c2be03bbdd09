/*
 * Drives the meeting screen's pre-call steps from an application-scoped, injected presenter.
 * checkFaceVerify and getJailName load the jail configuration for the jail id held by rongManager.
 * They store its settings, face key and call prompt through shared config helpers, then either
 * choose face verification or the meeting room, or hand the configuration to the view. Their casts
 * assume the view is a PrisonResponseMeetingActivity, whose lifecycle bounds each request, while
 * uploadLog needs a BaseActivity. sendStartFace posts a start-face command on RxBus.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.base.RcMessageCode
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.di.scope.ApplicationScope
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.toast
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.rong.PrisonResponseMeetingActivity
import com.wellenor.prison.utils.MeetingReminderUtil
import com.wellenor.prison.utils.rxbus.RxBus
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.utils.updateFaceKey
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage

import java.io.File

import javax.inject.Inject

import org.json.JSONObject

@ApplicationScope
class PrisonMeetingPresenter @Inject constructor(val newsModel: NewsModel) : BasePresenter(){


    fun checkFaceVerify() {
        // A missing or non-numeric jail id becomes null, which skips the request and goes straight
        // to face verification.
        val jailId = try {
            rongManager.jailId?.toLong()
        } catch (e: Exception) {
            null
        }

        if (jailId != null){
            mView.showLoading()
            userModel.getJailConfiguration(jailId)
                .bindToLifecycle(mView as PrisonResponseMeetingActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<JailConfiguration>>(context, appModel, loginModel, mView){
                    override fun success(data: BaseResponse<JailConfiguration>?) {
                        val settings = data?.data?.settings?.unescapeJava()
                        // Defaults to 1, so unparseable or incomplete settings still lead to face
                        // verification; settings {"modules":{"face_recognition":0}} give 0 and the
                        // meeting room.
                        var faceRecognition = 1
                        try {
                            val jsonObject = JSONObject(settings)
                            val modules = jsonObject.getJSONObject("modules")
                            faceRecognition = modules.getInt("face_recognition")
                            "faceRecognition: $faceRecognition".logD(this)

                        } catch (e: Exception) {
                        }

                        settings?.let {
                            it.logD(this)
                        }
                        // These updates run even when the response carries no data, passing null
                        // on to the helpers.
                        updateJailConfig(data?.data?.settings)
                        updateFaceKey(data?.data?.xApiKey)
                        MeetingReminderUtil.updateCallPrompt(data?.data?.callPrompt)
                        mView.hideLoading()

                        val meetingReminder = rongManager.meetingReminder
                        // 提示标志为2时，头像地址不为空才进行人脸识别
                        if (meetingReminder != null && meetingReminder == 2) {
                            val avatar = MmkvUtil.getString("gkfwtc_prison", "avatar_url", "")
                            faceRecognition = if (avatar.isNullOrEmpty()){
                                0
                            }else 1
                        }
                        // Any non-zero value, not only 1, selects face verification; the meeting
                        // room is opened with false.
                        if (faceRecognition != 0)
                            (mView as PrisonResponseMeetingActivity).goVideoFace()
                        else
                            (mView as PrisonResponseMeetingActivity).goMeetingRoom(false)
                    }

                    // Loading is hidden here only on error; the success path hides it before
                    // routing.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                    }
                })
        }else{
            // 获取不到监狱ID
            (mView as PrisonResponseMeetingActivity).goVideoFace()
        }

    }

    fun getJailName(){
        val jailId = try {
            rongManager.jailId?.toLong()
        } catch (e: Exception) {
            null
        }
        // An absent or unparseable id falls back to 0 and is still requested, unlike
        // checkFaceVerify, which skips the request.
        getJailName(jailId ?: 0)
    }

    fun getJailName(jailId: Long){
        userModel.getJailConfiguration(jailId)
            .bindToLifecycle(mView as PrisonResponseMeetingActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<JailConfiguration>>(context, appModel, loginModel, mView){
                override fun success(data: BaseResponse<JailConfiguration>?) {
                    // Only code 200 updates the view and stored config; otherwise the server
                    // message, or the generic failure string, is toasted.
                    if (data?.code == 200L){
                        data.data?.let {
                            mView.setData(it)
                        }
                        updateJailConfig(data.data?.settings)
                        updateFaceKey(data.data?.xApiKey)
                        MeetingReminderUtil.updateCallPrompt(data.data?.callPrompt)
                    }else{
                        context.toast(data?.msg ?: context.getString(R.string.get_data_failure))
                    }
                }
                // Retries with the same jail id this call was made with.
                override fun reSend() {
                    super.reSend()
                    getJailName(jailId)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }
            })
    }

    var avatarUrl: String? = null
    var uuid: String? = null


    /**
     * Builds a SystemMessage with code -113 and its RcMessageCode text and serialises it with Gson
     * into a CommandMessage named VIDEO_CALL_NAME. That goes inside a private-conversation Message
     * with a null target, which is posted on RxBus rather than sent through the messaging client.
     */
    fun sendStartFace(){
        val sysM = SystemMessage()
        sysM.code = -113
        sysM.textMessage = RcMessageCode.getTextMessage(-113)
        val jsonStr = Gson().toJson(sysM)

        val mMessage = Message.obtain(
                null,
                Conversation.ConversationType.PRIVATE,
                CommandMessage.obtain(RcMessageCode.VIDEO_CALL_NAME, jsonStr)
            )
        RxBus.instance.post(mMessage)
    }

    fun uploadLog(file: File){
        mView.showLoading()
        newsModel.uploadLog(file)
            .bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideLoading()
                // The outcome is judged by the response's isSuccessful flag; a stream error
                // instead goes to showNetError before loading is hidden.
                if (it.isSuccessful){
                    (mView as BaseActivity).toast("上传成功")
                }else{
                    (mView as BaseActivity).toast("上传失败")
                }
            },{
                showNetError(it)
                mView.hideLoading()
            })
    }
}
