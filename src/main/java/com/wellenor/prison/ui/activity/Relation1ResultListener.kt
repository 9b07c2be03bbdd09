/*
 * Handles the media selector's result for the first relation-evidence photo: the first picked
 * image becomes relationEvidenceFile1, linked to iv_relation1, and is uploaded with code 11 when a
 * file was produced.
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

class Relation1ResultListener(private val activity: FamilyRegisterActivity): OnResultCallbackListener<LocalMedia>{
    override fun onResult(result: MutableList<LocalMedia>?) {
        // Only result[0] is used; a null or empty result just shows a toast.
        if (result.isNullOrEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        activity.mViewModel.relationEvidenceFile1 = getRelationFile(
            File(MyMediaSelector.getInstance().getImagePath(result[0])),
            activity.findViewById<ImageView>(R.id.iv_relation1)
        )
        // Copied to a local so Kotlin can smart-cast the mutable view-model property to non-null.
        val relationFile = activity.mViewModel.relationEvidenceFile1
        if (relationFile != null) {
            (activity.mPresenter as FamilyRegisterPresenter).uploadFile(relationFile, 11)
        } else {
            MyToastUtil.show("图片获取失败，请重试")
        }
    }

    override fun onCancel() {

    }
}
