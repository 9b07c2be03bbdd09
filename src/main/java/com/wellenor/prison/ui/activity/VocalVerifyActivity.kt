/*
 * Walks the user through enrolling a voiceprint with an IdentityVerifier in the "ivp" scene, then
 * reports back to the caller through setResult. Control runs from initView to engine init, then
 * downloadPwd, then mDownloadPwdListener, which splits the downloaded digit password into segments
 * and asks executeModelCommand and mModelListener whether a model already exists; an existing
 * model can be deleted first. Enrollment then loops: startCountDownTimer counts down, opens the
 * enroll session through vocalEnroll, and startRecord streams microphone PCM into the verifier
 * until the frame animation stops and ends the write. mEnrollListener then moves to the next
 * segment or finishes. The flag stored under "vocal_<authid>" in userSp records whether a model is
 * held, and isStartWork keeps one enroll session across retries until an enroll error clears it.
 */
package com.wellenor.prison.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.toast
import com.wellenor.prison.ui.wedgit.FasterAnimationsContainer
import com.iflytek.cloud.IdentityListener
import com.iflytek.cloud.IdentityResult
import com.iflytek.cloud.IdentityVerifier
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.record.PcmRecorder
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import kotlinx.android.synthetic.main.activity_vocal_verify.*
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

/**
 * 声纹识别
 */
class VocalVerifyActivity : BaseActivity() {

