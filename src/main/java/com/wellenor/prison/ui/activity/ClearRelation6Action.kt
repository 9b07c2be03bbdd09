/*
 * Function object that clears relation 6 through the presenter, passing the view model plus
 * relation 6's image view and delete-icon view.
 */
package com.wellenor.prison.ui.activity

import android.widget.ImageView
import com.wellenor.prison.R
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

class ClearRelation6Action(private val activity: FamilyRegisterActivity):()->Unit {
    override fun invoke() {
        with(activity) {
            (mPresenter as FamilyRegisterPresenter).clearRelation(6, mViewModel, findViewById<ImageView>(R.id.iv_relation6), findViewById<ImageView>(R.id.iv_relation6_delete))
        }
    }
}
