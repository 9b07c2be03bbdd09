/*
 * Handles the picture-selector result for the meeting notice: the first item's image path becomes
 * a File, getRelationFile is called on it with the iv_meet view, and the result is stored in
 * meetingNoticeFile.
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

class RegisterUpdateMeetingNoticeResultCallback(private val activity: RegisterUpdateActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>?) {
        // A null or empty result only shows a failure toast and keeps the earlier file.
        if(result.isNullOrEmpty()){
            MyToastUtil.show("获取图片失败")
            return
        }
        activity.meetingNoticeFile = File(
            MyMediaSelector.getInstance().getImagePath(result[0]))
            .getRelationFile(activity.findViewById<ImageView>(R.id.iv_meet))
    }
    override fun onCancel() { }
}
