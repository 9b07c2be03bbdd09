/*
 * Function object that clears relation 4 through the presenter, passing the view model plus
 * relation 4's image view and delete-icon view.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

class ClearRelation4Action(private val activity: FamilyRegisterActivity):()->Unit {
    override fun invoke() {
        with(activity) {
            (mPresenter as FamilyRegisterPresenter).clearRelation(4, mViewModel, findViewById<ImageView>(R.id.iv_relation4), findViewById<ImageView>(R.id.iv_relation4_delete))
        }
    }
}
