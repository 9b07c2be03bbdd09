/*
 * Handles the image picked for the back of the identity card. It takes the first selected item's
 * path from MyMediaSelector and passes that file and the back ImageView to getRelationFile. It
 * stores the result in the view model, then either uploads it through ApplyMeetingPresenter with
 * code 2 or resets the back image.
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
 * 图片选择回调：背面
 */
class BackIdCardResultListener(
    private val activity: ApplyMeetingActivity
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: List<LocalMedia>?) {
        // A null or empty result stops here with a toast, so result[0] below always exists.
        if (result.isNullOrEmpty()) {
            MyToastUtil.show("获取图片失败")
            return
        }
        activity.mViewModel.idBackFile = getRelationFile(
            File(MyMediaSelector.getInstance().getImagePath(result[0])),
            activity.findViewById<ImageView>(R.id.iv_id_card_back)
        )
        // A null file resets the back ImageView to the placeholder and shows the no-face message
        // on the main thread, and nothing is uploaded.
        if (activity.mViewModel.idBackFile == null) {
            activity.runOnUiThread {
                activity.findViewById<ImageView>(R.id.iv_id_card_back).setImageResource(R.drawable.up_id)
                MyToastUtil.show(activity.getString(R.string.your_id_have_no_face))
            }
        } else {
            (activity.mPresenter as ApplyMeetingPresenter).uploadFile(
                activity.mViewModel.idBackFile!!,
                2
            )
        }
    }

    /**
     * Cancelling the picker leaves the view model and image unchanged.
     */
    override fun onCancel() {
    }
}
