/*
 * Saves the voice and text call prompts from a CallPrompt and fetches the two voice files into a
 * local audio folder. updateCallPrompt derives a file name from each voice URL, stores the names
 * and texts in the "gkfwtc_prison" MMKV store, and sends each URL through its own five-second
 * throttle to downLoadFile. Downloads land under getBasePath, where getAudioFile later resolves a
 * saved name to a file.
 */
package com.wellenor.prison.utils

import android.util.Log
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.ThemeTask
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CallPrompt
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import java.io.File

/**
 * 类描述: 会见提醒工具类
 */
object MeetingReminderUtil {

    //提醒短信类型
    var reminderType = 0
    //上一个视频会见语音下载时间
    private var lastVisibleActionTime: Long = 0

    //上一个家属亲情号语音下载时间
    private var lastFamilyActionTime: Long = 0

    //最小触发时间间隔
    private const val MIN_ACTION_DELAY_TIME = 5000L

    //存储目录
    private const val fileDir = "audio_file"

    /**
     * Keeps the text after the last slash: "a/b/c.mp3" gives start 4 and "c.mp3". With no slash,
     * start is 0 and the whole string is returned. A trailing slash yields an empty name.
     */
    private fun getFileName(url: String?): String? {
        if (url != null && url.isNotEmpty()) {
            val start = url.lastIndexOf("/") + 1
            return url.substring(start)
        }
        return null
    }

    /**
     *  保存通话提示并下载语音文件
     */
    fun updateCallPrompt(callPrompt: CallPrompt?) {
        if (callPrompt == null) {
            return
        }
        //视频会见电话语音提醒
        var url = callPrompt.visiblePhoneVoicePrompt
        val fileName = getFileName(url)
        // The name is written even when it is null or empty; only the download below is skipped in
        // that case.
        MmkvUtil.putString(
            "gkfwtc_prison",
            "visible_phone_voice_prompt",
            fileName
        )
        if (fileName != null && fileName.isNotEmpty()) {
            // The !! holds because a non-empty name only comes from a non-null URL.
            filterVisibleFastDownLoad(callPrompt.visiblePhoneVoicePrompt!!, fileName)
        }
        //家属亲情号电话电话语音提醒
        url = callPrompt.familyPhoneVoicePrompt
        val fileName1 = getFileName(url)
        MmkvUtil.putString(
            "gkfwtc_prison",
            "family_phone_voice_prompt",
            fileName1
        )
        if (fileName1 != null && fileName1.isNotEmpty()) {
            filterFamilyFastDownLoad(callPrompt.familyPhoneVoicePrompt!!, fileName1)
        }
        //视频会见短信提示
        val sms = callPrompt.visiblePhoneTextPrompt
        // Turns the two-character backslash-n sequence in the server text into real line breaks
        // before saving.
        MmkvUtil.putString(
            "gkfwtc_prison",
            "visible_phone_text_prompt",
            sms?.replace("\\n", "\n")
        )
        //家属亲情号短信提示
        val hushBandSms = callPrompt.familyPhoneTextPrompt
        MmkvUtil.putString(
            "gkfwtc_prison",
            "family_phone_text_prompt",
            hushBandSms?.replace("\\n", "\n")
        )
    }

    private fun getBasePath(): String {
        // Uses the external cache directory, or internal filesDir when that is null, and appends
        // the audio_file folder.
        var basePath =
            (BaseApplication.getContext().externalCacheDir
                ?: BaseApplication.getContext().filesDir).absoluteFile.toString() + File.separator + fileDir
        var file = File(basePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath


    }
    /**
     * 获取音频文件
     * @param fileName String 文件名
     * @return File
     */
    fun getAudioFile(fileName: String): File {
        return File("${getBasePath()}${File.separator}$fileName")
    }

    private fun filterVisibleFastDownLoad(url: String, fileName: String): Unit {
        val currentTime = System.currentTimeMillis()
        // Every call resets the timestamp, even a skipped one. So calls at 0, 3 and 9 s download
        // only at 0 and 9: the 3 s call falls inside 5000 ms and is skipped.
        val isDoAction = currentTime - lastVisibleActionTime < MIN_ACTION_DELAY_TIME
        lastVisibleActionTime = currentTime
        if (!isDoAction) {
            //没有连续下载两次
            downLoadFile(url, fileName)
        }
    }

    private fun filterFamilyFastDownLoad(url: String, fileName: String): Unit {
        val currentTime = System.currentTimeMillis()
        // Uses the same throttle with its own timestamp, so visible and family downloads never
        // suppress each other.
        val isDoAction = currentTime - lastFamilyActionTime < MIN_ACTION_DELAY_TIME
        lastFamilyActionTime = currentTime
        if (!isDoAction) {
            //没有连续下载两次
            downLoadFile(url, fileName)
        }
    }

    private fun downLoadFile(url: String, fileName: String): Unit {
        val targetFile = getAudioFile(fileName)
        // A file with this name is never fetched again, so changed audio needs a new file name.
        if (targetFile.exists()) {
            Log.d("prison_meeting", "file exist ${targetFile.absolutePath}")
            return
        }
        val file = File("${getBasePath()}${File.separator}$fileName")

        // The callbacks arrive on the UI thread and only log the outcome.
        ThemeTask.getInstance().downloadAudioFile(url, file, object : SimpleResultCallback<Any>() {
            override fun onSuccessOnUiThread(t: Any?) {
                Log.d("prison_meeting", "Complete = $t")
            }

            override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                Log.d("prison_meeting", "onFailOnUiThread = $errorCode")
            }
        })

    }
}
