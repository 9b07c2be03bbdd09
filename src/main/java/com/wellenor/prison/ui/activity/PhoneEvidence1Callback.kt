/*
 * Handles the picker result for phone evidence image 1: the first picked image is turned into a
 * file with getRelationFile and iv_phone1, stored on the view model, then uploaded by the
 * presenter with code 21.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.utils.getRelationFile
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import java.io.File

class PhoneEvidence1Callback(private val activity: FamilyRegisterActivity): OnResultCallbackListener<LocalMedia>{
    override fun onResult(result: MutableList<LocalMedia>?) {
        // Null and empty results both stop here, so the !! below cannot throw.
        if (result.isNullOrEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        with(activity.mViewModel) {
            val imgPath = MyMediaSelector.getInstance().getImagePath(result!![0])
            val file = File(imgPath)
            // Assigned even when null, so a failed conversion clears any earlier file and only a
            // toast follows.
            phoneEvidenceFile1 = file.getRelationFile(activity.findViewById<ImageView>(R.id.iv_phone1))
            // 上传证明图片
            phoneEvidenceFile1?.let {
                with(activity.mPresenter as FamilyRegisterPresenter) {
                    uploadFile(it, 21)
                }
            }?:MyToastUtil.show("图片获取失败，请重试")
        }

    }

    override fun onCancel() {
    }
}
