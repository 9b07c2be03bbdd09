/*
 * Takes the first image chosen for the ID card front and records it for face collection. It binds
 * the image to the front image view through getRelationFile, then starts ID card registration with
 * the returned file. A null or empty selection shows a failure toast and stops; a cancel does
 * nothing.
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
 * 选择身份证正面照片处理
 */
class IdFrontPhotoSelectedCallback(private val activity: RegisterActivity) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result.isNullOrEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        FaceCollectActivity.localMedia = result[0].toString()
        activity.idFrontFile = getRelationFile(
                File(MyMediaSelector.getInstance().getImagePath(result[0])),
                activity.findViewById<ImageView>(R.id.iv_id_card1))
        activity.findViewById<ImageView>(R.id.iv_id_card1).setPadding(0, 0, 0, 0)
        // idFrontFile is asserted non-null here, so a null return from getRelationFile throws at
        // this point.
        activity.presenter.initIDCardRegister(activity.idFrontFile!!)
    }

    override fun onCancel() {}
}
