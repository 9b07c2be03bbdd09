/*
 * Receives the picker result for phone slot 3 and stores the first item as a file on the view
 * model. It then has the presenter upload that file with code 23. Cancelling the picker does
 * nothing.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.utils.getRelationFile
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import java.io.File

class Phone3ResultListener(private val activity: FamilyRegisterActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {
    }

    override fun onResult(result: MutableList<LocalMedia>?) {
        // A null or empty result shows a toast and returns, leaving phoneEvidenceFile3 unchanged.
        if (null == result || result.isEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        // 图片选择结果回调
        activity.mViewModel!!.phoneEvidenceFile3 =
                getRelationFile(File(MyMediaSelector.getInstance().getImagePath(result[0])), activity
                        .findViewById(R.id.iv_phone3))
        // The field is assigned before this check, so a null from getRelationFile replaces any
        // earlier file. Only after that does the retry toast show.
        if (activity.mViewModel!!.phoneEvidenceFile3 != null) {
            (activity.mPresenter as FamilyRegisterPresenter).apply { uploadFile(activity.mViewModel!!.phoneEvidenceFile3!!, 23) }
        } else {
            MyToastUtil.show("图片获取失败，请重试")
        }
    }
}
