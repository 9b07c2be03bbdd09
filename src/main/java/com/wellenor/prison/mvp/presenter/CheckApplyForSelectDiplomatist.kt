/*
 * Callback that opens the family diplomatist selection screen from the presenter's
 * ApplyCallActivity view, passing that activity's meeting data and prison name.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.ui.activity.ApplyCallActivity
import com.wellenor.prison.ui.activity.SelectFamilyDiplomatistActivity

class CheckApplyForSelectDiplomatist constructor(private val presenter: ApplyCallPresenter) : () -> Unit {

    override fun invoke() {
        SelectFamilyDiplomatistActivity.launch(presenter.mView as ApplyCallActivity, (presenter.mView as ApplyCallActivity).getMeetingData(), (presenter.mView as ApplyCallActivity).getPrisonName())
    }
}
