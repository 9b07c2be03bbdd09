/*
 * Handles the second relation evidence picture: the first selected item becomes
 * relationEvidenceFile2, tied to iv_id_card22, and is uploaded with index 2.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.R
import com.wellenor.prison.utils.getRelationFile
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import java.io.File

/**
 * 关系证据2选择图片
 */
internal class RelationEvidence2ResultListener(private val activity: RegisterDoctorActivity): OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {

    }

    /**
     * A null or empty pick shows a failure toast and keeps the earlier file; cancelling does
     * nothing.
     */
    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result == null || result.isEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        activity.relationEvidenceFile2 = getRelationFile(File(MyMediaSelector.getInstance().getImagePath(result[0])), activity.findViewById(R.id.iv_id_card22))
        // Nothing is uploaded when getRelationFile returns null.
        if(activity.relationEvidenceFile2 != null){
            //上传文件
            activity.presenter.singleUpload(activity.relationEvidenceFile2!!, 2)
        }
    }
}
