/*
 * Callable action that clears the first relation-evidence image by calling the presenter's
 * clearRelation with slot 1, the view model, the image view and its delete button.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

private class ClearRelation1Action(private val activity: FamilyRegisterActivity) : (() -> Unit) {
    override fun invoke() {
        (activity.mPresenter as FamilyRegisterPresenter).clearRelation(
            1,
            activity.mViewModel,
            activity.findViewById<ImageView>(R.id.iv_relation1),
            activity.findViewById<ImageView>(R.id.iv_relation1_delete)
        )
    }

}
