/*
 * Reacts to voice-recording upload events for the create-order fragment. It shows the loading
 * dialog while uploading and dismisses it on success or failure. A success with a non-blank path
 * stores the path and duration on the fragment, shows the formatted duration, and reveals the
 * voice row and its delete button. A blank path only shows an error toast.
 */
package com.gk.app.srls.ui.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView

import cn.rongcloud.rce.kit.agk.manager.GkAudioRecordManager
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.utils.DateUtils

import com.gk.app.srls.R

internal class SrlsCreateOrderAudioRecordListener(private val fragment: SrlsCreateOrderFragment):
    GkAudioRecordManager.IGkAudioRecordListener {
    override fun onUploadStart() {
        fragment.showLoading()
    }

    override fun onUploadSuccess(path: String?, during: Int) {
        fragment.cancelLoadDialog()
        fragment.showToastMsg("录音成功")
        if (!path.isNullOrBlank()) {
            fragment.voicePath =  path
            // The duration count is parsed with the pattern ss and then rendered with mm:ss for
            // the duration label.
            val newTime = DateUtils.formatTimeSimple(
                DateUtils.formatTimeStringToMillis(during.toString(), "ss"),
                "mm:ss"
            )

            fragment.requireView().findViewById<TextView>(R.id.iv_voice_duration).setText(newTime)
            fragment.voiceDuring =  during
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_voice).visibility = View.VISIBLE
            fragment.requireView().findViewById<ImageView>(R.id.iv_voice_delete).visibility = View.VISIBLE
        } else {
            fragment.showToastMsg("录音错误，请重试")
        }
    }

    override fun onUploadFail(errorCode: RceErrorCode?) {
        fragment.cancelLoadDialog()
        fragment.showToastMsg(errorCode.toString())
    }
}
