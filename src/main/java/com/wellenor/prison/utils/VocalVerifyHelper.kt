/*
 * Wraps the iFlytek IdentityVerifier for voiceprint verification against a numeric password. The
 * constructor creates the engine and reports readiness through initSuccess. A caller then gets a
 * password from generateNumberPassword, calls startRecording to open an "ivp" verify session and
 * stream 16 kHz PCM into it, and calls stopRecording to end input. Each buffer is written with the
 * stored password, so the password must be generated before recording starts. Results, volume
 * events and errors return through VocalVerifyListener, and destroy releases the engine.
 */
package com.wellenor.prison.utils

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.wellenor.prison.extension.toast
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.IdentityListener
import com.iflytek.cloud.IdentityResult
import com.iflytek.cloud.IdentityVerifier
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.record.PcmRecorder
import com.iflytek.cloud.util.VerifierUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 类描述: 声纹认证相关方法封装
 */
class VocalVerifyHelper(context: Context, authid: String, listener: VocalVerifyListener?) {

    //定义声纹认证对象
    private val mIdVerifier : IdentityVerifier
    // 录音器
    private var mPcmRecorder: PcmRecorder? = null
    // 识别是否已开始
    private var isStartWork = false
    // 当前业务类型
    private val mSST = 1
    // 识别或注册
    private var SST_ENROLL = 0
    /**
     * Equal to mSST, so each recorded buffer goes through the verify branch of onRecordBuffer.
     */
    private val SST_VERIFY = 1
    // 采样率
    private val SAMPLE_RATE = 16000

    // 声纹识别所需信息
    // 数字密码内容：如 “5871”
    private var mNumPwd = ""
    // 数字密码类型
    private val mPwdType = 3
    // 本次识别的数字密码内容
    private var mVerifyNumPwd = ""
    // 数字密码的拆分内容
    private var mNumPwdSegs: Array<String?>? = null

    private val mContext: Context = context
    // 授权id
    private val mAuthid = authid

    /**
     * initSuccess fires only when the creation callback reports SUCCESS. Otherwise a toast is
     * shown and the listener hears nothing.
     */
    init {
        // 初始化声纹识别
        mIdVerifier = IdentityVerifier.createVerifier(context) { errorCode ->
            if (errorCode == ErrorCode.SUCCESS) {
                listener?.initSuccess()
            } else {
                context.toast("引擎初始化失败")
            }
        }
    }

    /**
     * The session is configured and started before the recorder, so the first buffers have an open
     * session to be written into.
     */
    fun startRecording(){
        vocalVerify()
        // 采样率 16000，读取间隔 40
        mPcmRecorder = PcmRecorder(SAMPLE_RATE, 40)
        mPcmRecorder?.startRecording(mPcmRecordListener)
    }

    fun stopRecording(){
        Log.d("=======","============2")
        // Ends audio input for the "ivp" scene, then stops the recorder.
        mIdVerifier.stopWrite("ivp")
        mPcmRecorder?.stopRecord(true)
    }

    fun generateNumberPassword(num:Int = 8): String {
        // Kept in mVerifyNumPwd because onRecordBuffer sends it as ptxt with every buffer; the
        // default length is 8.
        mVerifyNumPwd = VerifierUtil.generateNumberPassword(num)
        return mVerifyNumPwd
    }


    // 录音器监听器
    private val mPcmRecordListener: PcmRecorder.PcmRecordListener = object : PcmRecorder.PcmRecordListener {
        override fun onRecordStarted(b: Boolean) {

        }

        override fun onRecordReleased() {

        }

        override fun onRecordBuffer(data: ByteArray, offset: Int, length: Int) {
            val sb = StringBuffer()
            if (mSST == SST_ENROLL) {
                sb.append("rgn=5,").append("ptxt=" + mNumPwd + ",")
                    .append("pwdt=" + mPwdType + ",")
//				参数详见《MSC Reference Manual》
                mIdVerifier.writeData(
                    "ivp", sb.toString(),
                    data, 0, length
                )
            } else if (mSST == SST_VERIFY) {
                // Builds a comma-terminated parameter list; for example, password 12345678 gives
                // "ptxt=12345678,pwdt=3,".
                sb.append("ptxt=" + mVerifyNumPwd + ",")
                    .append("pwdt=" + mPwdType + ",")
//				参数详见《MSC Reference Manual》
                mIdVerifier.writeData(
                    "ivp", sb.toString(),
                    data, 0, length
                )
            }
        }

        override fun onError(error: SpeechError?) {
        }
    }

    // 识别监听器
    private val mVerifyListener: IdentityListener = object : IdentityListener {
        override fun onResult(identityResult: IdentityResult?, islast: Boolean) {
            try {
                // A result without a decision key throws JSONException, which is only printed, so
                // the listener hears neither success nor failure.
                val object_res = JSONObject(identityResult?.resultString)
                Log.d("===", identityResult?.resultString ?: "")
                // Any decision other than "accepted", compared ignoring case, counts as a failure.
                if ("accepted".equals(object_res.getString("decision"), ignoreCase = true)) {
                    listener?.verifySuccess()
                } else {
                    listener?.verifyFail()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            // 10012：音量回调，10013：录音结束
            if (10012 == eventType) {
                Log.d("=====test", "音量：$arg1")
                // Only the volume event is forwarded to the listener; the end-of-recording event
                // is just logged.
                listener?.onEvent(eventType)
            } else if (10013 == eventType) {
                Log.d("=====test", "录音结束")
            }
        }

        override fun onError(error: SpeechError?) {
            // Clears the working flag before reporting the plain description and code, both null
            // when error is null.
            isStartWork = false

            listener?.verifyError(error?.getPlainDescription(false), error?.errorCode)

        }
    }


    // 声纹信息的操作
    private fun vocalVerify() {
        // Cancels any running session first, so startWorking below begins a fresh one.
        if (mIdVerifier.isWorking) {
            mIdVerifier.cancel()
        }
        // 清空参数
        mIdVerifier.setParameter("params", null)
        mIdVerifier.setParameter("scenes", "ivp")
        // 设置业务类型为识别
        mIdVerifier.setParameter("sst", "verify")
        mIdVerifier.setParameter("vcm", "sin")
        // 设置auth_id，不能设置为空
        mIdVerifier.setParameter("auth_id", mAuthid)
        mIdVerifier.startWorking(mVerifyListener)
    }

    interface VocalVerifyListener{
        fun verifySuccess()

        fun verifyFail()

        fun initSuccess()

        fun verifyError(message:String?,errorCode:Int?)

        fun onEvent(eventType:Int)
    }

    // 停止并释放声纹操作
    fun destroy(){
            // mIdVerifier is a val created only in init, so a new helper is needed to get a fresh
            // engine after this.
            if (mIdVerifier.isWorking) {
                mIdVerifier.cancel()
            }
        mPcmRecorder?.stopRecord(true)
            mIdVerifier.destroy()
    }

}
