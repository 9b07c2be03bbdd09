/*
 * Takes the first image chosen for the meeting notice and stores the file returned by
 * getRelationFile, which also receives the meeting image view; nothing is uploaded here. A null or
 * empty result shows a failure toast and leaves meetingNoticeFile unchanged.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.utils.getRelationFile
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import java.io.File

class MeetingNoticeResultCallback(val activity: RegisterActivity) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result.isNullOrEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        activity.meetingNoticeFile = getRelationFile(
                File(MyMediaSelector.getInstance().getImagePath(result[0])),
                activity.findViewById<ImageView>(R.id.iv_meet))
    }

    override fun onCancel() {}
}
