/*
 * Handles the media selector's result for the back ID card: the first picked image becomes a file
 * linked to iv_id_card2, is stored as the view model's idBackFile and is uploaded through the
 * presenter with code 2.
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

class FamilyRegisterBackIdCardResultListener(private val activity: FamilyRegisterActivity): OnResultCallbackListener<LocalMedia>{
    override fun onResult(result: MutableList<LocalMedia>?) {
        // A null or empty result shows a failure toast and leaves the view model unchanged.
        if (result.isNullOrEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        activity.findViewById<ImageView>(R.id.iv_id_card2).setPadding(0, 0, 0, 0)
        activity.mViewModel.idBackFile = getRelationFile(
            File(MyMediaSelector.getInstance().getImagePath(result[0])),
            activity.findViewById<ImageView>(R.id.iv_id_card2)
        )
        (activity.mPresenter as FamilyRegisterPresenter).uploadFile(activity.mViewModel.idBackFile!!, 2)
    }

    /**
     * Cancelling does nothing.
     */
    override fun onCancel() {

    }

}
