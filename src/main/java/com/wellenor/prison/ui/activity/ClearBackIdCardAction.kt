/*
 * Callable action that clears the back ID card image by asking the activity's presenter to clear
 * slot 2, passing the back image and its delete button.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

private class ClearBackIdCardAction(private val activity: FamilyRegisterActivity) : (() -> Unit) {
    override fun invoke() {
        // 清除图片
        (activity.mPresenter as FamilyRegisterPresenter).clearIdCard(
            2,
            activity.mViewModel,
            activity.findViewById<ImageView>(R.id.iv_id_card2),
            activity.findViewById<ImageView>(R.id.iv_id_card2_delete)
        )
    }    

}
