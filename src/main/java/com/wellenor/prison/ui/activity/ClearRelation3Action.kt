/*
 * Function object that clears relation 3 through the presenter, passing the view model plus
 * relation 3's image view and delete-icon view.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

class ClearRelation3Action(private val activity: FamilyRegisterActivity):()->Unit {
    override fun invoke() {
        with(activity) {
            (mPresenter as FamilyRegisterPresenter).clearRelation(3, mViewModel, findViewById<ImageView>(R.id.iv_relation3), findViewById<ImageView>(R.id.iv_relation3_delete))
        }
    }
}
