/*
 * Handles the media selector's result for the front ID card: the first picked image is recorded on
 * FaceCollectActivity, turned into the view model's idFrontFile linked to iv_id_card1, and passed
 * to the presenter's initIDCardRegister rather than uploadFile.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.utils.getRelationFile
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import java.io.File

class FamilyRegisterFrontIdCardResultListener(private val activity: FamilyRegisterActivity): OnResultCallbackListener<LocalMedia>{
    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result.isNullOrEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        // Static field on FaceCollectActivity, set from the picked item's toString before any file
        // conversion.
        FaceCollectActivity.localMedia = result[0].toString()
        activity.mViewModel.idFrontFile = getRelationFile(
            File(MyMediaSelector.getInstance().getImagePath(result[0])),
            activity.findViewById<ImageView>(R.id.iv_id_card1)
        )
        activity.findViewById<ImageView>(R.id.iv_id_card1).setPadding(0, 0, 0, 0)
        (activity.mPresenter as FamilyRegisterPresenter).initIDCardRegister(
            activity.mViewModel.idFrontFile!!
        )
    }

    /**
     * Cancelling does nothing.
     */
    override fun onCancel() {

    }

}
