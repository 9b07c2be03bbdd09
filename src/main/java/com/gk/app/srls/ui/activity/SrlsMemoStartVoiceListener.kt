/*
 * Handles voice-note upload callbacks for the memo activity: start shows the loading dialog, and
 * success or failure dismisses it with a toast. A non-blank uploaded path is stored with its
 * duration on the activity, and the voice views are made visible.
 */
package com.gk.app.srls.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.rongcloud.rce.kit.agk.manager.GkAudioRecordManager
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.utils.DateUtils

import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * <p>function：录音上传回调 </p>
 */
class SrlsMemoStartVoiceListener(val activity: SrlsMemoDetailActivity) : GkAudioRecordManager.IGkAudioRecordListener {

    override fun onUploadStart() {
        activity.showLoading()
    }

    override fun onUploadSuccess(path: String?, during: Int) {
        activity.cancelLoadDialog()
        MyToastUtil.show("录音成功")
        if (!path.isNullOrBlank()) {
            activity.voicePath = path

            // The duration in seconds is parsed with pattern ss into milliseconds and reformatted
            // as mm:ss for the duration label.
            var showTime = DateUtils.formatTimeSimple(DateUtils.formatTimeStringToMillis(during.toString(), "ss"), "mm:ss")
            activity.findViewById<TextView>(R.id.iv_voice_duration)?.text = showTime.toString()
            activity.voiceDuring = during.toString()

            activity.findViewById<LinearLayout>(R.id.ll_vioce_all).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.ll_voice).visibility = View.VISIBLE
            activity.findViewById<ImageView>(R.id.iv_voice_delete).visibility = View.VISIBLE
        } else {
            MyToastUtil.show("录音错误，请重试")
        }
    }

    override fun onUploadFail(errorCode: RceErrorCode?) {
        activity.cancelLoadDialog()
        // The toast shows the error code's toString, which is the text "null" when no code is
        // given.
        MyToastUtil.show(errorCode.toString())
    }
}
