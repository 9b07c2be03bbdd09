/*
 * Handles the picture chosen for the back of the ID card: the first selected item is turned into a
 * file through MyMediaSelector and getRelationFile, tied to iv_id_card2, and stored on the
 * activity as idBackFile.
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

/**
 * 身份证反面选择图片
 */
internal class IdBackResultListener(private val activity: RegisterDoctorActivity): OnResultCallbackListener<LocalMedia> {
    /**
     * Cancelling does nothing, so any earlier picture and idBackFile stay as they were.
     */
    override fun onCancel() {

    }

    /**
     * Only result[0] is used and extra picks are ignored; a null or empty list shows a failure
     * toast and leaves idBackFile unchanged.
     */
    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result == null || result.isEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        activity.findViewById<ImageView>(R.id.iv_id_card2).setPadding(0, 0, 0, 0)
        activity.idBackFile = getRelationFile(File(MyMediaSelector.getInstance().getImagePath(result[0])), activity.findViewById(R.id.iv_id_card2))
    }
}
