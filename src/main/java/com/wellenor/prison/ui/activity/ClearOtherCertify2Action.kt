/*
 * Callable action that hands other-certificate slot 2, the view model, and that slot's image and
 * delete-icon views to the presenter's clearOtherCertify.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R

/**
 * 清除其他证明照片2
 *
 */
class ClearOtherCertify2Action(private val activity: FamilyRegisterActivity) : ()->Unit {
    override fun invoke() {
        // The slot number must match the two view IDs passed.
        activity.mPresenter.clearOtherCertify(2, activity.mViewModel,
                activity.findViewById<ImageView>(R.id.iv_other_certify2),
                activity.findViewById<ImageView>(R.id.iv_other_certify2_delete))
    }
}
