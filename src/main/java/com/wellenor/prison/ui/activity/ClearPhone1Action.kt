/*
 * Function object that has the activity's presenter clear phone slot 1, passing the view model and
 * both slot-1 views.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

class ClearPhone1Action(private val activity: FamilyRegisterActivity) : () -> Unit {
    override fun invoke() {
        (activity.mPresenter as FamilyRegisterPresenter).apply {
            // The hard cast throws if the presenter is another type.
            clearPhone(1, activity.mViewModel, activity.findViewById(R.id.iv_phone1), activity.findViewById(R.id.iv_phone1_delete))
        }
    }
}
