/*
 * Handles the picture chosen for the front of the ID card: it stores the first item's string form
 * in FaceCollectActivity.localMedia, turns the item into a file tied to iv_id_card1, saves it as
 * idFrontFile and passes that file to the presenter's initIDCardRegister.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.utils.getRelationFile
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import java.io.File

/**
 * 身份证正面选择图片
 */
internal class IdFrontResultListener(private val activity: RegisterDoctorActivity): OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {

    }

    override fun onResult(result: MutableList<LocalMedia>?) {
        // A null or empty list only shows a failure toast, so no field is written and the
        // presenter is not called.
        if (result == null || result.isEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        FaceCollectActivity.localMedia = result[0].toString()
        activity.idFrontFile = getRelationFile(File(MyMediaSelector.getInstance().getImagePath(result[0])), activity.findViewById(R.id.iv_id_card1))
        activity.findViewById<ImageView>(R.id.iv_id_card1).setPadding(0, 0, 0, 0)
        // This must run after idFrontFile is assigned because it reads that field.
        activity.presenter.initIDCardRegister(activity.idFrontFile!!)

    }
}
