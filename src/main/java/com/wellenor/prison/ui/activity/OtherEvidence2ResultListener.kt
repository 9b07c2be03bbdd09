/*
 * Handles the media picker's result for other-certificate photo 2. It reads the first picked
 * item's image path and passes that file and the slot's ImageView to getRelationFile. The result
 * is stored on the view model and, if not null, passed to uploadFile with the number 32.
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
 * 其他证明照片2回调
 *
 */
class OtherEvidence2ResultListener(private val activity: FamilyRegisterActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>?) {
        // A null or empty result shows a toast and leaves the view model unchanged.
        if (result != null && !result.isEmpty()) {
            val vm = activity.mViewModel
            // Any items after the first are ignored.
            vm.otherEvidenceFile2 = getRelationFile(File(MyMediaSelector.getInstance().getImagePath(result[0])), activity.findViewById<ImageView>(R.id.iv_other_certify2))
            // A null file from getRelationFile shows a retry toast and skips the upload.
            vm.otherEvidenceFile2?.let {
                activity.mPresenter.uploadFile(it, 32)
            } ?: MyToastUtil.show("图片获取失败，请重试")
        } else {
            MyToastUtil.show("获取图片失败")
        }
    }

    /**
     * Cancelling leaves the view model unchanged.
     */
    override fun onCancel() {
    }
}
