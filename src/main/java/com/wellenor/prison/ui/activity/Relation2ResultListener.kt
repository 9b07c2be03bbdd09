/*
 * Mirrors Relation1ResultListener for the second relation-evidence photo, using
 * relationEvidenceFile2, iv_relation2 and upload code 12.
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

class Relation2ResultListener(private val activity: FamilyRegisterActivity): OnResultCallbackListener<LocalMedia>{
    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result.isNullOrEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        // The image path of the first picked item is converted by getRelationFile, which also
        // receives iv_relation2.
        activity.mViewModel.relationEvidenceFile2 = getRelationFile(
            File(MyMediaSelector.getInstance().getImagePath(result[0])),
            activity.findViewById<ImageView>(R.id.iv_relation2)
        )
        // Copied to a local so Kotlin can smart-cast the mutable view-model property to non-null.
        val relationFile = activity.mViewModel.relationEvidenceFile2
        if (relationFile != null) {
            (activity.mPresenter as FamilyRegisterPresenter).uploadFile(relationFile, 12)
        } else {
            // Reached when getRelationFile returned null, so nothing is uploaded.
            MyToastUtil.show("图片获取失败，请重试")
        }
    }

    override fun onCancel() {
    }
}
