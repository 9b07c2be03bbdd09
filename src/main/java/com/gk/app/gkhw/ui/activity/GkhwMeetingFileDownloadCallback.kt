/*
 * Handles a download result on the UI thread. It first closes the loading dialog. On success it
 * treats s as a local file path and opens it: images through an intent, other types through
 * QbSdk's file reader. On failure s is shown as a toast.
 */
package com.gk.app.gkhw.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.utils.GkhwFileUtil
import com.dorvarex.lib.sdk.utils.OpenFiles
import com.gk.app.gkhw.annotation.MeetingFileType
import com.tencent.smtt.sdk.QbSdk

/**
 * 处理会议文件下载结果：成功则打开文件，失败则提示信息
 */
class GkhwMeetingFileDownloadCallback(
    private val activity: GkhwMeetingDetailActivity
) : Function2<Boolean, String, Unit> {

    override fun invoke(b: Boolean, s: String) {
        // Dismissing the dialog, showing toasts and starting activities all need the UI thread,
        // whichever thread the downloader calls back on.
        activity.runOnUiThread {
            activity.cancelLoadDialog()
            if (b) {
                try {
                    val fileType = GkhwFileUtil.getFileType(s)
                    if (fileType == MeetingFileType.TYPE_PIC) {
                        //图片

                        activity.intent = OpenFiles.getImageFileIntent(s)
                        // The image intent replaces the activity's own intent before the activity
                        // is started.
                        activity.startActivity(activity.intent)
                    } else {
                        //文档

                        QbSdk.openFileReader(activity, s, null) { s ->
                            LogUtils.d("openFileReader", s)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from type detection or opening the file ends here, such as no
                    // app handling the intent.
                    MyToastUtil.show("未找到指定应用打开该文件")
                    LogUtils.d("openFileReader", e.localizedMessage)
                }
            } else {
                // On failure s carries the message, not a path.
                MyToastUtil.show(s)
            }
        }
    }
}
