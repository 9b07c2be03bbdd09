/*
 * Function object that clears relation 5 through the presenter, passing the view model plus
 * relation 5's image view and delete-icon view.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

class ClearRelation5Action(private val activity: FamilyRegisterActivity):()->Unit {
    override fun invoke() {
        with(activity) {
            (mPresenter as FamilyRegisterPresenter).clearRelation(5, mViewModel, findViewById<ImageView>(R.id.iv_relation5), findViewById<ImageView>(R.id.iv_relation5_delete))
        }
    }
}
