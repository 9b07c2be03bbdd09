/*
 * Handles the image picked for the front of the identity card. It takes the first selected item's
 * path from MyMediaSelector and passes that file and the front ImageView to getRelationFile. It
 * stores the result in the view model, then either uploads it through ApplyMeetingPresenter with
 * code 1 or resets the front image.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.ApplyMeetingPresenter
import com.wellenor.prison.utils.getRelationFile
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import java.io.File

/**
 * 图片选择回调：前面
 */

class FrontIdCardResultListener(
    private val activity: ApplyMeetingActivity
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: List<LocalMedia>?) {
        // A null or empty result stops here with a toast, so result[0] below always exists.
        if (result.isNullOrEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        activity.mViewModel.idFrontFile = getRelationFile(
            File(MyMediaSelector.getInstance().getImagePath(result[0])),
            activity.findViewById<ImageView>(R.id.iv_id_card_front)
        )
        // A null file resets the front ImageView to the placeholder and shows the no-face message
        // on the main thread, and nothing is uploaded.
        if (activity.mViewModel.idFrontFile == null) {
            activity.runOnUiThread {
                activity.findViewById<ImageView>(R.id.iv_id_card_front).setImageResource(R.drawable.up_id)
                MyToastUtil.show(activity.getString(R.string.your_id_have_no_face))
            }
        } else {
            (activity.mPresenter as ApplyMeetingPresenter).uploadFile(
                activity.mViewModel.idFrontFile!!,
                1
            )
        }
    }

    /**
     * Cancelling the picker leaves the view model and image unchanged.
     */
    override fun onCancel() {
    }
}
