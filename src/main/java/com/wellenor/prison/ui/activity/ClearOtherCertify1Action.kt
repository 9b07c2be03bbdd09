/*
 * Callable action that hands other-certificate slot 1, the view model, and that slot's image and
 * delete-icon views to the presenter's clearOtherCertify.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R

/**
 * 清除其他证明照片1
 *
 */
class ClearOtherCertify1Action(private val activity: FamilyRegisterActivity) : ()->Unit {
    override fun invoke() {
        // The slot number must match the two view IDs passed.
        activity.mPresenter.clearOtherCertify(1, activity.mViewModel,
                activity.findViewById<ImageView>(R.id.iv_other_certify1),
                activity.findViewById<ImageView>(R.id.iv_other_certify1_delete))
    }
}
