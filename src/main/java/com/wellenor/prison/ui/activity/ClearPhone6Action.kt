/*
 * Callable action that hands phone-evidence slot 6, the view model, and that slot's image and
 * delete-icon views to the presenter's clearPhone.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R

/**
 * 清除电话证明照片6
 *
 */
class ClearPhone6Action(private val activity: FamilyRegisterActivity) : ()->Unit {
    override fun invoke() {
        // The slot number must match the two view IDs passed.
        activity.mPresenter.clearPhone(6, activity.mViewModel,
                activity.findViewById<ImageView>(R.id.iv_phone6),
                activity.findViewById<ImageView>(R.id.iv_phone6_delete)
        )
    }
}
