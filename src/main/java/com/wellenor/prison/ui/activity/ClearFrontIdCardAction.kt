/*
 * Callable action that clears the front ID card: the presenter clears slot 1, then the activity
 * itself restores the upload placeholder, hides the delete button and calls faceDetect(false).
 */
package com.wellenor.prison.ui.activity

import android.view.View
import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

private class ClearFrontIdCardAction(private val activity: FamilyRegisterActivity) : (() -> Unit) {
    override fun invoke() {
        // 清除图片
        (activity.mPresenter as FamilyRegisterPresenter).clearIdCard(
            1,
            activity.mViewModel,
            activity.findViewById<ImageView>(R.id.iv_id_card1),
            activity.findViewById<ImageView>(R.id.iv_id_card1_delete)
        )
        // These resets run after the presenter call, so the front image ends on the upload
        // placeholder.
        activity.findViewById<ImageView>(R.id.iv_id_card1).setImageResource(R.drawable.prison_pic_upload)
        activity.findViewById<ImageView>(R.id.iv_id_card1_delete).visibility = View.GONE
        activity.faceDetect(false)
    }

}
