/*
 * Function object that has the activity's presenter clear phone slot 2, passing the view model and
 * both slot-2 views.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

class ClearPhone2Action(private val activity: FamilyRegisterActivity) : () -> Unit {
    override fun invoke() {
        (activity.mPresenter as FamilyRegisterPresenter).apply {
            // The hard cast throws if the presenter is another type.
            clearPhone(2, activity.mViewModel, activity.findViewById(R.id.iv_phone2), activity.findViewById(R.id.iv_phone2_delete))
        }
    }
}
