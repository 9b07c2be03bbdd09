/*
 * Handles the media-selector result for the fourth relationship-evidence photo. The first picked
 * image's path is wrapped in a File and passed with iv_upload_relationship4 to getRelationFile,
 * and the return value becomes relationEvidenceFile4. A null or empty result only shows a toast.
 * Cancelling changes nothing.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.R
import com.wellenor.prison.utils.getRelationFile
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import java.io.File

class RegisterRelationEvidence4Callback(private val activity: RegisterActivity): OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>?) {
        if(result.isNullOrEmpty()){
            MyToastUtil.show("获取图片失败")
            return
        }
        activity.relationEvidenceFile4 = getRelationFile(File(MyMediaSelector.getInstance().getImagePath(result.get(0))),activity.findViewById(R.id.iv_upload_relationship4))
    }

    override fun onCancel() {
    }
}
