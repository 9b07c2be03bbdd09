/*
 * Handles the media picker's result for phone-evidence photo 6. It reads the first picked item's
 * image path and passes that file and the slot's ImageView to getRelationFile. The result is
 * stored on the view model and, if not null, passed to uploadFile with the number 26.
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
 * 电话证明照片6选择结果回调
 *
 */
class PhoneEvidence6ResultListener(private val activity: FamilyRegisterActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>?) {
        // A null or empty result shows a toast and leaves the view model unchanged.
        if (result != null && !result.isEmpty()) {
            val vm = activity.mViewModel
            // Any items after the first are ignored.
            vm.phoneEvidenceFile6 = getRelationFile(File(MyMediaSelector.getInstance().getImagePath(result[0])), activity.findViewById<ImageView>(R.id.iv_phone6))
            // A null file from getRelationFile shows a retry toast and skips the upload.
            vm.phoneEvidenceFile6?.let {
                activity.mPresenter.uploadFile(it, 26)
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