    /**
     * Selects which branch of mModelListener handles a result; it starts at 0, which equals
     * MODEL_QUE, so an unset command is handled as a query.
     */
    private var mModelCmd: Int = 0
    private val MODEL_DEL = 1
    private var MODEL_QUE = 0
    private var mIdVerifier: IdentityVerifier? = null
    private var authid: String? = null
    private var mPcmRecorder: PcmRecorder? = null
    private var anim: ObjectAnimator? = null
    private var countDownTimer: CountDownTimer? = null
    private var instance: FasterAnimationsContainer? = null
    /**
     * Set once vocalEnroll has opened an enroll session; a countdown opens a new session only
     * while this is false, and mEnrollListener.onError clears it so the next attempt starts fresh.
     */
    private var isStartWork = false
    /**
     * Handles the answers to the "query" and "delete" commands sent by executeModelCommand; each
     * branch either ends the activity or, after a one second delay, starts the cursor rotation and
     * the first countdown.
     */
    private val mModelListener = object : IdentityListener {
        override fun onResult(result: IdentityResult?, islast: Boolean) {
            mProDialog!!.dismiss()
            // ret stays 0 when the result string is not valid JSON, so a malformed reply takes the
            // same branch as a successful one.
            var ret = 0
            try {
                val resultStr = result?.resultString
                val json = JSONObject(resultStr)
                ret = json.getInt("ret")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (mModelCmd == MODEL_QUE) {
                // For a query, ret 0 means a model already exists; confirming deletes it so the
                // user can enroll again, while declining stores true for this user and returns
                // RESULT_OK.
                if (ret == 0) {
                    // 已注册过
                    showDoubleButtonMessage(null, "您已成功注册过，您确定要重新录入声纹吗？",
                            {
                                mModelCmd = MODEL_DEL
                                executeModelCommand("delete")
                            },
                            {
                                userSp.edit().putBoolean("vocal_$authid", true).apply()
                                setResult(Activity.RESULT_OK)
                                finish()
                            },
                            false, "确定", "取消")
                } else {
                    // 未注册过
                    tv_num_pwd.postDelayed({
                        startAnimator(findViewById(R.id.iv_cursor) as ImageView)
                        // 开始倒计时
                        startCountDownTimer() }, 1000)
                }
            } else if (mModelCmd == MODEL_DEL) {
                if (ret == 0) {
                    // After a successful delete, the stored flag is cleared and RESULT_OK is set
                    // before enrollment begins, so the caller also gets OK if the user leaves
                    // during enrollment.
                    userSp.edit().putBoolean("vocal_$authid", false).apply()
                    // 删除成功
                    setResult(Activity.RESULT_OK)
                    tv_num_pwd.postDelayed({
                        startAnimator(findViewById(R.id.iv_cursor) as ImageView)
                        // 开始倒计时
                        startCountDownTimer()}, 1000)
                } else {
                    // 删除失败
                    toast("声纹删除失败！")
                    finish()
                }
            }
        }

        override fun onError(error: SpeechError?) {
            // The progress dialog from executeModelCommand is dismissed first; with a null error
            // nothing else happens and the screen waits.
            mProDialog!!.dismiss()
            if (error != null) {
                when(error.errorCode) {
                //模型不存在，可以注册
                    10116 -> {
                        // Per the case comment, 10116 means no model exists, so enrollment starts
                        // just as it does for a query with non-zero ret. Any other code offers a
                        // retry that resends the command chosen by mModelCmd.
                        userSp.edit().putBoolean("vocal_$authid", false).apply()
                        setResult(Activity.RESULT_OK)
                        // 开始动画
                        tv_num_pwd.postDelayed({
                            startAnimator(findViewById(R.id.iv_cursor) as ImageView)
                            // 开始倒计时
                            startCountDownTimer()
                        }, 1000)
                    }
                    else -> showDoubleButtonMessage(null, "错误信息：" + error.getPlainDescription(false),
                            { executeModelCommand(if (mModelCmd == MODEL_DEL) "delete" else "query") },
                            { finish() }, false, "重试", "取消")
                }
            }
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }
    }
    /**
     * Time in milliseconds of the last enroll result seen; mEnrollListener uses it to drop results
     * that arrive within one second.
     */
    private var lastTime: Long = 0 // 用于上次响应的时间

    /**
     * Segments of the digit password, one per reading round; index 0 is shown first, and index suc
     * is shown after suc rounds have succeeded.
     */
    private var mNumPwdSegs: Array<String>? = null

    /**
     * Receives results from the enroll session; each successful result reports how many rounds
     * have succeeded (suc) against the total needed (rgn).
     */
    private val mEnrollListener = object : IdentityListener {
        override fun onResult(result: IdentityResult?, islast: Boolean) {
            // lastTime is updated even when a result is dropped, so a steady stream of results
            // spaced under one second apart keeps being dropped. For example, after a result at t
            // passes, results at t+600 and t+1200 are both ignored.
            val currTime = System.currentTimeMillis()
            // 距上次结果不足1s的忽略
            if ((currTime - lastTime) < 1000) {
                lastTime = currTime
                return
            }
            lastTime = currTime
            try {
                val resultStr = result!!.resultString
                val json = JSONObject(resultStr)
                val ret = json.getInt("ret")
                //回调结果需要根据ret值判断是否正确
                if (ret == 0) {
                    // Example: suc 2 with rgn 5 leaves three rounds, so segment index 2 is shown
                    // and changeImageBar(3) highlights the third bar. When suc equals rgn, the
                    // success dialog ends the loop.
                    val num = json.optString("suc").toInt()
                    val totalNum = json.optString("rgn").toInt()
                    // 是否读完整了
                    if (num == totalNum) {
                        tv_vocal_action_text?.text = "声音识别数据采集成功"
                        // 停止动画
                        if (anim?.isRunning == true) {
                            anim?.cancel()
                        }
                        showDialog()
                    } else {
                        tv_vocal_action_text?.text = getText(R.string.vocal_action3)
                        // The next countdown is posted 3 seconds later; isStartWork stays true, so
                        // the same session keeps receiving audio.
                        tv_num_pwd.text = mNumPwdSegs!![num]
                        // 改变图片状态
                        changeImageBar(num+1)
                        // 下一次读取
                        tv_vocal_action_text.postDelayed({ startCountDownTimer() }, 3000)
                    }
                } else {
                    val description: String
                    // Codes 11605 to 11607 get fixed messages, and any other code is described by
                    // a SpeechError built from it. Retrying restarts the countdown within the same
                    // session.
                    when (ret) {
                        11605 -> {     //录入出错
                            description = "声音录入出错，请重试"
                        }
                        11606 -> {     //录音太短
                            description = "时间太短，请重试"
                        }
                        11607 -> {     //读的内容不同
                            description = "您读的内容有误，请重试"
                        }
                        else -> {
                            description = SpeechError(ret).getPlainDescription(false)
                        }
                    }
                    showDoubleButtonMessage(null, description,
                            { // 重试
                                startCountDownTimer()
                            },
                            { finish() },
                            false, "重试", "取消")
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        override fun onError(result: SpeechError?) {
            val errorCode = result?.errorCode
            // Error code 10121 is handled as a finished registration: the flag is stored as true
            // and the activity returns RESULT_OK.
            if (errorCode != null && errorCode == 10121) {
                userSp.edit().putBoolean("vocal_$authid", true).apply()
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            if (null != mIdVerifier && mIdVerifier!!.isWorking) {
                mIdVerifier!!.cancel()
            }
            // Clearing isStartWork makes the next countdown open a new enroll session, and the
            // display goes back to the first segment and first bar to match.
            isStartWork = false
            // 变回原有状态
            tv_num_pwd.text = mNumPwdSegs?.get(0)
            changeImageBar(1)
            showDoubleButtonMessage(null, StringBuffer()
                    .append("错误信息：" + (result?.getPlainDescription(false) ?: null)).toString(),
                    {
                        startCountDownTimer()
                    },
                    {
                        finish()
                    }, false, "再试一次", "取消")
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, bundle: Bundle?) {

        }
    }

    private var mProDialog: ProgressDialog? = null
    /**
     * Sent as pwdt with the download, query, delete and audio writes, so every request uses the
     * same password type.
     */
    private val mPwdType = 3 //密码类型，3为数字密码类型

    /**
     * The password segments joined with "-", sent as ptxt with each audio buffer; it is set to
     * empty when the download reply has no num_pwd.
     */
    private var mNumPwd = "" //数字密码

    private val mDownloadPwdListener = object : IdentityListener {

        override fun onResult(result: IdentityResult?, islast: Boolean) {
            // Example: a num_pwd array of A, B, C becomes "A-B-C", and mNumPwdSegs becomes [A, B,
            // C]. get(0) needs the array to hold at least one entry.
            val resultStr = result!!.resultString
            val json = JSONObject(resultStr)
            // Without num_pwd the query is never sent, so the screen stays idle.
            if (!json.has("num_pwd")) {
                mNumPwd = ""
                return
            }
            val numPwdArray = json.optJSONArray("num_pwd")
            val builder = StringBuffer()
            builder.append(numPwdArray.get(0))
            var i = 1
            val len = numPwdArray.length()
            while (i < len) {
                builder.append("-" + numPwdArray.get(i))
                i++
            }
            mNumPwd = builder.toString()
            mNumPwdSegs = mNumPwd.split("-").toTypedArray()
            // 显示第一个文字
            tv_num_pwd.text = mNumPwdSegs!![0]
            // 下载成功后立即查询
            mModelCmd = MODEL_QUE
            // The query is the only route into enrollment, so it has to follow a successful
            // download.
            executeModelCommand("query")
        }

        override fun onError(error: SpeechError?) {
            toast( "声纹码下载失败！")
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {

        }
    }
    /**
     * Injected in setupComponent; holds the per-user "vocal_<authid>" flag that the listeners and
     * showDialog write.
     */
    @Inject lateinit var userSp : SharedPreferences

    override fun initView() {
        setContentView(R.layout.activity_vocal_verify)
        // authid is the stored user name and is sent as auth_id with every verifier request; an
        // empty value ends the activity before the engine is created.
        authid = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        iv_back.setOnClickListener { onBackPressed() }
        if (authid == "") {
            toast("状态异常，请重新登录！！！")
            finish()
            return
        }
        // The callback receives the engine init code; only 0 leads on to downloadPwd.
        mIdVerifier = IdentityVerifier.createVerifier(this) {
            i ->
            if (i == 0) {
                // 下载声纹密码
                downloadPwd()
            } else {
                toast("引擎初始化失败")
            }
        }
    }

    internal fun executeModelCommand(cmd: String) {
        // A new dialog is created on each call, and mModelListener dismisses it in both onResult
        // and onError.
        mProDialog = ProgressDialog(this)
        if ("query" == cmd) {
            mProDialog!!.setMessage("查询中...")
        } else if ("delete" == cmd) {
            mProDialog!!.setMessage("删除中...")
        }
        mProDialog!!.show()

        // Clears earlier parameters so settings from an enroll session do not carry into the query
        // or delete.
        mIdVerifier!!.setParameter("params", null)
        mIdVerifier!!.setParameter("scenes", "ivp")
        mIdVerifier!!.setParameter("auth_id", authid)
        val params = StringBuffer().append("pwdt=$mPwdType,")
        mIdVerifier!!.execute("ivp", cmd, params.toString(), mModelListener)
    }

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
                .plus(ApiModule(this)).inject(this)
    }

    /**
     * 弹框提示
     */
    private fun showDialog() {
        // Confirming stores the registered flag and returns RESULT_OK; the cancel action does
        // nothing.
        showMessageDialog(message = "声音识别数据采集成功", title = "", confirmBt = "确定", cancelBt = "",
                confirmListener = {
                    userSp.edit().putBoolean("vocal_$authid", true).apply()
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                cancelListener = {  })
    }


    /**
     * 设置图片背景
     */
    private fun changeImageBar(nowtimes: Int) {
        // Moves the highlight (vocal_bar1) along five bars. Value 1 resets all of them, while 2 to
        // 5 unhighlight only the previous bar, so calls must come in order; any other value
        // changes nothing.
        when (nowtimes) {
            1 -> {
                this.iv_bar1.setImageResource(R.drawable.vocal_bar1)
                this.iv_bar2.setImageResource(R.drawable.vocal_bar2)
                this.iv_bar3.setImageResource(R.drawable.vocal_bar2)
                this.iv_bar4.setImageResource(R.drawable.vocal_bar2)
                this.iv_bar5.setImageResource(R.drawable.vocal_bar2)
            }
            2 -> {
                this.iv_bar1.setImageResource(R.drawable.vocal_bar2)
                this.iv_bar2.setImageResource(R.drawable.vocal_bar1)
            }
            3 -> {
                this.iv_bar2.setImageResource(R.drawable.vocal_bar2)
                this.iv_bar3.setImageResource(R.drawable.vocal_bar1)
            }
            4 -> {
                this.iv_bar3.setImageResource(R.drawable.vocal_bar2)
                this.iv_bar4.setImageResource(R.drawable.vocal_bar1)
            }
            5 -> {
                this.iv_bar4.setImageResource(R.drawable.vocal_bar2)
                this.iv_bar5.setImageResource(R.drawable.vocal_bar1)
            }

        }

    }

    private fun startRecord() {

        // Any recorder left from the previous round is stopped and dropped before a new one is
        // made.
        if (null != mPcmRecorder) {
            mPcmRecorder!!.stopRecord(true)
            mPcmRecorder = null
        }
        // Records at 16000 Hz; the second argument is passed to PcmRecorder as given.
        mPcmRecorder = PcmRecorder(16000, 40)
        if (mPcmRecorder != null) {
            mPcmRecorder!!.startRecording(object : PcmRecorder.PcmRecordListener {
                override fun onRecordBuffer(data: ByteArray, offset: Int, length: Int) {
                    // Each buffer is written to the open ivp session with 5 registration rounds,
                    // the full joined password and the password type.
                    val params = StringBuffer()
                            .append("rgn=" + 5 + ",")   //数字密码注册遍数
                            .append("ptxt=" + mNumPwd + ",")
                            .append("pwdt=" + mPwdType + ",")
                    mIdVerifier!!.writeData("ivp", params.toString(), data, 0, length)
                }

                override fun onRecordStarted(success: Boolean) {
                }

                override fun onRecordReleased() {
                }

                override fun onError(error: SpeechError?) {
                    Log.d("test", "录音错误：" + error?.getPlainDescription(true))
                }
            })
        }
        // The frame animation sets the length of the recording: when it stops, its listener ends
        // the recorder and calls stopWrite.
        startFrameAnimation()
    }

    /**
     * 播放动画
     */
    private fun startFrameAnimation() {
        // The animation container is set up only once, with iv_countdown, 6 and its stop listener;
        // later rounds just restart it.
        if (instance == null) {
            instance = FasterAnimationsContainer.getInstance()
            instance?.init(iv_countdown, 6)
            instance?.addVocalAnimFrames()
            instance?.setOnAnimationStoppedListener {
                instance?.stop()
                iv_countdown.visibility = View.INVISIBLE
                tv_vocal_action_text2.visibility = View.VISIBLE
                tv_vocal_action_text2.text = getText(R.string.vocal_action2_2)
                if (null != mPcmRecorder) {
                    mPcmRecorder!!.stopRecord(true)
                    mPcmRecorder = null
                }
                // stopWrite marks this round's audio as complete for the ivp session, whose
                // outcome then arrives through mEnrollListener.
                mIdVerifier!!.stopWrite("ivp")
            }
        }
        instance?.start()
    }

    /**
     * 指示动画
     */
    private fun startAnimator(view: ImageView) {
        // Spins the cursor a full turn every 1500 ms and never stops on its own (repeatCount -1);
        // it is cancelled on success and in onDestroy.
        anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        anim?.duration = 1500
        anim?.interpolator = LinearInterpolator()
        anim?.repeatCount = -1
        anim?.start()
    }

    /**
     * 开始倒计时
     */
    internal fun startCountDownTimer() {
        tv_vocal_action_text?.text = getText(R.string.vocal_action2)
        tv_vocal_action_text2.visibility = View.INVISIBLE
        iv_countdown.visibility = View.VISIBLE
        // Cancelling the previous timer keeps two countdowns from both calling startRecord.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        // Runs for 3000 ms with a tick every 900 ms; num counts down from 3, so the ticks show
        // countdown3, then countdown2, then countdown1 for any later tick.
        countDownTimer = object : CountDownTimer(3000, 900) {
            var num = 3
            // Only the first countdown, or the first after an enroll error, opens the session;
            // every countdown starts a new recording round.
            override fun onFinish() {
                // 开始录入，第一次录入的时候开启采集进程
                if (!isStartWork) {
                    vocalEnroll()
                    isStartWork = true
                }
                // 开始动画
                startRecord()
            }

            override fun onTick(millisUntilFinished: Long) {
                num--
                when (num) {
                    2 -> iv_countdown.setImageResource(R.drawable.countdown3)
                    1 -> iv_countdown.setImageResource(R.drawable.countdown2)
                    else -> iv_countdown.setImageResource(R.drawable.countdown1)
                }
            }

        }
        countDownTimer?.start()
    }

    private fun downloadPwd() {
        mIdVerifier?.setParameter("scenes", "ivp")
        val params = StringBuffer()
                .append("pwdt=" + mPwdType + ",")
        // ret is null when mIdVerifier is null, which is also not 0, so the failure toast is shown
        // in that case too.
        val ret = mIdVerifier?.execute("ivp", "download", params.toString(), mDownloadPwdListener)
        if (ret != 0) {
            toast( "密码下载失败")
        }
    }

    private fun vocalEnroll() {
        // A running session is cancelled before the new enroll parameters are set.
        if (null != mIdVerifier && mIdVerifier!!.isWorking) {
            mIdVerifier!!.cancel()
        }
        // 清空参数
        mIdVerifier?.setParameter("params", null)
        // 设置会话场景
        mIdVerifier?.setParameter("scenes", "ivp")
        // 设置会话类型为注册
        mIdVerifier?.setParameter("sst", "enroll")
        // 设置用户id
        mIdVerifier?.setParameter("auth_id", authid)

        mIdVerifier?.startWorking(mEnrollListener)
    }

    override fun onDestroy() {
        // Cancels work and stops the recorder before destroying the verifier, then cancels the
        // cursor animation, the timer and the frame animation.
        mIdVerifier?.cancel()
        if (null != mPcmRecorder) {
            mPcmRecorder!!.stopRecord(true)
            mPcmRecorder = null
        }
        mIdVerifier?.destroy()
        mIdVerifier = null
        if (anim?.isRunning == true) {
            anim?.cancel()
            anim = null
        }
        countDownTimer?.cancel()
        instance?.stop()
        super.onDestroy()
    }

    override fun setData(data: Any) {

    }

    companion object {
        private val SAMPLE_RATE = 16000

        /**
         * Starts this screen for a result; the caller gets RESULT_OK on the paths that call
         * setResult in the listeners and in showDialog.
         */
        fun launch(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, VocalVerifyActivity::class.java), requestCode)
        }
    }

    override fun onBackPressed() {
        // Back first asks for confirmation; only the dialog's confirm action calls the base
        // onBackPressed.
        showErrorMessage(getString(R.string.remind), getString(R.string.face_finish), { super@VocalVerifyActivity.onBackPressed() })
    }

}
