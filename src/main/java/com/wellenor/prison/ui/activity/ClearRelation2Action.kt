/*
 * Callable action matching ClearRelation1Action, except that it passes slot 2 and the iv_relation2
 * views to the presenter's clearRelation.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

private class ClearRelation2Action(private val activity: FamilyRegisterActivity) : (() -> Unit) {
    override fun invoke() {
        (activity.mPresenter as FamilyRegisterPresenter).clearRelation(
            2,
            activity.mViewModel !!,
            activity.findViewById<ImageView>(R.id.iv_relation2),
            activity.findViewById<ImageView>(R.id.iv_relation2_delete)
        )
    }

}
