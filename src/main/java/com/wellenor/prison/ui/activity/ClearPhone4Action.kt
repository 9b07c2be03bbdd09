/*
 * Function object that has the activity's presenter clear phone slot 4, passing the view model and
 * both slot-4 views.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

class ClearPhone4Action(private val activity: FamilyRegisterActivity) : () -> Unit {
    override fun invoke() {
        (activity.mPresenter as FamilyRegisterPresenter).apply {
            // The hard cast throws if the presenter is another type.
            clearPhone(4, activity.mViewModel, activity.findViewById(R.id.iv_phone4), activity.findViewById(R.id.iv_phone4_delete))
        }
    }
}
