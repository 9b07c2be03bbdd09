/*
 * Carries one item's bean, dialog, owner fragment and position so the choice can be stored and run
 * later as a () -> Unit. When a contentId exists, owner.mPresenter must be a
 * PersonalVideoPresenter or the cast throws.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.app.Dialog

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalVideoPresenter

internal class WhoSeeFansAction(
    private val bean: PersonalFxDataRecord?,
    private val dialog: Dialog?,
    private val owner: TablePersonalFindFragment,
    private val position: Int
) : () -> Unit {

    /**
     * Sends range 2 for this content and position, then closes the dialog. A null bean or
     * contentId skips the request, but the dialog still closes.
     */
    override fun invoke() {
        val contentId = bean?.contentId
        if (contentId != null) {
            with(owner.mPresenter as PersonalVideoPresenter) {
                setWorkRange(contentId, 2, position)
            }
        }
        // A null dialog fails the == true test, so it is skipped.
        if (dialog?.isShowing == true) {
            this.dialog.dismiss()
        }
    }
}
