/*
 * Downloads the attachment at one position of the activity's attachment list and opens the saved
 * file when the download succeeds. It routes the file either to an image intent or to the QbSdk
 * reader, and failures become toasts.
 */
package com.gk.app.gkhw.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.gk.app.gkhw.bean.ConventionDataListBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.utils.GkhwFileUtil
import com.dorvarex.lib.sdk.utils.OpenFiles
import com.tencent.smtt.sdk.QbSdk

internal class AttachmentDownloadAction(private val activity: GkhwCreateMeetingActivity, private val position: Int) : () -> Unit {

	override fun invoke() {
		val bean = activity.attachmentAd.data[position] as ConventionDataListBean
		GkhwFileUtil.down(bean.dataUrl, bean.description, callback = { isSuccess, message ->
			if (isSuccess) {
				try {
					// On success, message holds the local file path. Only type code "3" goes to
					// the system image intent.
					if (GkhwFileUtil.getFileType(message) == "3") {
						//系统内部预览代码
						activity.startActivity(OpenFiles.getImageFileIntent(message))
					} else {
						QbSdk.openFileReader(activity, message, null) {
							LogUtils.d("openFileReader", it)
						}
					}
				} catch (e: Exception) {
					MyToastUtil.show("未找到指定应用打开该文件")
				}
			} else {
				MyToastUtil.show(message)
			}
		})
	}
}
